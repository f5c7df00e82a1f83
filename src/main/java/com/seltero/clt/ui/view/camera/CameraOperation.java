/*
 * Declares the camera controls callers use: get and set flash mode and zoom, read the zoom limit,
 * take a picture with callbacks, switch cameras and stop.
 */
package com.seltero.clt.ui.view.camera;

import android.hardware.Camera;

/**
 * @说 明：■调用CameraOperation接口里面的方法就可以操作鉴权相机了哦
 */
public interface CameraOperation {

    void setFlashMode(CameraView.FlashMode flashMode);

    void setZoom(int zoom);

    CameraView.FlashMode getFlashMode();

    void takePicture(Camera.PictureCallback callback, CameraContainer.TakePictureListener listener);

    int getZoom();

    int getMaxZoom();

    void switchCamera();

    void stopCamera();

}
