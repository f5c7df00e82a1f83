/*
 * Keeps the app's storage paths and one shared HttpUtils for downloads. The path constants are
 * built once, when the class loads, from the external storage directory. getInstance lazily
 * creates the single FileManager, whose HttpUtils uses BusinessManager.TIMEOUT, and downloadFile
 * relays each xUtils download event to a DownloadFileCallback. The static savePic methods need no
 * instance: they create any missing parent directories and then compress a Bitmap into a file.
 */
package com.seltero.clt.http.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.seltero.clt.http.callback.DownloadFileCallback;
import com.seltero.clt.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件管理类 单例：应用在存储卡上的目录、文件下载和图片保存
 */
public class FileManager {

    public static final String TAG = FileManager.class.getSimpleName();

    /**
     * 应用数据根目录(存储卡上的clt目录，结尾不带分隔符)
     */
    public static final String APP_DATA_PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "clt";
    /**
     * 安装包下载目录(结尾带分隔符，直接拼文件名)
     */
    public static final String APP_PKG_DOWNLOAD_PATH = APP_DATA_PATH + File.separator + "download" + File.separator;
    /**
     * 拍照图片目录(结尾不带分隔符)，目录名即拍照的图片类型"PICTURE"
     */
    public static final String APP_TAKE_PICTURE_DIR_PATH = APP_DATA_PATH + File.separator + "PICTURE";
    /**
     * 签名图片目录(结尾不带分隔符)，目录名即签名的图片类型"SIGN"
     */
    public static final String APP_WRITE_SIGN_DIR_PATH = APP_DATA_PATH + File.separator + "SIGN";

    /**
     * Created on the first getInstance call. Every later call returns this same object, whatever
     * context it passes.
     */
    private static FileManager instance = null;

    private HttpUtils mHttpUtils;

    /**
     * The inner null check repeats the outer one under the class lock, so two threads racing on
     * the first call still build only one instance.
     */
    public static FileManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * The context is not kept. Only the HttpUtils is built, and every download reuses it.
     */
    private FileManager(Context context) {
        mHttpUtils = new HttpUtils(BusinessManager.TIMEOUT);
    }

    /**
     * 下载文件
     * @param url 下载地址
     * @param target 保存的文件路径
     * @param autoResume 是否断点续传(xUtils的替代库不支持续传，总是从头下载；调用方每次都用新的文件名)
     * @param callback 回调，成功时返回下载好的文件，失败时errorCode为HTTP状态码(网络异常时为"0")
     * @return 可用于取消下载的HttpHandler
     */
    public HttpHandler downloadFile(final String url, String target, boolean autoResume,
                                    final DownloadFileCallback<ResponseInfo<File>> callback) {
        LogUtil.d(TAG, "downloadFile url: " + url + " target: " + target + " autoResume: " + autoResume);
        // Events are forwarded one to one. onSuccess and onFailure are each followed by
        // onFinished, while a cancel only calls onCancel, so cleanup placed in onFinished does not
        // run on cancel.
        return mHttpUtils.download(url, target, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                callback.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // The url is handed back with the result, so one callback shared by several
                // downloads can tell which one finished.
                callback.onSuccess(responseInfo, url);
                callback.onFinished();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // When no exception object is given the code is "-1"; otherwise the exception code
                // is turned into a string, for example 404 becomes "404".
                String errorCode = error != null ? String.valueOf(error.getExceptionCode()) : "-1";
                callback.onError(errorCode, msg);
                callback.onFinished();
            }

            @Override
            public void onCancelled() {
                callback.onCancel();
            }
        });
    }

    /**
     * 把图片保存为PNG文件，目录不存在时先创建
     * @param bitmap 图片
     * @param filePath 文件路径
     */
    public static void savePic(Bitmap bitmap, String filePath) {
        // Saves as PNG with quality 100.
        savePic(bitmap, filePath, Bitmap.CompressFormat.PNG, 100);
    }

    /**
     * 把图片按format和quality压缩后保存，目录不存在时先创建
     * @param bitmap 图片
     * @param filePath 文件路径
     * @param format 压缩格式
     * @param quality 压缩质量，PNG忽略
     */
    public static void savePic(Bitmap bitmap, String filePath, Bitmap.CompressFormat format, int quality) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // getParentFile is null when filePath has no directory part, and then nothing is created.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // An IOException from opening or flushing is printed and not rethrown, so the method
            // returns normally either way.
            bitmap.compress(format, quality, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed only if it was opened, and an error while closing is also just
            // printed.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
