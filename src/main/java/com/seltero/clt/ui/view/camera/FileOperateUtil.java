package com.seltero.clt.ui.view.camera;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.seltero.clt.utils.LogUtil;

/**
 * 图片文件操作工具类
 */
public class FileOperateUtil {

    public static final String TAG = FileOperateUtil.class.getSimpleName();

    /**
     * 通知系统相册刷新
     * Hands the saved picture at filePath to the media scanner so that it shows up in the album;
     * fileName is the name it was saved for.
     */
    public static void refreshAlbum(Context context, String filePath, String fileName) {
        LogUtil.d(TAG, "refreshAlbum fileName: " + fileName + ", filePath: " + filePath);
        // The application context keeps the scan from holding the caller. scanFile returns at
        // once, and completion is not reported.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{filePath}, null, null);
    }
}
