/*
 * Lets a user get a picture from the system camera intent, the DIYCameraActivity screen or the
 * gallery, shows a preview, and on save posts a SubmitTakePictureMessage with the file path,
 * mFromId and mHandicappedId before finishing. On open it can preload an existing picture, either
 * downloaded from a URL extra and copied to a local PNG, or decoded from the path stored on the
 * HandicappedEntity. A preloaded picture sets isUseOldFile, so saving just reposts its known path.
 * New pictures are written on a background thread, and UIHandler hands the path back to the main
 * thread. The flags isHasTaken, isUseOldFile and isChooseFromAlbum, with mCurrentPicPath and
 * mChosenBitmap, are the state shared between the input paths and doSave.
 */
package com.seltero.clt.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.eventmsg.DIYTakePictureMessage;
import com.seltero.clt.entity.eventmsg.SubmitTakePictureMessage;
import com.seltero.clt.http.manager.FileManager;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.view.camera.FileOperateUtil;
import com.seltero.clt.utils.BitmapUtilsWrapper;
import com.seltero.clt.utils.CameraUtil;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Take a photo
 *
 */
public class TakePhotoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = TakePhotoActivity.class.getSimpleName();

    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_IMAGE = 2;

    private Button mCaptureBtn;
    private Button mChooseBtn;
    private ImageView mPictureImageView;

    /**
     * Screen size from initScreenParams; it bounds decoding when the image view has no size yet.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * Package-private so the generated binder can assign these fields; they are filled by
     * ButterKnife.bind in onCreate.
     */
    @Bind(R.id.m_save_btn)
    Button mSaveBtn;
    @Bind(R.id.m_cancel_btn)
    Button mCancelBtn;
    @Bind(R.id.m_bottom_btn_layout)
    LinearLayout mBottomBtnLayout;
    @Bind(R.id.m_btn_layout)
    LinearLayout mMiddleBtnLayout;

    /**
     * Path of the latest camera or custom-camera file. It is set before the camera writes to it,
     * and it is the file deleted on reset, exit or a non-OK activity result.
     */
    private String mCurrentPicPath;
    /**
     * True while a picture is shown; it gates saving, the retake dialog and the back-key dialog.
     */
    private boolean isHasTaken;
    private String mHandicappedId;
    /**
     * Forwarded as the id of the submit message; it stays 0 when the extra is absent.
     */
    private int mFromId;

    /**
     * Set when the shown picture was preloaded, so doSave skips writing and showExitDialog
     * finishes without a prompt.
     */
    private boolean isUseOldFile;
    private String mOldPictureFilePath;

    /**
     * Chooses which branch of doSave runs: gallery pictures live only in mChosenBitmap until
     * saved.
     */
    private boolean isChooseFromAlbum;
    private Bitmap mChosenBitmap;

    /**
     * Created in initView on the main thread, so its messages are handled there.
     */
    private UIHandler mUiHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_new);

        // Must follow setContentView, because the binder looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

        // initView comes first because initData draws into mPictureImageView and needs the screen
        // size; listeners are attached last.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        mCaptureBtn = (Button) findViewById(R.id.m_camera_btn);
        mChooseBtn = (Button) findViewById(R.id.m_album_btn);
        mPictureImageView = (ImageView) findViewById(R.id.image);

        initScreenParams();
        mUiHandler = new UIHandler(this);
    }

    private void initScreenParams() {
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mScreenWidth = point.x;
        mScreenHeight = point.y;
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_key_handicapped_id")) {
            mHandicappedId = intent.getStringExtra("intent_key_handicapped_id");
        }

        if (intent != null && intent.hasExtra("intent_key_take_picture_id")) {
            mFromId = intent.getIntExtra("intent_key_take_picture_id", 0);
        }

        // A URL extra takes precedence: when it is present, the stored entity path is never
        // consulted, even if the URL is not valid.
        if (intent != null && intent.hasExtra("intent_key_take_photo_pic_url")) {
            String photoSignUrl = intent.getStringExtra("intent_key_take_photo_pic_url");
            LogUtil.d(TAG, "photoSignUrl: " + photoSignUrl);
            if (Utils.isValidString(photoSignUrl)) {
                initRemotePhotoInfo(photoSignUrl);
            }
        } else if (Utils.isValidString(mHandicappedId)) {
            initPictureInfo();
        }
    }

    private void initPictureInfo() {
        HandicappedEntity handicappedEntity = HandicappedEntity.findById(this, mHandicappedId);
        if (handicappedEntity != null) {
            String takePicturePath = handicappedEntity.getTakePhotoPath();
            if (!TextUtils.isEmpty(takePicturePath)) {
                // Decodes a bitmap bounded by the screen size, since the view may not be measured
                // yet in onCreate.
                Bitmap bitmap = CameraUtil.decodeSmallBitmapFromFile(takePicturePath, mScreenWidth, mScreenHeight);

                if (bitmap != null) {
                    mPictureImageView.setImageBitmap(bitmap);
                    mPictureImageView.setVisibility(View.VISIBLE);
                    mBottomBtnLayout.setVisibility(View.VISIBLE);
                    mMiddleBtnLayout.setVisibility(View.GONE);

                    isHasTaken = true;
                    isUseOldFile = true;
                    mOldPictureFilePath = takePicturePath;
                } else {
                    mMiddleBtnLayout.setVisibility(View.VISIBLE);
                    mBottomBtnLayout.setVisibility(View.GONE);
                }
            } else {
                mMiddleBtnLayout.setVisibility(View.VISIBLE);
                mBottomBtnLayout.setVisibility(View.GONE);
            }
        } else {
            // No entity was found for the id, so the capture buttons are shown.
            mMiddleBtnLayout.setVisibility(View.VISIBLE);

        }
    }

    private void initRemotePhotoInfo(final String imageUrl) {
        // The progress indicator stays up until one of the load callbacks dismisses it.
        showProgress("");
        if (Utils.isValidString(imageUrl)) {
            BitmapUtilsWrapper.getInstance(this).getBitmapUtils()
                    .display(mPictureImageView, imageUrl, new BitmapLoadCallBack<ImageView>() {
                        @Override
                        public void onLoadCompleted(ImageView imageView, String url, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                            dismissProgress();
                            mPictureImageView.setImageBitmap(bitmap);
                            mPictureImageView.setVisibility(View.VISIBLE);
                            mBottomBtnLayout.setVisibility(View.VISIBLE);
                            mMiddleBtnLayout.setVisibility(View.GONE);

                            isHasTaken = true;
                            isUseOldFile = true;
                            // The downloaded bitmap is copied to a local PNG so that saving can
                            // post a file path, as the other paths do. If no file is returned,
                            // mOldPictureFilePath keeps its earlier value.
                            File photoFile = CameraUtil.getOutputMediaFile(TakePhotoActivity.this, mHandicappedId, ".png", "PICTURE");
                            if (photoFile != null) {
                                String filePath = photoFile.getAbsolutePath();
                                LogUtil.d(TAG, "filePath: " + filePath);
                                FileManager.savePic(bitmap, filePath);
                                mOldPictureFilePath = filePath;
                            }
                        }

                        @Override
                        public void onLoadFailed(ImageView imageView, String url, Drawable drawable) {
                            dismissProgress();
                            // A failed download returns the screen to capture state and deletes
                            // whatever file mCurrentPicPath names.
                            resetPicture(mCurrentPicPath);
                        }
                    });
        } else {
            dismissProgress();
            mMiddleBtnLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        // Registers this activity for DIYTakePictureMessage delivery; onDestroy unregisters it.
        EventBusWrapper.getInstance().getEventBus().register(this);
        mSaveBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
        mCaptureBtn.setOnClickListener(this);
        mChooseBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.m_album_btn:
                dispatchChoosePictureIntent();

                break;
            case R.id.m_camera_btn:
                // Constants.isUseSystemCamera picks the system capture intent, answered in
                // onActivityResult, or the custom camera, answered by an event-bus message.
                if (Constants.isUseSystemCamera) {
                    dispatchTakePictureIntent();
                } else {
                    jumpToDIYCameraPage();
                }
                break;
            case R.id.m_save_btn:
                if (isHasTaken) {
                    doSave();
                } else {
                    showToast(getString(R.string.please_take_picture));
                }
                break;
            case R.id.m_cancel_btn:
                // Cancel does nothing until a picture is shown; otherwise it asks before
                // resetting.
                if (isHasTaken) {
                    showReCameraDialog();
                }
                break;
            default:
                break;
        }
    }

    private void doSave() {
        // A preloaded picture is already a file, so its path is posted and the screen closes at
        // once on the main thread.
        if (isUseOldFile) {
            String filePath = mOldPictureFilePath;
            sendFinishCameraMsg(filePath);
            finish();
        } else {
            showProgress("");
            // Writing the file runs off the main thread; the result goes back through mUiHandler,
            // which dismisses the progress, posts the message and finishes.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String filePath;
                    if (isChooseFromAlbum) {
                        // Album pictures exist only in memory, so they are written to a new file
                        // here; an empty path comes back if the id is invalid, the bitmap is
                        // null or the file cannot be made.
                        filePath = savePhotoPic(mChosenBitmap, mHandicappedId);
                    } else {
                        // The camera already wrote this file, so its path is used as is; the
                        // savePhotoPic overload only passes it to FileOperateUtil.refreshAlbum.
                        filePath = mCurrentPicPath;
                        savePhotoPic(filePath, mHandicappedId);
                    }

                    // The path travels under the key "filePath", which UIHandler.handleMessage
                    // reads back.
                    Message msg = mUiHandler.obtainMessage(UIHandler.HANDLER_ID_SAVE_FINISH);

                    Bundle bundle = new Bundle();
                    bundle.putString("filePath", filePath);
                    msg.setData(bundle);
                    mUiHandler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Returns to capture state and deletes the file at path. It also clears the preload flags and
     * paths, so the next save writes a new file. The file at mOldPictureFilePath is not deleted;
     * its path is only forgotten.
     */
    protected void resetPicture(String path) {
        isHasTaken = false;
        mPictureImageView.setImageBitmap(null);
        mPictureImageView.setVisibility(View.GONE);
        clearTempPicture(path);
        mCaptureBtn.setEnabled(true);
        mMiddleBtnLayout.setVisibility(View.VISIBLE);
        mBottomBtnLayout.setVisibility(View.GONE);

        isUseOldFile = false;
        mOldPictureFilePath = "";
        mCurrentPicPath = "";
    }

    private void showReCameraDialog() {
        showAlertDialog(getString(R.string.sure_reCamera), getString(R.string.picture_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetPicture(mCurrentPicPath);
            }
        }, null);
    }

    private void showExitDialog() {
        // A preloaded picture exits without asking. Otherwise the user confirms, and the current
        // camera file is deleted before finishing.
        if (!isUseOldFile) {
            showAlertDialog(getString(R.string.sure_exit), getString(R.string.picture_will_lost_tips), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearTempPicture(mCurrentPicPath);
                    finish();
                }
            }, null);
        } else {
            finish();
        }
    }

    /**
     * Skips an invalid path or a file that does not exist; a failed delete is only logged.
     */
    private void clearTempPicture(String picturePath) {
        if (Utils.isValidString(picturePath)) {
            File f = new File(picturePath);
            if (f.exists()) {
                boolean isDeleteSuccess = f.delete();
                LogUtil.d(TAG, "isDeleteSuccess: " + isDeleteSuccess);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinish = false;
        // While a picture is shown, Back is consumed (returns true) and routed to the exit dialog;
        // every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isHasTaken) {
            showExitDialog();
            isFinish = true;
        } else {
            isFinish = super.onKeyDown(keyCode, event);
        }

        return isFinish;
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With no app able to handle the capture intent, nothing happens.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = CameraUtil.getOutputMediaFile(this, mHandicappedId, ".png", "PICTURE");
            if (photoFile != null) {
                // EXTRA_OUTPUT makes the camera write the full image to this file, so the result
                // intent's data is not read for this request.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);

                // Recorded right after starting the camera and before any result, so
                // onActivityResult can find the file.
                mCurrentPicPath = photoFile.getAbsolutePath();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, for either request, deletes the file mCurrentPicPath
        // names.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    isChooseFromAlbum = false;
                    showBitmap(mCurrentPicPath);
                    break;

                case REQUEST_PICK_IMAGE:
                    // The gallery URI is decoded at full size with getBitmap; on an IOException
                    // the trace is printed and the screen is left unchanged.
                    if (data != null && data.getData() != null) {
                        isChooseFromAlbum = true;
                        Uri uri = data.getData();
                        LogUtil.d(TAG, "Choose from album uri: " + uri);
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            showBitmap(bitmap);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        } else {
            clearTempPicture(mCurrentPicPath);
        }
    }

    private void showBitmap(String picturePath) {
        setPicToImageView(mPictureImageView, picturePath);

        mPictureImageView.setVisibility(View.VISIBLE);
        mBottomBtnLayout.setVisibility(View.VISIBLE);
        mMiddleBtnLayout.setVisibility(View.GONE);

        isHasTaken = true;
    }

    /**
     * Returns early for a null view, an empty path or a missing file; only an existing file
     * becomes mCurrentPicPath.
     */
    private void setPicToImageView(ImageView mImageView, String picPath) {
        if (mImageView == null || TextUtils.isEmpty(picPath)) {
            return;
        }
        File picture = new File(picPath);
        if (!picture.exists()) {
            return;
        }

        mCurrentPicPath = picPath;
        int imageViewWidth = mImageView.getWidth();
        int imageViewHeight = mImageView.getHeight();
        // A view not laid out yet has size 0; the screen then bounds the picture.
        if (imageViewWidth == 0 || imageViewHeight == 0) {
            imageViewWidth = mScreenWidth;
            imageViewHeight = mScreenHeight;
        }
        // Two passes: the first decode reads only the image size (inJustDecodeBounds), and the
        // second decodes pixels subsampled to fit the target.
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, bmOptions);
        bmOptions.inSampleSize = calculateInSampleSize(bmOptions, imageViewWidth, imageViewHeight);
        bmOptions.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(picPath, bmOptions);
        mImageView.setImageBitmap(bitmap);
    }

    /**
     * Picks the smaller rounded ratio of image size to target size. For example, a 4000x3000 image
     * in a 1080x1920 target gives widthRatio round(3.70)=4 and heightRatio round(1.56)=2, so 2 is
     * returned. An image within both bounds keeps 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options,
                                      int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        final int height = options.outHeight;
        final int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = Math.min(widthRatio, heightRatio);
        }

        LogUtil.d(TAG, "inSampleSize: " + inSampleSize);
        return inSampleSize;
    }

    /**
     * Does nothing unless handicappedId is valid; the name it passes is built from the field
     * mHandicappedId, the same value doSave supplies.
     */
    private void savePhotoPic(String filePath, String handicappedId) {
        if (Utils.isValidString(handicappedId)) {
            LogUtil.d(TAG, "filePath: " + filePath);
            FileOperateUtil.refreshAlbum(this, filePath, mHandicappedId + ".png");
        }
    }

    /**
     * Opens a chooser for any image type; the pick arrives in onActivityResult under
     * REQUEST_PICK_IMAGE.
     */
    private void dispatchChoosePictureIntent() {
        Intent intent = new Intent();
        /* 开启Pictures画面Type设定为image */
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(Intent.createChooser(intent, "选择照片"), REQUEST_PICK_IMAGE);
    }

    /**
     * Keeps the bitmap for doSave; no file exists for a gallery picture until it is saved.
     */
    private void showBitmap(Bitmap bitmap) {
        mChosenBitmap = bitmap;
        mPictureImageView.setImageBitmap(bitmap);

        mPictureImageView.setVisibility(View.VISIBLE);
        mBottomBtnLayout.setVisibility(View.VISIBLE);
        mMiddleBtnLayout.setVisibility(View.GONE);

        isHasTaken = true;
    }

    /**
     * Writes bm to the output file CameraUtil.getOutputMediaFile returns and gives back its path.
     * The result is "" when the id is invalid, bm is null or no file is returned.
     */
    private String savePhotoPic(Bitmap bm, String handicappedId) {
        String filePath = "";
        if (Utils.isValidString(handicappedId) && bm != null) {
            File photoFile = CameraUtil.getOutputMediaFile(this, mHandicappedId, ".png", "PICTURE");
            if (photoFile != null) {
                filePath = photoFile.getPath();
                LogUtil.d(TAG, "filePath: " + filePath);
                FileManager.savePic(bm, filePath);
            }
        }

        return filePath;
    }

    /**
     * The message carries the saved path, the mFromId read from the intent and the handicapped id,
     * and is posted on the shared event bus.
     */
    private void sendFinishCameraMsg(String filePath) {
        SubmitTakePictureMessage msg = new SubmitTakePictureMessage();
        msg.setFilePath(filePath);
        msg.setId(mFromId);
        msg.setmHandicappedId(mHandicappedId);

        EventBusWrapper.getInstance().getEventBus().post(msg);
    }

    /**
     * Started without a result request; the custom camera's picture comes back as a
     * DIYTakePictureMessage.
     */
    private void jumpToDIYCameraPage() {
        Intent intent = new Intent(this, DIYCameraActivity.class);
        intent.putExtra("intent_key_handicapped_id", mHandicappedId);
        startActivity(intent);
    }

    /**
     * Holds the activity only through a weak reference, so a queued save message does not keep a
     * finished activity alive.
     */
    static class UIHandler extends Handler {
        public static final int HANDLER_ID_SAVE_FINISH = 1;

        private WeakReference<TakePhotoActivity> mWeakReference;

        public UIHandler(TakePhotoActivity activity) {
            mWeakReference = new WeakReference<TakePhotoActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TakePhotoActivity activity = mWeakReference.get();
            switch (msg.what) {
                case HANDLER_ID_SAVE_FINISH:
                    String filePath = (String) msg.getData().get("filePath");
                    LogUtil.d(TAG, "filePath: " + filePath);
                    activity.dismissProgress();
                    activity.sendFinishCameraMsg(filePath);
                    activity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The event bus calls this for a picture from the custom camera. The path becomes the current
     * file, and the album flag is cleared so doSave takes the file branch.
     */
    public void onEventMainThread(DIYTakePictureMessage msg) {
        String path = msg.getFilePath();
        if (Utils.isValidString(path)) {
            mCurrentPicPath = path;
            showBitmap(path);
            isChooseFromAlbum = false;
        }
    }

    /**
     * Unregisters from the event bus; initListener registered it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }
}
