/*
 * Wraps a CameraView that fills the container and passes flash, zoom, camera switching and
 * stopping straight to it. takePicture stores the listener and gives CameraView a callback that
 * writes the JPEG bytes to a file made by CameraUtil.getOutputMediaFile from mRootPath and
 * mPictureName. It then restarts the preview and reports the path. Both names are read only when a
 * picture is saved, so they must be set before the capture finishes.
 */
package com.seltero.clt.ui.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.seltero.clt.utils.CameraUtil;
import com.seltero.clt.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机容器控件
 * Holds the CameraView preview and saves each picture taken as rootPath/pictureName.jpg under the
 * app data directory (see CameraUtil.getOutputMediaFile).
 */
public class CameraContainer extends FrameLayout implements CameraOperation {

    public static final String TAG = CameraContainer.class.getSimpleName();

    /**
     * 拍照监听接口
     */
    public interface TakePictureListener {
        /**
         * 拍照结束，path为保存的图片路径，保存失败时为null
         */
        void onTakePictureEnd(String path);

        /**
         * 图片已保存，可以上传
         */
        void uploadPicture(String path);
    }

    /**
     * The container's only child, created in init and sized to fill it.
     */
    private CameraView mCameraView;
    /**
     * 图片保存的目录类型，如 "PICTURE"
     */
    private String mRootPath;
    /**
     * 图片文件名（不含后缀）
     */
    private String mPictureName;
    /**
     * Replaced on every takePicture call and read when the picture callback runs, so a result goes
     * to the listener of the most recent call.
     */
    private TakePictureListener mListener;

    public CameraContainer(Context context) {
        super(context);
        init(context);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mCameraView = new CameraView(context);
        addView(mCameraView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRootPath(String rootPath) {
        mRootPath = rootPath;
    }

    public void setPictureName(String pictureName) {
        mPictureName = pictureName;
    }

    /**
     * 拍照，结果通过listener返回
     */
    public void takePicture(TakePictureListener listener) {
        // This overload uses mPictureCallback, so the picture is saved to disk before the listener
        // hears of it.
        takePicture(mPictureCallback, listener);
    }

    @Override
    public void takePicture(Camera.PictureCallback callback, TakePictureListener listener) {
        // Stored before the capture starts, because mPictureCallback reads it when the picture
        // arrives.
        mListener = listener;
        mCameraView.takePicture(callback, listener);
    }

    /**
     * Writes the JPEG data to the picture file, restarts the preview and reports the path (null
     * when nothing could be written).
     */
    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            String path = null;
            if (data != null) {
                // Null data, which CameraView passes when no camera could be opened, skips saving
                // and is reported as a null path.
                path = savePicture(data);
            }
            if (camera != null) {
                // With the Android Camera API the preview stops after a picture is taken, so it is
                // started again here to keep the view live.
                camera.startPreview();
            }
            if (mListener != null) {
                mListener.onTakePictureEnd(path);
                // onTakePictureEnd is always called first; uploadPicture follows only when a file
                // was actually written.
                if (path != null) {
                    mListener.uploadPicture(path);
                }
            }
        }
    };

    private String savePicture(byte[] data) {
        // The file is named pictureName plus ".jpg" inside the rootPath directory type; a null
        // file means nothing can be saved, and null is returned.
        File file = CameraUtil.getOutputMediaFile(getContext(), mPictureName, ".jpg", mRootPath);
        if (file == null) {
            return null;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            out.flush();
            LogUtil.d(TAG, "picture saved: " + file.getPath());
            // The path is returned only after write and flush have both succeeded; any IOException
            // yields null instead.
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success and the failure path; a failed close is
            // only logged and does not change the returned path.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * CameraView keeps the flash mode and zoom while the camera is closed, so these setters work
     * whether or not the preview is running.
     */
    @Override
    public void setFlashMode(CameraView.FlashMode flashMode) {
        mCameraView.setFlashMode(flashMode);
    }

    @Override
    public CameraView.FlashMode getFlashMode() {
        return mCameraView.getFlashMode();
    }

    @Override
    public void setZoom(int zoom) {
        mCameraView.setZoom(zoom);
    }

    @Override
    public int getZoom() {
        return mCameraView.getZoom();
    }

    @Override
    public int getMaxZoom() {
        return mCameraView.getMaxZoom();
    }

    @Override
    public void switchCamera() {
        mCameraView.switchCamera();
    }

    @Override
    public void stopCamera() {
        mCameraView.stopCamera();
    }
}
