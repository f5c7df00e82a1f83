package com.seltero.clt.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.seltero.clt.http.manager.FileManager;

import java.io.File;

/**
 * 拍照、签名图片的文件工具类
 * Pictures live under the app data directory, one sub-directory per type ("SIGN" for
 * signatures, "PICTURE" for photos), each file named after the person it belongs to.
 */
public class CameraUtil {

    public static final String TAG = CameraUtil.class.getSimpleName();

    /**
     * Size bound and JPEG quality used when a photo from the system camera is compressed in place.
     */
    private static final int COMPRESS_MAX_WIDTH = 1280;
    private static final int COMPRESS_MAX_HEIGHT = 1280;
    private static final int COMPRESS_QUALITY = 80;

    /**
     * 获取保存图片的文件
     * The directory is the app data directory plus the type, i.e. FileManager's
     * APP_WRITE_SIGN_DIR_PATH for "SIGN" and APP_TAKE_PICTURE_DIR_PATH for "PICTURE", where the
     * submit screen looks for the files to delete. For example (context, "123", ".png", "SIGN")
     * gives <APP_DATA_PATH>/SIGN/123.png. The directory is created when missing, and null is
     * returned when it cannot be created. The file itself is not created.
     */
    public static File getOutputMediaFile(Context context, String fileName, String suffix, String type) {
        File mediaStorageDir = new File(FileManager.APP_DATA_PATH + File.separator + type);
        // exists is checked first because mkdirs returns false for a directory that is already
        // there.
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                LogUtil.d(TAG, "failed to create directory: " + mediaStorageDir.getPath());
                return null;
            }
        }
        return new File(mediaStorageDir, fileName + suffix);
    }

    /**
     * 获取系统相机拍照保存的文件uri
     * The photo goes to the "PICTURE" directory as <fileName>.jpg, or null if that directory is
     * not available.
     */
    public static Uri getOutputMediaFileUri(Context context, String fileName) {
        File file = getOutputMediaFile(context, fileName, ".jpg", "PICTURE");
        if (file == null) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * 按照指定的宽高缩小加载图片
     * Decodes the file with the largest power-of-two sample size that keeps the picture at least
     * reqWidth x reqHeight. Returns null when the file is missing or cannot be decoded.
     */
    public static Bitmap decodeSmallBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only pass fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // This must be reset, or the second decode also returns only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 压缩图片并覆盖原文件
     * The picture is scaled down to about COMPRESS_MAX_WIDTH x COMPRESS_MAX_HEIGHT and written back
     * as JPEG. A file that cannot be decoded is left as it is.
     */
    public static void saveCompressBitmap(File file) {
        Bitmap bitmap = decodeSmallBitmapFromFile(file.getPath(), COMPRESS_MAX_WIDTH, COMPRESS_MAX_HEIGHT);
        if (bitmap == null) {
            LogUtil.d(TAG, "can not decode: " + file.getPath());
            return;
        }
        // Writes over the same path, so the original file is replaced by the smaller JPEG.
        FileManager.savePic(bitmap, file.getPath(), Bitmap.CompressFormat.JPEG, COMPRESS_QUALITY);
        // Recycled once saved; the bitmap must not be used after this.
        bitmap.recycle();
    }

    /**
     * Doubles the sample size while both halved sides still reach the requested size. For example
     * 4000x3000 into 1280x1280 gives 2 (2000x1500).
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        // A zero or negative request keeps sample size 1, i.e. full size.
        if (reqWidth > 0 && reqHeight > 0) {
            // Both halved sides must still reach the request, so the result is never smaller than
            // asked. For example, 3000×3000 into 1280×1280 gives 2 (1500), since 750 would be too
            // small.
            while ((height / (inSampleSize * 2)) >= reqHeight && (width / (inSampleSize * 2)) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
