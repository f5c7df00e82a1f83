/*
 * Full-screen camera screen that takes one picture, previews it and hands its file path to the
 * rest of the app. The launching intent may carry an id that becomes the picture name in the
 * CameraContainer. Tapping capture makes the container take a picture and call back
 * onTakePictureEnd with the file path. That callback shows a downscaled preview, stores the path
 * in mCurrentPicturePath and reveals the save/cancel bar. Save posts the path on the event bus and
 * closes the screen, while cancel deletes the file and returns to capture mode; the camera is
 * stopped in onPause.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.entity.eventmsg.DIYTakePictureMessage;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.view.camera.CameraContainer;
import com.seltero.clt.ui.view.camera.CameraView;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.Utils;

import java.io.File;

public class DIYCameraActivity extends BaseActivity implements View.OnClickListener, CameraContainer.TakePictureListener {

    private static final String TAG = DIYCameraActivity.class.getSimpleName();
    private CameraContainer mContainer;
    /**
     * 开关闪光灯
     */
    private ImageView mSwitchFlashModeBtn;
    //切换摄像头
    private ImageView mSwitchCameraBtn;
    //保存
    @Bind(R.id.m_save_btn)
    ImageButton mSaveBtn;
    //取消
    @Bind(R.id.m_cancel_btn)
    ImageButton mCancelBtn;
    //拍照
    private ImageView mCaptureBtn;
    //预览图，存放本次拍照结果
    private ImageView mPictureImageView;
    //当前生成的图片
    private String mCurrentPicturePath;

    private String mHandicappedId;

    @Bind(R.id.m_bottom_btn_layout)
    LinearLayout mBottomBtnLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature and the full-screen flags are set before any content view exists,
        // since a window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_camera);
        // Binding must follow setContentView so the views exist, and initData must run before
        // initView so setPictureName sees the id.
        ButterKnife.bind(this);
        initData();
        initView();
        initListener();
    }

    private void initData() {
        Intent intent = getIntent();
        // When the extra is absent, mHandicappedId stays null and null is passed as the picture
        // name.
        if (intent != null && intent.hasExtra("intent_key_handicapped_id")) {
            mHandicappedId = intent.getStringExtra("intent_key_handicapped_id");
        }
    }

    private void initView() {
        mContainer = (CameraContainer) findViewById(R.id.container);
        mContainer.setRootPath("PICTURE");
        mContainer.setPictureName(mHandicappedId);
        mCaptureBtn = (ImageView) findViewById(R.id.camera_btn);
        mSwitchFlashModeBtn = (ImageView) findViewById(R.id.switch_flash_btn);
        mPictureImageView = (ImageView) findViewById(R.id.image);
        mSwitchCameraBtn = (ImageView) findViewById(R.id.switch_camera_btn);
    }

    private void initListener() {
        mSwitchCameraBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mSwitchFlashModeBtn.setOnClickListener(this);
        mCaptureBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_flash_btn:
                // Each tap steps the mode ON → OFF → AUTO → TORCH → ON and swaps the icon to
                // match; any other current mode leaves both unchanged.
                if (mContainer.getFlashMode() == CameraView.FlashMode.ON) {
                    mContainer.setFlashMode(CameraView.FlashMode.OFF);
                    mSwitchFlashModeBtn.setImageResource(R.drawable.btn_flash_off);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.OFF) {
                    mContainer.setFlashMode(CameraView.FlashMode.AUTO);
                    mSwitchFlashModeBtn.setImageResource(R.drawable.btn_flash_auto);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.AUTO) {
                    mContainer.setFlashMode(CameraView.FlashMode.TORCH);
                    mSwitchFlashModeBtn.setImageResource(R.drawable.btn_flash_torch);
                } else if (mContainer.getFlashMode() == CameraView.FlashMode.TORCH) {
                    mContainer.setFlashMode(CameraView.FlashMode.ON);
                    mSwitchFlashModeBtn.setImageResource(R.drawable.btn_flash_on);
                }
                break;
            case R.id.m_save_btn:
                // Save does nothing until a picture path has been recorded by showBitmap.
                if (Utils.isValidString(mCurrentPicturePath)) {
                    doSave(mCurrentPicturePath);
                }
                break;
            case R.id.m_cancel_btn:
                if (Utils.isValidString(mCurrentPicturePath)) {
                    clearTempPicture(mCurrentPicturePath);
                }
                // The preview is reset even when there was no picture to delete.
                resetPicture();
                break;
            case R.id.camera_btn:
                showProgress(getString(R.string.processing));
                // Capture stays disabled while the picture is being taken, so repeated taps cannot
                // start a second capture; only resetPicture turns it back on.
                mCaptureBtn.setEnabled(false);
                mContainer.takePicture(this);
                break;
            case R.id.switch_camera_btn:
                //切换前后摄像头
                mContainer.switchCamera();
                break;
            default:
                break;
        }
    }

    /**
     * The file is kept rather than deleted, because the receiver of the message needs the path
     * after this screen finishes.
     */
    private void doSave(String path) {
        DIYTakePictureMessage msg = new DIYTakePictureMessage();
        msg.setFilePath(path);
        EventBusWrapper.getInstance().getEventBus().post(msg);
        finish();
    }

    /**
     * 重新拍照
     */
    protected void resetPicture() {
        // Clearing the bitmap first drops the preview image before the view is hidden.
        mPictureImageView.setImageBitmap(null);
        mPictureImageView.setVisibility(View.GONE);
        mCaptureBtn.setEnabled(true);
        mBottomBtnLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTakePictureEnd(String path) {
        dismissProgress();
        showBitmap(path);
    }

    @Override
    public void uploadPicture(String path) {
    }

    /**
     * 展示拍照之后的图片
     */
    private void showBitmap(String path) {
        setPicToImageView(mPictureImageView, path);
        mPictureImageView.setVisibility(View.VISIBLE);
        // The stored path is what the save and cancel clicks later act on.
        mCurrentPicturePath = path;
        mBottomBtnLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Decodes in two passes: first only the image bounds, then a sampled bitmap, so a full-size
     * photo is never loaded just to show a preview.
     */
    private void setPicToImageView(ImageView imageView, String filePath) {
        if (null != imageView && !TextUtils.isEmpty(filePath)) {
            File picture = new File(filePath);
            if (picture.exists()) {
                int imageViewWidth = imageView.getWidth();
                int imageViewHeight = imageView.getHeight();
                // Get the dimensions of the bitmap
                BitmapFactory.Options bmOptions = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and
                // returns no bitmap.
                bmOptions.inJustDecodeBounds = true;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, bmOptions);

                // Determine how much to scale down the image
                int scaleFactor = calculateInSampleSize(bmOptions, imageViewWidth, imageViewHeight);

                // Decode the image file into a Bitmap sized to fill the view
                bmOptions.inJustDecodeBounds = false;
                bmOptions.inSampleSize = scaleFactor;

                bitmap = BitmapFactory.decodeFile(filePath, bmOptions);
                imageView.setImageBitmap(bitmap);
            }

        }
    }

    /**
     * Example: a 4000x3000 image for a 1000x800 view gives round(3.75)=4 and round(4.0)=4, so 4; a
     * 3000x2000 image for 1000x1000 gives 2 and 3, and the smaller 2 keeps at least one side no
     * smaller than the view. An image already within both sizes keeps 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;

        if (width > reqWidth || height > reqHeight) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = Math.min(heightRatio, widthRatio);
        }
        LogUtil.d(TAG, "inSampleSize: " + inSampleSize);
        return inSampleSize;
    }

    /**
     * 清除临时文件
     */
    private void clearTempPicture(String mCurrentPicPath) {
        // A failed delete is only logged; the click still resets the preview.
        if (Utils.isValidString(mCurrentPicPath)) {
            File f = new File(mCurrentPicPath);
            if (f.exists()) {
                boolean isDeleteSuccess = f.delete();
                LogUtil.d(TAG, "isDeleteSuccess: " + isDeleteSuccess);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the camera whenever the screen leaves the foreground releases it; the null
        // check covers a container that was never assigned.
        if (mContainer != null) {
            mContainer.stopCamera();
        }
    }

}
