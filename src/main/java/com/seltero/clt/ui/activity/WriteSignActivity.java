/*
 * Lets a user draw a signature, or shows one already stored locally or fetched from a URL, and on
 * save posts the signature's file path as an event before closing. onCreate binds the views,
 * builds the stroke paint, reads the intent extras and wires the listeners. When the drawing view
 * finishes a signature it calls onSigned, which swaps the drawing surface for an image preview.
 * The shared flags isSigned and isUseOldFile decide whether saving writes a new file, whether
 * leaving asks for confirmation, and which file a reset deletes.
 */
package com.seltero.clt.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.seltero.clt.R;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.eventmsg.SubmitSignImgMessage;
import com.seltero.clt.http.manager.FileManager;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.view.camera.FileOperateUtil;
import com.seltero.clt.ui.view.writesign.WriteSignView;
import com.seltero.clt.utils.BitmapUtilsWrapper;
import com.seltero.clt.utils.CameraUtil;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.Utils;

import java.io.File;

public class WriteSignActivity extends BaseActivity implements WriteSignView.OnSignedCallback, View.OnClickListener {

    public static final String TAG = WriteSignActivity.class.getSimpleName();

    private Paint mPaint;
    /**
     * Becomes true once any bitmap is previewed, whether drawn, decoded from disk or downloaded.
     * It gates saving, re-signing and the exit confirmation.
     */
    private boolean isSigned;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * True when the preview already exists as a file. doSubmit then reuses mOldSignFilePath
     * instead of writing a new PNG, and leaving the screen skips the confirmation dialog.
     */
    private boolean isUseOldFile;
    /**
     * The file that resetWriteView deletes. It is set to "" once that deletion has been attempted.
     */
    private String mOldSignFilePath;
    private Bitmap mSignBitmap;
    private String mHandicappedId;
    /**
     * Stays 0 when the extra is missing, and is sent back as the id of the submitted message.
     */
    private int mFromId;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_save_btn)
    Button mSaveBtn;
    @Bind(R.id.m_cancel_btn)
    Button mCancelBtn;
    @Bind(R.id.m_signed_image_view)
    ImageView mSignedImageView;
    @Bind(R.id.m_sign_view)
    WriteSignView mSignView;
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        // Must run before anything below touches the @Bind fields, which are null until then.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        // init must come before initData, because initSignInfo decodes the stored image using the
        // screen size that initScreenParams records.
        init();
        initData();
        initView();
        initListener();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(getResources().getColor(R.color.common_blue_color));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // The width is in pixels, and the round join and cap keep thick strokes smooth at corners
        // and ends.
        mPaint.setStrokeWidth(16f);
        initScreenParams();
    }

    private void initScreenParams() {
        android.view.Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        mScreenWidth = point.x;
        // These values are only used as the target size when decoding a locally stored signature.
        mScreenHeight = point.y;
    }

    private void initData(){
        Intent intent = getIntent();
        if(intent != null && intent.hasExtra("intent_key_handicapped_id")){
            mHandicappedId = intent.getStringExtra("intent_key_handicapped_id");
        }
        if(intent != null && intent.hasExtra("intent_key_sign_from_id")){
            mFromId = intent.getIntExtra("intent_key_sign_from_id",0);
        }
        // A URL extra takes precedence: when it is present, the local record is never consulted,
        // even if the URL is not a valid string and nothing loads.
        if(intent != null && intent.hasExtra("intent_key_write_sign_pic_url")){
            String writeSignUrl = intent.getStringExtra("intent_key_write_sign_pic_url");
            LogUtil.d(TAG, "writeSignUrl: " + writeSignUrl);
            if(Utils.isValidString(writeSignUrl)){
                initRemoteSignInfo(writeSignUrl);
            }
        }else{
            if(Utils.isValidString(mHandicappedId)){
                initSignInfo();
            }
        }
    }

    private void initSignInfo() {
        HandicappedEntity entity = HandicappedEntity.findById(this, mHandicappedId);
        if(entity != null){
            String path = entity.getSignPicturePath();
            if(!TextUtils.isEmpty(path)){
                // The screen width and height are passed as the decode target so a large stored
                // image is not loaded at full size.
                Bitmap bitmap = CameraUtil.decodeSmallBitmapFromFile(path, mScreenWidth, mScreenHeight);
                if(bitmap != null){
                    // showBitmap sets isSigned. If decoding returns null, the drawing view stays
                    // active and no old path is kept.
                    showBitmap(bitmap);
                    //初始化时的签名照 表明本地以前已经签过名
                    isUseOldFile = true;
                    mOldSignFilePath = path;
                }
            }
        }
    }

    private void initRemoteSignInfo(String writeSignUrl) {
        // The progress indicator is dismissed in both the success and the failure callback.
        showProgress("");
        if(Utils.isValidString(writeSignUrl)){
            BitmapUtils bitmapUtils = BitmapUtilsWrapper.getInstance(this).getBitmapUtils();
            bitmapUtils.display(mSignedImageView, writeSignUrl, new BitmapLoadCallBack<ImageView>() {
                @Override
                public void onLoadCompleted(ImageView imageView, String url, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                    dismissProgress();
                    //初始化时的签名照 表明本地以前已经签过名
                    isUseOldFile = true;
                    mSignBitmap = bitmap;
                    isSigned = true;
                    mSignedImageView.setImageBitmap(bitmap);
                    mSignedImageView.setVisibility(View.VISIBLE);
                    mSignView.setVisibility(View.GONE);
                    //保存到本地
                    mOldSignFilePath = saveSignPic(bitmap, mHandicappedId);
                }

                @Override
                public void onLoadFailed(ImageView imageView, String s, Drawable drawable) {
                    dismissProgress();
                    // A failed download falls back to drawing mode and clears the signed state.
                    resetWriteView();
                }
            });
        }
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.write_sign));
        // This is the same view as mSignView. Setting the paint and callback makes strokes use
        // mPaint and delivers the finished signature to onSigned.
        WriteSignView signView = (WriteSignView)findViewById(R.id.m_sign_view);
        signView.setPaint(mPaint);
        signView.setCallback(this);
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An unsigned screen closes at once, since there is nothing to lose.
                if(isSigned){
                    showExitDialog();
                }else{
                    finish();
                }
            }
        });

        mSaveBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.m_save_btn:
                if(isSigned){
                    doSubmit();
                }else{
                    showToast(getString(R.string.please_write_sign));
                }
                break;
            case R.id.m_cancel_btn:
                // Cancel does nothing until something has been signed.
                if(isSigned){
                    showResignDialog();
                }
                break;
        }
    }

    private void doSubmit() {
        // The path stays "" if mHandicappedId is not a valid string, and the message is still
        // posted with that empty path.
        String filePath = "";
        if(isUseOldFile){
            filePath = mOldSignFilePath;
        }else{
            //保存到本地
            filePath = saveSignPic(mSignBitmap,mHandicappedId);
        }
        LogUtil.d(TAG, "filePath: " + filePath);
        SubmitSignImgMessage msg = new SubmitSignImgMessage();
        msg.setId(mFromId);
        msg.setFilePath(filePath);
        msg.setDisSurveyId(mHandicappedId);
        // The event carries mFromId, the file path and mHandicappedId to whoever subscribes, and
        // the screen then closes.
        EventBusWrapper.getInstance().getEventBus().post(msg);
        finish();
    }

    private void showResignDialog() {
        showAlertDialog(getString(R.string.sure_resign),getString(R.string.is_sure_resign),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetWriteView();
            }
        },null);
    }

    private void resetWriteView() {
        mSignedImageView.setVisibility(View.GONE);
        mSignView.setVisibility(View.VISIBLE);
        isSigned = false;
        isUseOldFile = false;
        // The deletion reads mOldSignFilePath, so the path may only be cleared after this call, as
        // on the next line.
        deleteLastSignFile();
        mOldSignFilePath = "";
    }

    /**
     * 删除上次创建的签名文件
     */
    private void deleteLastSignFile()
    {
        // An invalid path or a file that no longer exists is skipped, and a failed delete is only
        // logged, never reported to the user.
        if(Utils.isValidString(mOldSignFilePath)){
            File file = new File(mOldSignFilePath);
            if(file.exists()){
                boolean isDelete = file.delete();
                if (isDelete)
                {
                    LogUtil.d(TAG, "上次的签名文件删除 成功！ ");
                } else
                {
                    LogUtil.d(TAG, "上次的签名文件删除 失败！ ");
                }
            }
        }

    }

    private void showExitDialog() {
        // When the preview is backed by an existing file, closing loses nothing, so no dialog is
        // shown.
        if(isUseOldFile) {
            finish();
        }else{
            showAlertDialog(getString(R.string.sure_exit),getString(R.string.is_sure_exit),new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            },null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandled = false;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK:
                // Only a signed screen intercepts Back; otherwise the key follows the superclass
                // handling.
                if(isSigned){
                    isHandled = true;
                    showExitDialog();
                }
                break;
        }
        // Returns true when the dialog handled Back, and otherwise the superclass result.
        return isHandled ? isHandled : super.onKeyDown(keyCode, event);
    }

    /**
     * WriteSignView.OnSignedCallback's method
     */
    @Override
    public void onSigned(Bitmap bitmap) {
        // A null bitmap is ignored, leaving the drawing view visible.
        if(bitmap != null){
            showBitmap(bitmap);
        }
    }

    private void showBitmap(Bitmap bitmap) {
        // Also used for stored signatures, which is why it does not change isUseOldFile; the
        // callers set that flag themselves.
        mSignBitmap = bitmap;
        isSigned = true;
        mSignedImageView.setImageBitmap(bitmap);
        mSignedImageView.setVisibility(View.VISIBLE);
        mSignView.setVisibility(View.GONE);
    }

    private String saveSignPic(Bitmap bitmap,String dhId) {
        String filePath = "";
        // Nothing is written and "" is returned when dhId is not a valid string or bitmap is null.
        // Otherwise the PNG path comes from CameraUtil keyed by mHandicappedId with a "SIGN" tag,
        // and the album is refreshed so the file appears there.
        if(Utils.isValidString(dhId) && bitmap != null) {
            filePath = CameraUtil.getOutputMediaFile(this, mHandicappedId, ".png", "SIGN").getPath();
            LogUtil.d(TAG, "filePath: " + filePath);
            FileManager.savePic(bitmap, filePath);
            //添加到相册
            FileOperateUtil.refreshAlbum(this, filePath, mHandicappedId + ".png");
        }
        return filePath;
    }
}
