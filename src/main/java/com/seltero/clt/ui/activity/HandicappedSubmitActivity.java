/*
 * Collects the final contact details for one survey record, then either saves the record locally
 * as answered or uploads it together with its stored answers. initData gathers the record id,
 * active and meta ids, survey mode, encoded images, additional persons and answers from the
 * intent, preferences and database into fields that the later steps read. Submitting runs
 * checkInput, then CheckDocuments and possibly an online ID card check, then doSubmit, which
 * builds the form map and sends it through DuBanRequest. MyHandler routes the reply to a toast or
 * to submitSuccess, which marks the record uploaded and removes its local answers and images. The
 * save button instead writes the status and contact fields to the record and closes the screen.
 */
package com.seltero.clt.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.AdditionalHandicappedEntity;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.SubmitQuestionEntity;
import com.seltero.clt.entity.SubmitResultEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.eventmsg.HandicappedNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.HandicappedSubmittedUpdateMsg;
import com.seltero.clt.entity.eventmsg.SubmitJsonListEntity;
import com.seltero.clt.entity.eventmsg.cardcheckbody;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.manager.FileManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.CheckCardRequest;
import com.seltero.clt.http.request.impl.HandicappedSubmitRequest;
import com.seltero.clt.http.webservicenet.requestentity.DuBanRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NetUtil;
import com.seltero.clt.utils.TimeUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 普查登记提交页面
 */
public class HandicappedSubmitActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = HandicappedSubmitActivity.class.getSimpleName();
    /**
     * Name of the remote operation handed to DuBanRequest in doReallySubmit.
     */
    private static final String METHOD_NAME = "doCommitSurvey";

    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_author_input_box)
    EditText mAuthorInputBox;
    @Bind(R.id.m_date_input_box)
    EditText mDateInputBox;
    @Bind(R.id.m_reporter_input_box)
    EditText mReporterInputBox;
    @Bind(R.id.m_submitted_submit_btn)
    Button mSubmitBtn;
    @Bind(R.id.m_author_mobile_box)
    EditText mAuthorMobileBox;

    /**
     * Trimmed box texts captured by checkInput. doSubmit reads them, so they are filled only after
     * a submit click passes validation.
     */
    private String mAuthorName;
    private String mAuthorMobile;
    private String mSubmitDate;
    private String mReporterName;

    /**
     * 个人数据id
     */
    private String mDisSurveyId;
    private String mCurActiveId;
    private String mFormData;
    private String mMetaId;
    private String mUserId;
    private String mDeviceIMEI;
    private boolean isAlreadyHasData;
    private String mSurveyWay;
    private String mSurveyWayName;

    /**
     * Answers to send, keyed by question number (META_NUM). doSubmit adds fixed keys such as
     * FILL_MAN, LATITUDE and IDCARD_VALID before serializing the map.
     */
    private HashMap<String, String> mSubmitQuestionMap = new HashMap<String, String>();

    private ActiveInfoEntity mActiveEntity;
    private SurveyModeEntity mSurveyModeEntity;
    /**
     * Outcome of the ID card step, sent as IDCARD_VALID: "1" after a passing online check, and "2"
     * when the check is skipped, fails or errors. It stays empty until a submit runs.
     */
    public String IDCARD_VALID = "";
    private boolean isLostVisit;
    private String mLostVisitReason;
    private String mLostVisitReasonName;
    private String mTakePhotoFilePath;
    private String mSignPictureFilePath;
    /**
     * Base64 text of the signature (PNG) and the photo (JPEG). initData fills these only when the
     * survey mode requires them and the file exists; otherwise they are sent as empty strings.
     */
    private String mImgDataStr = "";
    private String mPhotoImgDataStr = "";
    /**
     * Coordinates restored from KEEP_PARAMS_ONE by initInputInfo. A value of 0 means none were
     * stored, and doSubmit then falls back to the current location.
     */
    private double mLatitude;
    private double mLongitude;
    private boolean isHideSaveBtn;
    @Bind(R.id.save_btn)
    Button mSaveBtn;
    /**
     * Handed to DuBanRequest in doReallySubmit; handleMessage turns the message codes into the
     * submit outcome.
     */
    private MyHandler mHandler = new MyHandler(this);
    /**
     * JSON array of the additional persons' name and number pairs, which stays "[]" when the
     * record has none. It is sent with the form and is also read by CheckDocuments and
     * doLocalSave.
     */
    private String mHanJsonArrayStr = "[]";

    /**
     * Holds the activity only through a WeakReference. A reply that arrives after the activity is
     * gone is dropped instead of keeping the activity alive.
     */
    static class MyHandler extends Handler {
        WeakReference<HandicappedSubmitActivity> mWeakReference;

        public MyHandler(HandicappedSubmitActivity handicappedSubmitActivity) {
            mWeakReference = new WeakReference<HandicappedSubmitActivity>(handicappedSubmitActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            HandicappedSubmitActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            // Closes the progress opened by doReallySubmit before any branch runs, whatever the
            // outcome.
            activity.dismissProgress();
            // A what of 0 carries a server message in obj to show, and 1 means success. Any other
            // code is treated as a network failure.
            switch (msg.what) {
                case 0:
                    activity.showToast((String) msg.obj);
                    break;
                case 1:
                    activity.submitSuccess();
                    break;
                default:
                    activity.showToast(activity.getString(R.string.network_invalid_new));
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handicapped_submit);
        // Binding must follow setContentView because the views are looked up in that layout. The
        // init steps below come after binding because they use the bound fields.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        initView();
        // initView sets today's date first, so initData can still replace it with the report time
        // extra.
        initData();
        initListener();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.submit));
        mDateInputBox.setText(TimeUtil.getCurYMDHMSTime());
    }

    private void initData() {
        mActiveEntity = ConfigManager.getActiveInfoEntity(this);
        Intent intent = getIntent();
        // The author and mobile boxes fall back to the values remembered from the last save or
        // submit when the extras are absent or not valid.
        if (intent != null && intent.hasExtra("intent_key_fill_man")) {
            String fillMan = intent.getStringExtra("intent_key_fill_man");
            if (Utils.isValidString(fillMan)) {
                mAuthorInputBox.setText(fillMan);
            } else {
                mAuthorInputBox.setText(UserUtil.getHandicapped_submit_reporter());
            }
        } else {
            mAuthorInputBox.setText(UserUtil.getHandicapped_submit_reporter());
        }

        if (intent != null && intent.hasExtra("intent_key_report_tel")) {
            String tel = intent.getStringExtra("intent_key_report_tel");
            if (Utils.isValidString(tel)) {
                mAuthorMobileBox.setText(tel);
            } else {
                mAuthorMobileBox.setText(UserUtil.getHandicapped_submit_phone());
            }
        } else {
            mAuthorMobileBox.setText(UserUtil.getHandicapped_submit_phone());
        }

        if (intent != null && intent.hasExtra("intent_key_dis_survey_id")) {
            mDisSurveyId = intent.getStringExtra("intent_key_dis_survey_id");
            if (Utils.isValidString(mDisSurveyId)) {
                // Runs after the defaults above, so names stored on the record replace the author
                // and mobile set so far. The report man and report time extras further down still
                // override the reporter and the date.
                initInputInfo();
            }
        }

        if (intent != null && intent.hasExtra("intent_key_is_from_lost_visit")) {
            isLostVisit = intent.getBooleanExtra("intent_key_is_from_lost_visit", false);
        }

        if (intent != null && intent.hasExtra("intent_key_is_hide_save_btn")) {
            isHideSaveBtn = intent.getBooleanExtra("intent_key_is_hide_save_btn", false);
            if (isHideSaveBtn) {
                mSaveBtn.setVisibility(View.GONE);
            }
        }

        if (intent != null && intent.hasExtra("intent_key_report_man")) {
            String reportMan = intent.getStringExtra("intent_key_report_man");
            if (Utils.isValidString(reportMan)) {
                mReporterInputBox.setText(reportMan);
            }
        }
        if (intent != null && intent.hasExtra("intent_key_report_time")) {
            String time = intent.getStringExtra("intent_key_report_time");
            if (Utils.isValidString(time)) {
                mDateInputBox.setText(time);
            }
        }
        if (intent != null && intent.hasExtra("intent_key_survey_way")) {
            mSurveyWay = intent.getStringExtra("intent_key_survey_way");
            if (!TextUtils.isEmpty(mSurveyWay)) {
                mSurveyModeEntity = SurveyModeEntity.findById(this, mSurveyWay);
            }
        }

        if (intent != null && intent.hasExtra("intent_key_sign_file_path")) {
            mSignPictureFilePath = intent.getStringExtra("intent_key_sign_file_path");
        }

        // The signature is encoded only when the survey mode's IS_SIGN_PHOTO flag is "Y"; a
        // missing file leaves mImgDataStr empty. The photo below follows the same rule with
        // IS_TAKE_PICTURE.
        if (mSurveyModeEntity != null && "Y".equals(mSurveyModeEntity.getIS_SIGN_PHOTO())
            && Utils.isValidString(mSignPictureFilePath)) {
            LogUtil.d(TAG, "mSignPictureFilePath: " + mSignPictureFilePath);
            File file = new File(mSignPictureFilePath);
            if (file.exists()) {
                mImgDataStr = Utils.imgToBase64(mSignPictureFilePath, Bitmap.CompressFormat.PNG);
            }

        }

        if (intent != null && intent.hasExtra("intent_key_take_photo_path")) {
            mTakePhotoFilePath = intent.getStringExtra("intent_key_take_photo_path");
        }

        if (mSurveyModeEntity != null && "Y".equals(mSurveyModeEntity.getIS_TAKE_PICTURE())
            && Utils.isValidString(mTakePhotoFilePath)) {
            LogUtil.d(TAG, "filePath: " + mTakePhotoFilePath);
            File file = new File(mTakePhotoFilePath);
            if (file.exists()) {
                mPhotoImgDataStr = Utils.imgToBase64(mTakePhotoFilePath, Bitmap.CompressFormat.JPEG);
            }
        }

        // Each additional person becomes a SUB_DIS_NAME/SUB_DIS_NO object, so two rows give a
        // two-element array. No rows keep the "[]" default.
        List<AdditionalHandicappedEntity> mAdditionalHandicappedList = AdditionalHandicappedEntity.findAll(this,
                mDisSurveyId);

        if (mAdditionalHandicappedList != null && !mAdditionalHandicappedList.isEmpty()) {
            List<SubmitJsonListEntity> submitJsonList = new ArrayList<SubmitJsonListEntity>();
            for (AdditionalHandicappedEntity entity : mAdditionalHandicappedList) {
                SubmitJsonListEntity jsonListEntity = new SubmitJsonListEntity();
                jsonListEntity.setSUB_DIS_NAME(entity.getSUB_DIS_NAME());
                jsonListEntity.setSUB_DIS_NO(entity.getSUB_DIS_NO());
                submitJsonList.add(jsonListEntity);
            }
            Gson gson = new Gson();
            mHanJsonArrayStr = gson.toJsonTree(submitJsonList).getAsJsonArray().toString();
        }

        LogUtil.d(TAG, "mHanJsonArrayStr after: " + mHanJsonArrayStr);
        // Both ids come from the intent only when it carries an active id. Otherwise they come
        // from the stored active info, and they stay null if that is missing too.
        if (intent != null && intent.hasExtra("intent_key_active_id")) {
            mMetaId = intent.getStringExtra("intent_key_meta_id");
            mCurActiveId = intent.getStringExtra("intent_key_active_id");
        } else if (mActiveEntity != null) {
            mMetaId = mActiveEntity.getTABLE_MODEL();
            mCurActiveId = mActiveEntity.getINQU_ID();
        }

        if (intent != null && intent.hasExtra("intent_key_is_already_has_data")) {
            isAlreadyHasData = intent.getBooleanExtra("intent_key_is_already_has_data", false);
        }

        if (intent != null && intent.hasExtra("intent_key_survey_way_name")) {
            mSurveyWayName = intent.getStringExtra("intent_key_survey_way_name");
        }

        if (intent != null && intent.hasExtra("intent_key_lost_visit_reason")) {
            mLostVisitReason = intent.getStringExtra("intent_key_lost_visit_reason");
            mLostVisitReasonName = intent.getStringExtra("intent_key_lost_visit_reason_name");
        }

        if (UserUtil.getUserInfo(this) != null) {
            mUserId = UserUtil.getUserInfo(this).getUSER_ID();
        }
        mDeviceIMEI = Utils.getDeviceID(this);
        // Answers are gathered only for a normal visit. They are read from the database when the
        // caller has not passed any, or taken whole from the intent_key_data extra when it has. A
        // lost visit sends no question answers.
        if (!isLostVisit) {
            if (!isAlreadyHasData) {
                if (Utils.isValidString(mCurActiveId) && Utils.isValidString(mDisSurveyId)) {
                    List<HandicappedQuestionEntity> mQuestionsList = DBManager.getInstance(this).getAllQuestionsByActiveIdAndDisSurveyId(mCurActiveId, mDisSurveyId);
                    if (mQuestionsList != null && !mQuestionsList.isEmpty()) {
                        // Only questions with a META_NUM count. A question that has sub-fields
                        // contributes its sub-fields instead of itself.
                        for (HandicappedQuestionEntity entity : mQuestionsList) {
                            if (entity != null && Utils.isValidString(entity.getMETA_NUM())) {
                                List<HandicappedQuestionEntity> list = entity.getSUB_META_FIELD();
                                if (list != null && !list.isEmpty()) {
                                    for (HandicappedQuestionEntity subEntity : list) {
                                        processSubmitDataByQuestion(subEntity);
                                    }
                                } else {
                                    processSubmitDataByQuestion(entity);
                                }
                            }
                        }
                    }
                }
            } else {
                if (intent != null && intent.hasExtra("intent_key_data")) {
                    mSubmitQuestionMap = (HashMap<String, String>) intent.getSerializableExtra("intent_key_data");
                }
            }
        }


    }

    /**
     * KEEP_PARAMS_ONE holds fields joined by "$=", the same layout doLocalSave writes; the regex
     * escapes both characters. For "rp$=au$=mb$=30.5$=114.3" the parts become reporter rp, author
     * au, mobile mb, latitude 30.5 and longitude 114.3. With only three parts the coordinates stay
     * 0. A name part of a single character is ignored, and a non-numeric coordinate part throws
     * NumberFormatException. When the value is empty, the reporter falls back to R1_NAME.
     */
    private void initInputInfo() {
        HandicappedEntity handicappedEntity = HandicappedEntity.findById(this, mDisSurveyId);
        if (handicappedEntity != null) {
            String keepParamOne = handicappedEntity.getKEEP_PARAMS_ONE();
            if (!TextUtils.isEmpty(keepParamOne)) {
                String splitStr = "\\$\\=";
                String[] params = keepParamOne.split(splitStr);
                if (params.length >= 3) {
                    String leaderName = params[0];
                    if (Utils.isValidString(leaderName) && leaderName.length() > 1) {
                        LogUtil.i(TAG, "leaderName = " + leaderName);
                        mReporterInputBox.setText(leaderName);
                    }
                    String authorName = params[1];
                    if (Utils.isValidString(authorName) && authorName.length() > 1) {
                        LogUtil.i(TAG, "authorName = " + authorName);
                        mAuthorInputBox.setText(authorName);
                    }
                    String authorMobile = params[2];
                    if (Utils.isValidString(authorMobile) && authorMobile.length() > 1) {
                        LogUtil.i(TAG, "authorMobile = " + authorMobile);
                        mAuthorMobileBox.setText(authorMobile);
                    }
                }
                if (params.length >= 5) {
                    mLatitude = Double.valueOf(params[3]);
                    mLongitude = Double.valueOf(params[4]);
                }
            } else {
                mReporterInputBox.setText(handicappedEntity.getR1_NAME());
            }
        }
    }

    /**
     * Records one answer as META_NUM to META_VALUE in mSubmitQuestionMap; a repeated META_NUM
     * replaces the earlier value.
     */
    private void processSubmitDataByQuestion(HandicappedQuestionEntity entity) {
        LogUtil.d(TAG, "META_NAME: " + entity.getMETA_NAME());
        LogUtil.d(TAG, "META_NUM: " + entity.getMETA_NUM());
        LogUtil.d(TAG, "META_VALUE_ID: " + entity.getMETA_VALUE());
        SubmitQuestionEntity submitQuestionEntity = new SubmitQuestionEntity();
        submitQuestionEntity.setMETA_NUM(entity.getMETA_NUM());
        submitQuestionEntity.setMETA_VALUE_ID(entity.getMETA_VALUE());
        mSubmitQuestionMap.put(entity.getMETA_NUM(), entity.getMETA_VALUE());
    }

    /**
     * The toolbar back arrow closes the screen directly, without the exit dialog that the hardware
     * back key can show.
     */
    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSubmitBtn.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
    }

    /**
     * Only the first additional person is checked. When both name and card number are empty or
     * missing, the online check is skipped and the form is sent with IDCARD_VALID "2".
     */
    public void CheckDocuments(final String hashdata) {
        Gson gson = new Gson();
        // hashdata must be a JSON array. mHanJsonArrayStr holds at least "[]", which gives an
        // empty list and takes the skip branch.
        List<SubmitJsonListEntity> submitJsonList = gson.fromJson(hashdata, new TypeToken<List<SubmitJsonListEntity>>() {
        }.getType());

        if (submitJsonList.size() > 0) {
            String name = submitJsonList.get(0).getSUB_DIS_NAME();
            String cardno = submitJsonList.get(0).getSUB_DIS_NO();
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(cardno)) {
                IDCARD_VALID = "2";
                doSubmit();

            } else {
                Check(name, cardno);
            }

        } else {
            IDCARD_VALID = "2";
            doSubmit();

        }
    }

    /**
     * Asks the server to verify the name and card number. Only a response state equal to the
     * expected constant together with result state "1" marks the card valid and submits at once.
     * Any other answer, or an error, shows the confirmation dialog instead. The dialog returns
     * immediately, so IDCARD_VALID already holds "2" by the time the user confirms.
     */
    public void Check(final String name, final String cardno) {
        final RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).CheckCard(
                new CheckCardRequest(UserUtil.getToken(), name, cardno),
                new MyCallback<cardcheckbody>() {
                    @Override
                    public void onSuccess(cardcheckbody result, String message) {
                        if (result.getResponseState().equals("NciisGroupuser999") && (result.getResultState().equals("1"))) {
                            IDCARD_VALID = "1";
                            doSubmit();
                        } else {
                            showCheckCardDialog(name, cardno);
                            IDCARD_VALID = "2";
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showCheckCardDialog(name, cardno);
                        IDCARD_VALID = "2";
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {
                        // Closes the progress from the check in every outcome; doSubmit's upload
                        // opens its own progress.
                        dismissProgress();
                    }
                });
    }

    /**
     * Confirming submits anyway with IDCARD_VALID "2". Cancelling closes the screen without saving
     * or sending anything.
     */
    public void showCheckCardDialog(String name, String Cardno) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("请确认您填写的户主名为：" + name + ",身份证号为:" + Cardno + " !" + " 是否确认上传?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doSubmit();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_submitted_submit_btn:
                // Validation must pass first because it also copies the box texts into the fields
                // that doSubmit sends.
                if (checkInput()) {
                    CheckDocuments(mHanJsonArrayStr);
                } else {
                    showToast(R.string.please_input_all_info);
                }
                break;
            case R.id.save_btn:
                doLocalSave();
                break;
            default:
                break;
        }
    }

    /**
     * All four boxes must hold valid text, and both names must also match their patterns. For the
     * author name, Han character groups may be joined by "·" or separated by whitespace. Latin
     * letters or digits fail the check.
     */
    private boolean checkInput() {
        boolean ischeck;
        mAuthorName = mAuthorInputBox.getText().toString().trim();
        mAuthorMobile = mAuthorMobileBox.getText().toString().trim();
        mSubmitDate = mDateInputBox.getText().toString().trim();
        mReporterName = mReporterInputBox.getText().toString().trim();
        if (Utils.isValidString(mAuthorName)
                && Utils.isValidString(mAuthorMobile)
                && Utils.isValidString(mSubmitDate)
                && Utils.isValidString(mReporterName)) {
            ischeck = true;
        } else {
            ischeck = false;
        }
        if (ischeck) {
            // 姓名只允许汉字，可用间隔号“·”分隔
            if (!mAuthorName.matches("^[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*(\\s[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*)*$")) {
                ischeck = false;
            }
            // The reporter pattern accepts any characters from U+0391 to U+FFE5, with optional "·"
            // joins but no spaces.
            if (!mReporterName.matches("^[\\u0391-\\uFFE5]+(·[\\u0391-\\uFFE5]+)*$")) {
                ischeck = false;
            }
        }
        return ischeck;
    }

    /**
     * Marks the record as saved locally with status "100" and as fully answered. It keeps the
     * image paths and the first additional person, and remembers the author and mobile as defaults
     * for the next form. The screen closes even when no record matches mDisSurveyId.
     */
    private void doLocalSave() {

        HandicappedEntity handicappedEntity = HandicappedEntity.findById(this, mDisSurveyId);
        if (handicappedEntity != null) {
            handicappedEntity.setSURVEY_STATUS("100");
            handicappedEntity.setSURVEY_WAY(mSurveyWay);
            handicappedEntity.setSURVEY_WAY_NAME(mSurveyWayName);
            // Stored as the reason name, ";", then the reason code; with neither extra given, this
            // becomes the text "null;null".
            handicappedEntity.setKEEP_PARAMS_TWO(mLostVisitReasonName + ";" + mLostVisitReason);
            // mark the questionnaire as completely answered
            handicappedEntity.setIsAnsweredCompletely(1);
            handicappedEntity.setSignPicturePath(mSignPictureFilePath);
            handicappedEntity.setTakePhotoPath(mTakePhotoFilePath);

            Gson gson = new Gson();
            List<SubmitJsonListEntity> submitJsonList = gson.fromJson(mHanJsonArrayStr, new TypeToken<List<SubmitJsonListEntity>>() {
            }.getType());

            if (submitJsonList.size() > 0) {
                String name = submitJsonList.get(0).getSUB_DIS_NAME();
                String cardno = submitJsonList.get(0).getSUB_DIS_NO();
                handicappedEntity.setSUB_DIS_NAME(name);
                handicappedEntity.setSUB_DIS_NO(cardno);
            }


            String reporterName = mReporterInputBox.getText().toString().trim();
            String authorName = mAuthorInputBox.getText().toString().trim();

            String authorMobile = mAuthorMobileBox.getText().toString().trim();
            LogUtil.d(TAG, "reporterName: " + reporterName + " authorName: " + authorName + " authorMobile: " + authorMobile);
            // Uses the same "$=" layout that initInputInfo splits, e.g. "rp$=au$=mb" followed by
            // "$=lat$=lon". It is written to the record only inside the location branch.
            String keepParamsOne = reporterName + "$=" + authorName + "$=" + authorMobile;
            if (Constants.mLocation != null) {
                keepParamsOne = keepParamsOne + "$=" + Constants.mLocation.getLatitude() + "$=" + Constants.mLocation.getLongitude();
                handicappedEntity.setKEEP_PARAMS_ONE(keepParamsOne);
            }
            LogUtil.d(TAG, "keepParamsOne: "+keepParamsOne);
            UserUtil.setHandicapped_submit_reporter(authorName);
            UserUtil.setHandicapped_submit_phone(authorMobile);

            DBManager.getInstance(this).saveOrUpdate(handicappedEntity);
            // Notifies listeners that the list of records not yet submitted has changed.
            EventBusWrapper.getInstance().getEventBus().post(new HandicappedNotSubmitUpdateMsg());
        }
        finish();
    }

    /**
     * Adds the fixed fields to the answer map, serializes it and uploads it. It must run after
     * checkInput and the ID card step, which set mAuthorName, IDCARD_VALID and the other fields it
     * reads.
     */
    private void doSubmit() {
        if (!isLostVisit) {
            // Coordinates restored from the record take priority. If either one is 0, the current
            // location is used instead; if that is null too, no coordinates are sent.
            if (mLatitude != 0 && mLongitude != 0) {
                LogUtil.d(TAG, "Saved Latitude: " + mLatitude);
                LogUtil.d(TAG, "Saved Longitude: " + mLongitude);
                mSubmitQuestionMap.put("LONGITUDE", String.valueOf(mLongitude)); // 经度
                mSubmitQuestionMap.put("LATITUDE", String.valueOf(mLatitude)); // 纬度
            } else if (Constants.mLocation != null) {
                LogUtil.d(TAG, "Latitude: " + Constants.mLocation.getLatitude());
                LogUtil.d(TAG, "Longitude: " + Constants.mLocation.getLongitude());
                mSubmitQuestionMap.put("LONGITUDE", String.valueOf(Constants.mLocation.getLongitude())); // 经度
                mSubmitQuestionMap.put("LATITUDE", String.valueOf(Constants.mLocation.getLatitude())); // 纬度
            }
        }
        if (Utils.isValidString(mLostVisitReason)) {
            mSubmitQuestionMap.put("LOSS_VISIT_REASON", mLostVisitReason);
        }

        if (Utils.isValidString(mSurveyWay)) {
            mSubmitQuestionMap.put("SURVEY_WAY", mSurveyWay);
        }
        if (Utils.isValidString(mAuthorName)) {
            mSubmitQuestionMap.put("FILL_MAN", mAuthorName);
            UserUtil.setHandicapped_submit_reporter(mAuthorName);
        }
        if (Utils.isValidString(mAuthorMobile)) {
            mSubmitQuestionMap.put("FILL_TEL", mAuthorMobile);
            UserUtil.setHandicapped_submit_phone(mAuthorMobile);
        }
        if (Utils.isValidString(mSubmitDate)) {
            mSubmitQuestionMap.put("FILL_TIME", mSubmitDate);
        }
        if (Utils.isValidString(mReporterName)) {
            mSubmitQuestionMap.put("REPORT_MAN", mReporterName);
        }

        if (Utils.isValidString(IDCARD_VALID)) {

            mSubmitQuestionMap.put("IDCARD_VALID", IDCARD_VALID);
        }

        // Derived defaults: when R23_SOCIAL_INSUR contains "1", an empty R24_ENDOW_INSUR becomes
        // "2", and when it contains "2", an empty R26_MEDICAL_INSUR becomes "2". The test is a
        // substring match, so "1,2" or "12" fills both.
        if (Utils.isValidString(mSubmitQuestionMap.get("R23_SOCIAL_INSUR"))) {
            if (!Utils.isValidString(mSubmitQuestionMap.get("R24_ENDOW_INSUR")) && (mSubmitQuestionMap.get("R23_SOCIAL_INSUR").contains("1"))) {
                mSubmitQuestionMap.put("R24_ENDOW_INSUR", "2");
            }

            if (!Utils.isValidString(mSubmitQuestionMap.get("R26_MEDICAL_INSUR")) && (mSubmitQuestionMap.get("R23_SOCIAL_INSUR").contains("2"))) {
                mSubmitQuestionMap.put("R26_MEDICAL_INSUR", "2");
            }
        }

        Gson gson = new Gson(); // 新建json对象
        // The map is sent as a one-element JSON array, e.g.
        // [{"FILL_MAN":"...","IDCARD_VALID":"2"}].
        mFormData = "[" + gson.toJson(mSubmitQuestionMap) + "]";
        LogUtil.d(TAG, "formData: " + mFormData);
        if (Utils.isValidString(mFormData)) {
            // Without a network only a toast is shown. The map keeps the fields added above, and a
            // later submit overwrites them with fresh values.
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast(getString(R.string.network_invalid_new));
            } else {
                doReallySubmit();
            }
        }
    }

    private void doRealSubmit() {
        LogUtil.d(TAG, "formData:" + mFormData);
        final RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).submitHandicappedSurveyList(
                new HandicappedSubmitRequest(UserUtil.getToken(), mCurActiveId, mFormData, 1,
                        mHanJsonArrayStr,
                        mDisSurveyId, mMetaId, mUserId, mDeviceIMEI),
                new MyCallback<SubmitResultEntity>() {
                    @Override
                    public void onSuccess(SubmitResultEntity result, String message) {
                        submitSuccess();
                    }

                    @Override
                    public void onSuccess(String result, String message) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });
    }

    /**
     * Runs on the success message from MyHandler, and the record for mDisSurveyId is expected to
     * exist. It sets the record's status, posts the submitted event, deletes the signature file
     * named after mDisSurveyId and the photo, removes the record's answers and additional persons,
     * then closes the screen.
     */
    private void submitSuccess() {
        LogUtil.d(TAG, "result.size: ");
        showToast(R.string.submit_sucess);
        HandicappedEntity handicappedEntity = DBManager.getInstance(HandicappedSubmitActivity.this)
                .getEntityByColumn(HandicappedEntity.class, "DIS_SURVEY_ID", mDisSurveyId);
        handicappedEntity.setSURVEY_STATUS("2"); // SURVEY_STATUS状态为2表示已经上传
        handicappedEntity.setSURVEY_WAY(mSurveyWay);
        handicappedEntity.setSURVEY_WAY_NAME(mSurveyWayName);
        handicappedEntity.setKEEP_PARAMS_TWO(mLostVisitReasonName + ";" + mLostVisitReason);
        DBManager.getInstance(HandicappedSubmitActivity.this).saveOrUpdate(handicappedEntity);
        EventBusWrapper.getInstance().getEventBus().post(new HandicappedSubmittedUpdateMsg());
        File file = new File(FileManager.APP_WRITE_SIGN_DIR_PATH + File.separator + mDisSurveyId + ".png");
        if (file.exists()) {
            boolean isDelete = file.delete();
            LogUtil.d(TAG, "isDelete: " + isDelete);
        }
        if (Utils.isValidString(mTakePhotoFilePath)) {
            // Only the file name part is kept and then looked up in the app picture folder. For
            // example, "/a/b/p.jpg" gives "/p.jpg", and APP_TAKE_PICTURE_DIR_PATH + "/p.jpg" is
            // deleted.
            int index = mTakePhotoFilePath.lastIndexOf(File.separator);
            if (index != -1) {
                String pictureName = mTakePhotoFilePath.substring(index);
                String picturePath = FileManager.APP_TAKE_PICTURE_DIR_PATH + pictureName;
                File takePicFile = new File(picturePath);
                boolean isTakePicDelete = takePicFile.delete();
                LogUtil.d(TAG, "isTakePicDelete: " + isTakePicDelete);
            }
        }
        deleteQuestion();
        deleteAdditionalQuestion();
        finish();
    }

    /**
     * 删除当前问卷的题目数据
     */
    private void deleteQuestion() {
        // Matches on both the record id and the active id, so answers of the same record under
        // another activity are kept.
        WhereBuilder whereBuilder = WhereBuilder.b("DIS_SURVEY_ID", "=", mDisSurveyId).and("META_INQU_ID", "=", mCurActiveId);
        DBManager.getInstance(this).deleteByBuilder(HandicappedQuestionEntity.class, whereBuilder);
    }

    private void deleteAdditionalQuestion() {
        AdditionalHandicappedEntity.deleteById(this, mDisSurveyId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends the form, the additional persons, the ids, the device id and both encoded images
     * through DuBanRequest. The outcome arrives in mHandler, which closes the progress shown here.
     */
    private void doReallySubmit() {
        final RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        DuBanRequest myToDoRequest = new DuBanRequest(this, mHandler, METHOD_NAME);
        myToDoRequest.setToken(UserUtil.getToken());
        myToDoRequest.setmActiveId(mCurActiveId);
        myToDoRequest.setmFormData(mFormData);
        myToDoRequest.setType(1);
        myToDoRequest.setmDisSurveyId(mDisSurveyId);
        myToDoRequest.setmMetaId(mMetaId);
        myToDoRequest.setmUserId(mUserId);
        myToDoRequest.setmJsonLst(mHanJsonArrayStr);
        myToDoRequest.setmDeviceIMEI(mDeviceIMEI);
        myToDoRequest.setmSignPhotoStr(mImgDataStr);
        myToDoRequest.setmTakePhotoStr(mPhotoImgDataStr);
        myToDoRequest.sendRequest();
    }

    /**
     * When the save button is hidden, the back key asks before leaving instead of closing at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK && isHideSaveBtn) {
            showExitDialog();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Confirming deletes this record's stored answers for the current activity and closes the
     * screen. The null negative listener only dismisses the dialog.
     */
    private void showExitDialog() {
        showAlertDialog(getString(R.string.save_questionnaire_content), getString(R.string.will_lost), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteQuestion();
                finish();
            }
        }, null);
    }
}
