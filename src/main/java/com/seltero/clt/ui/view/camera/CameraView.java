package com.seltero.clt.ui.view.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.seltero.clt.utils.LogUtil;

import java.util.List;

/**
 * 相机预览控件
 * Opens the camera when its surface is created and releases it when the surface goes away or
 * stopCamera is called. Flash mode and zoom set while the camera is closed are applied when it
 * opens.
 */
public class CameraView extends SurfaceView implements CameraOperation, SurfaceHolder.Callback {

    public static final String TAG = CameraView.class.getSimpleName();

    /**
     * 闪光灯模式
     */
    public enum FlashMode {
        /**
         * 拍照时打开闪光灯
         */
        ON,
        /**
         * 关闭闪光灯
         */
        OFF,
        /**
         * 系统决定是否打开闪光灯
         */
        AUTO,
        /**
         * 一直打开闪光灯
         */
        TORCH
    }

    private Camera mCamera;
    /**
     * Id of the camera in use; starts with the first camera, which is the back one on most devices.
     */
    private int mCameraId = 0;
    /**
     * Flash mode and zoom are kept while the camera is closed and applied in startPreview.
     */
    private FlashMode mFlashMode = FlashMode.AUTO;
    private int mZoom = 0;
    /**
     * True from a capture's start until its picture callback has run or the camera is released.
     */
    private boolean mTakingPicture = false;

    public CameraView(Context context) {
        super(context);
        init();
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera == null) {
            return;
        }
        // The preview is stopped before it is started again with the new surface size.
        mCamera.stopPreview();
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopCamera();
    }

    /**
     * Opens mCameraId and starts the preview on this view's surface. A camera that cannot be opened
     * (none, or held by another app) leaves mCamera null.
     */
    private void openCamera() {
        // A second call does nothing, so surfaceCreated and takePicture can both call this.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open throws RuntimeException when the id is missing or the camera is in use.
            mCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            LogUtil.d(TAG, "open camera " + mCameraId + " failed: " + e.getMessage());
            mCamera = null;
            return;
        }
        startPreview();
    }

    private void startPreview() {
        try {
            // A failure here is only logged. The parameters are still set and the preview is still
            // started.
            mCamera.setPreviewDisplay(getHolder());
        } catch (Exception e) {
            LogUtil.d(TAG, "setPreviewDisplay failed: " + e.getMessage());
        }
        mCamera.setDisplayOrientation(getCameraOrientation());
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous picture focus is used only where it is supported; otherwise the camera keeps
        // its own focus mode.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        setFlashModeParameter(parameters);
        if (parameters.isZoomSupported()) {
            // The stored zoom is clamped here but mZoom is not. For example, mZoom 40 with max 30
            // sets 30 and keeps 40.
            parameters.setZoom(Math.min(mZoom, parameters.getMaxZoom()));
        }
        mCamera.setParameters(parameters);
        mCamera.startPreview();
    }

    /**
     * Degrees the camera picture has to be turned to stand upright on the screen as it is held
     * now, e.g. 90 for a back camera mounted at 90 degrees in a portrait screen.
     */
    private int getCameraOrientation() {
        int degrees = 0;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        switch (windowManager.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // Without camera information (id out of range) the usual 90-degree back camera is assumed.
        if (mCameraId >= Camera.getNumberOfCameras()) {
            // For example, ROTATION_90 gives (90 - 90 + 360) % 360 = 0.
            return (90 - degrees + 360) % 360;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front preview is mirrored, so its turn is counted the other way.
            int result = (info.orientation + degrees) % 360;
            // For example, orientation 270 with rotation 0 gives result 270 and returns 90.
            return (360 - result) % 360;
        }
        // For example, orientation 90 with ROTATION_270 gives (90 - 270 + 360) % 360 = 180.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Puts mFlashMode into the parameters when the camera supports that mode.
     */
    private void setFlashModeParameter(Camera.Parameters parameters) {
        String mode;
        switch (mFlashMode) {
            case ON:
                mode = Camera.Parameters.FLASH_MODE_ON;
                break;
            case OFF:
                mode = Camera.Parameters.FLASH_MODE_OFF;
                break;
            case TORCH:
                mode = Camera.Parameters.FLASH_MODE_TORCH;
                break;
            case AUTO:
            default:
                mode = Camera.Parameters.FLASH_MODE_AUTO;
                break;
        }
        List<String> flashModes = parameters.getSupportedFlashModes();
        // An unsupported mode leaves the camera's current flash mode unchanged.
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
        }
    }

    @Override
    public void setFlashMode(FlashMode flashMode) {
        mFlashMode = flashMode;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            setFlashModeParameter(parameters);
            mCamera.setParameters(parameters);
        }
    }

    @Override
    public FlashMode getFlashMode() {
        return mFlashMode;
    }

    @Override
    public void setZoom(int zoom) {
        // With the camera closed or zoom unsupported, the value is stored unclamped.
        mZoom = zoom;
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.isZoomSupported()) {
                mZoom = Math.min(zoom, parameters.getMaxZoom());
                parameters.setZoom(mZoom);
                mCamera.setParameters(parameters);
            }
        }
    }

    @Override
    public int getZoom() {
        return mZoom;
    }

    @Override
    public int getMaxZoom() {
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.isZoomSupported()) {
                return parameters.getMaxZoom();
            }
        }
        // This is 0 both when the camera is closed and when it has no zoom.
        return 0;
    }

    /**
     * Takes a JPEG picture and hands its data to callback; the listener is passed by the caller
     * only so that the call matches CameraOperation. The camera is opened first if the surface has
     * not opened it yet. Without a camera the callback gets null data. A request made while a
     * picture is still being taken is ignored.
     */
    @Override
    public void takePicture(final Camera.PictureCallback callback, CameraContainer.TakePictureListener listener) {
        openCamera();
        if (mCamera == null) {
            // This is reported at once, with null data and null camera. CameraContainer then
            // reports a null path.
            callback.onPictureTaken(null, null);
            return;
        }
        if (mTakingPicture) {
            // A repeated request returns without calling its callback.
            return;
        }
        // The picture is turned the same way as the preview.
        Camera.Parameters parameters = mCamera.getParameters();
        parameters.setRotation(getPictureRotation());
        mCamera.setParameters(parameters);
        // The flag is cleared in the picture callback or when the camera is released.
        mTakingPicture = true;
        mCamera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                mTakingPicture = false;
                callback.onPictureTaken(data, camera);
            }
        });
    }

    /**
     * The back camera's picture turns like its preview; the front one's is not mirrored, so its
     * preview turn is undone.
     */
    private int getPictureRotation() {
        int orientation = getCameraOrientation();
        if (mCameraId < Camera.getNumberOfCameras()) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(mCameraId, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                // For example, a preview turn of 90 gives a picture rotation of 270.
                return (360 - orientation) % 360;
            }
        }
        return orientation;
    }

    /**
     * Moves to the next camera (back to front and round again); does nothing with fewer than two.
     */
    @Override
    public void switchCamera() {
        int count = Camera.getNumberOfCameras();
        if (count < 2) {
            return;
        }
        stopCamera();
        // For example, with two cameras the id goes 0, 1, 0.
        mCameraId = (mCameraId + 1) % count;
        openCamera();
    }

    @Override
    public void stopCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
            // This is cleared because a capture cut short by release never calls back, and would
            // otherwise block later captures.
            mTakingPicture = false;
        }
    }
}
