/*
 * Shows one handicapped person's basic record and routes the user from it to the next survey
 * screen. Startup reads identifiers, names, age and flags from the launching Intent. When a
 * network is available it requests the full record from the server and fills the views from the
 * response; otherwise it shows only the name and disability number passed in. The same reload runs
 * again in onRestart, so returning from a later screen refreshes the data. The start-survey button
 * picks one of five destination activities from isNeedLoad, the survey mode's fill-form flag,
 * isToSubmittedEditPage and connectivity, and the screen closes itself when a submitted or
 * not-submitted update message arrives on the event bus.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.ResponseInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedBaseInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.eventmsg.HandicappedNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.HandicappedSubmittedUpdateMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.HandicappedBaseInfoRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.TimeUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

/**
 * 残疾人基本信息界面
 */
public class HandicappedBaseInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HandicappedBaseInfoActivity.class.getSimpleName();
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;

    /**
     * Survey record key read from the Intent. getBaseInfo runs only when it is a valid string, and
     * the key is forwarded to every destination screen.
     */
    private String mDisSurveyId;
    /**
     * Stays null until a getBaseInfo request succeeds with a non-null result, so offline starts
     * and failed requests leave it null. The age fallbacks in the jump methods depend on this.
     */
    private HandicappedBaseInfoEntity mBaseInfoEntity;
    private String mDisSurveyName;
    @Bind(R.id.my_photo)
    ImageView mMyPhoto;
    @Bind(R.id.name)
    TextView mName;
    @Bind(R.id.id_num)
    TextView mId_num;
    @Bind(R.id.tel_num)
    TextView mTel_num;
    @Bind(R.id.dail)
    TextView mDail;
    @Bind(R.id.birth)
    TextView mBirth;
    @Bind(R.id.registered_type)
    TextView mRegistered_type;
    @Bind(R.id.address)
    TextView mAddress;
    @Bind(R.id.mobile)
    TextView mMobile;
    @Bind(R.id.deformity_num)
    TextView mDeformity_num;
    @Bind(R.id.type)
    TextView mTypeTxt;
    @Bind(R.id.level)
    TextView mLevel;
    @Bind(R.id.is_work)
    TextView mIs_work;
    @Bind(R.id.work_address)
    TextView mWork_address;
    @Bind(R.id.social_security_type)
    TextView mSocial_security_type;
    /**
     * Passed through unchanged to both reason-choosing screens.
     */
    private String mLossVisitReason_Name;
    /**
     * Survey mode ID, looked up with SurveyModeEntity.findById when the button is pressed and
     * isNeedLoad is false. If it is absent or not found, the button does nothing.
     */
    private String mSurveyWay;
    private String mR2_DIS_NO;
    /**
     * Age supplied by the caller, used in place of the server's AGE whenever mBaseInfoEntity is
     * null or is not consulted.
     */
    private String mAGE;
    private String mSurveyWayName;
    /**
     * True sends the button straight to the survey method screen; false makes the destination
     * depend on the survey mode.
     */
    private boolean isNeedLoad;
    /**
     * In the survey-mode path, selects the submitted-edit variant of each destination.
     */
    private boolean isToSubmittedEditPage;

    /**
     * Serializable record from the Intent, put back into the bundles for the method and list
     * screens. It stays null when the caller did not send it.
     */
    private HandicappedEntity entity;
    @Bind(R.id.m_begin_survey_btn)
    Button mBeginSurveyBtn;

    //创建显示图片的配置对象，此配置对象可以复用
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Shows the default avatar while loading, for an empty URI and on failure, and caches results
     * in memory and on disk.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_default_avatar)
            .showImageForEmptyUri(R.drawable.ic_default_avatar)
            .showImageOnFail(R.drawable.ic_default_avatar)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从其他界面返回时重新获取基础信息
        if (Utils.isNetworkConnected(this)) { // 有网络情况
            // While this login flag is set, an online restart redirects to login and returns
            // before any reload.
            if (Constants.WithouNetWorkLogin) {
                jumpToLoginActivity();
                return;
            }
            if (Utils.isValidString(mDisSurveyId)) {
                getBaseInfo(mDisSurveyId);
            }
        } else { // 无网络情况，直接显示传入的基础信息
            setPageDataWithoutNetWOrk();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, because its offline branch writes straight into
        // mName and mDeformity_num, and its request callback fills the other views.
        setContentView(R.layout.activity_handicapped_base_info);
        ButterKnife.bind(this);
        // Keeps the toolbar's own title empty; the visible title is set on mCenterTitleTextView in
        // initView.
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        initData();
        initView();
        initListener();

    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.app_name));
    }

    /**
     * Each extra is read only when its key is present, so a missing key leaves the field at its
     * default (null or false).
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_key_dis_survey_id")) {
            mDisSurveyId = intent.getStringExtra("intent_key_dis_survey_id");
        }
        if (intent != null && intent.hasExtra("entity")) {
            entity = (HandicappedEntity) intent.getSerializableExtra("entity");
        }
        if (intent != null && intent.hasExtra("intent_key_dis_survey_name")) {
            mDisSurveyName = intent.getStringExtra("intent_key_dis_survey_name");
        }
        if (intent != null && intent.hasExtra("R2_DIS_NO")) {
            mR2_DIS_NO = intent.getStringExtra("R2_DIS_NO");
        }
        if (intent != null && intent.hasExtra("AGE")) {
            mAGE = intent.getStringExtra("AGE");
        }
        if (intent != null && intent.hasExtra("intent_key_survey_way")) {
            mSurveyWay = intent.getStringExtra("intent_key_survey_way");
        }
        if (intent != null && intent.hasExtra("intent_key_lost_visit_reason_name")) {
            mLossVisitReason_Name = intent.getStringExtra("intent_key_lost_visit_reason_name");
        }
        if (intent != null && intent.hasExtra("intent_key_survey_way_name")) {
            mSurveyWayName = intent.getStringExtra("intent_key_survey_way_name");
        }
        if (intent != null && intent.hasExtra("intent_key_is_need_load")) {
            isNeedLoad = intent.getBooleanExtra("intent_key_is_need_load", false);
        }
        // 是否跳转至编辑界面标识符
        if (intent != null && intent.hasExtra("intent_key_is_to_submitted_edit_page")) {
            isToSubmittedEditPage = intent.getBooleanExtra("intent_key_is_to_submitted_edit_page", false);
        }
        // Same decision as in onRestart: with a network, the login flag wins over loading; without
        // one, only the passed-in name and number are shown.
        if (Utils.isNetworkConnected(this)) {  // 有网络情况
            if (Constants.WithouNetWorkLogin) {
                jumpToLoginActivity();
            } else if (Utils.isValidString(mDisSurveyId)) {
                getBaseInfo(mDisSurveyId);
            }
        } else { // 无网络情况，直接显示传入的基础信息
            setPageDataWithoutNetWOrk();

        }
        initMenuData();

    }

    @NonNull
    private String jumpToLoginActivity() {
        // 根据本地保存的用户信息跳转登录界面或手势验证界面
        String errorMessage = getString(R.string.login_token_invalidate);
        String username = ConfigManager.getStringSharedPreferences("user_name", this);
        // The stored user name is itself used as a preference key. An empty value under that key
        // leads to LoginActivity, and any other value leads to GestureVerifyActivity.
        if (ConfigManager.getStringSharedPreferences(username, this).equals("")) {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(HandicappedBaseInfoActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(HandicappedBaseInfoActivity.this, GestureVerifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return errorMessage;
    }


    private void initMenuData() {

    }

    private void initListener() {
        // Registration here is paired with the unregister call in onDestroy; the two
        // onEventMainThread handlers only receive messages in between.
        EventBusWrapper.getInstance().getEventBus().register(this);
        //监听左上角的返回箭头
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This activity handles both clicks in onClick, dispatching on the view ID.
        mDail.setOnClickListener(this);
        // 开始调查
        mBeginSurveyBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dail:
                doDail();
                break;

            case R.id.m_begin_survey_btn:
                // With isNeedLoad, both online and offline end at the survey method screen, unless
                // the login flag is set while online.
                if (isNeedLoad) { // 不需判断调查方式
                    // 开始调查
                    if (Utils.isNetworkConnected(this)) {  //在线
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                            return;
                        }
                        jumpToChooseSurveyMethodActivity(mDisSurveyId, mDisSurveyName, true);
                    } else { // 离线
                        jumpToChooseSurveyMethodActivity(mDisSurveyId, mDisSurveyName, true);
                    }
                } else { // 需判断调查方式
                    // Without a valid mode ID, or when findById returns null, the click falls
                    // through to break with no action.
                    if (Utils.isValidString(mSurveyWay)) {
                        SurveyModeEntity surveyModeEntity = SurveyModeEntity.findById(this, mSurveyWay);
                        if (surveyModeEntity != null) {
                            String is_fill_form = surveyModeEntity.getIS_FILL_FORM();
                            // Fill-form modes (IS_FILL_FORM "Y") go to a list screen whether or
                            // not there is a network, then return so the network check below is
                            // skipped.
                            if (Utils.isValidString(is_fill_form) && is_fill_form.equals("Y")) { // 如果是样表
                                if (isToSubmittedEditPage) {
                                    // The submitted-edit list gets isNeedLoad true and so may use
                                    // the server age, while the normal list gets false and so uses
                                    // mAGE.
                                    jumpToSubmittedEditListActivity(mDisSurveyId, mDisSurveyName, true, mSurveyWay);
                                } else {
                                    jumpToSurveyListActivity(mDisSurveyId, mDisSurveyName, false, mSurveyWay);
                                }
                                return;
                            }
                            // Any other mode requires a network; offline, the user only gets a
                            // toast and stays on this screen.
                            if (Utils.isNetworkConnected(this)) { // 有网络情况
                                if (isToSubmittedEditPage) {
                                    jumpToSubmittedChooseReasonActivity(mDisSurveyId, true, surveyModeEntity);
                                } else {
                                    jumpToChooseReasonActivity(mDisSurveyId, false, surveyModeEntity);
                                }
                            } else { // 无网络情况
                                showToast("离线情况下此模式无法使用，请在连接网络后使用");
                            }
                        }
                    }
                }

                break;

            default:
                break;
        }

    }

    private void jumpToChooseReasonActivity(String disSurveyId,
                                            boolean isNeedLoad, SurveyModeEntity entity) {
        // The survey way and its display name come from the looked-up mode entity, not from the
        // mSurveyWay and mSurveyWayName fields.
        Intent intent = new Intent(this, ChooseReasonActivity.class);
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_id", disSurveyId);
        intent.putExtra("intent_key_survey_way", entity.getSURVEY_WAY());
        intent.putExtra("intent_key_lost_visit_reason_name", mLossVisitReason_Name);
        intent.putExtra("intent_key_survey_way_name", entity.getSURVEY_WAY_NAME());
        startActivity(intent);
    }

    private void jumpToSubmittedChooseReasonActivity(String disSurveyId,
                                                     boolean isNeedLoad, SurveyModeEntity entity) {
        // Same extras as jumpToChooseReasonActivity; only the target class differs.
        Intent intent = new Intent(this, SubmittedChooseReasonActivity.class);
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_id", disSurveyId);
        intent.putExtra("intent_key_survey_way", entity.getSURVEY_WAY());
        intent.putExtra("intent_key_lost_visit_reason_name", mLossVisitReason_Name);
        intent.putExtra("intent_key_survey_way_name", entity.getSURVEY_WAY_NAME());
        startActivity(intent);
    }

    /**
     * Fetches the record for disSurveyId with the stored token and active INQU_ID, then fills the
     * views through setPageData on success.
     */
    private void getBaseInfo(String disSurveyId) {
        ActiveInfoEntity activeEntity = ConfigManager
                .getActiveInfoEntity(this);
        // With no active info saved, no request is sent and no progress is shown.
        if (activeEntity != null) {
            RequestHandlerHolder rhh = new RequestHandlerHolder();
            showProgress("", rhh);
            // The request handle is stored into the same holder that was already given to
            // showProgress.
            rhh.mHttpHandler = BusinessManager.getInstance(this).getHandicappedBaseInfo(new HandicappedBaseInfoRequest(
                    UserUtil.getToken(), activeEntity.getINQU_ID(), disSurveyId), new MyCallback<HandicappedBaseInfoEntity>() {
                @Override
                public void onSuccess(HandicappedBaseInfoEntity result, String message) {
                    // A null result leaves the current views and mBaseInfoEntity as they were.
                    if (result != null) {
                        LogUtil.d(TAG, "result.size: ");
                        mBaseInfoEntity = result;
                        setPageData();
                    }
                }

                @Override
                public void onSuccess(String result, String message) {

                }

                @Override
                public void onError(String errorCode, String message) {
                    // Errors only show the server message; previously shown data stays on screen.
                    showToast(message);
                }


                @Override
                public void onFinished() {
                    // Progress is dismissed here rather than in the success or error callbacks.
                    dismissProgress();
                }

                @Override
                public void onGetOrgResponse(ResponseInfo<String> response) {

                }
            });
        }

    }

    private void jumpToChooseSurveyMethodActivity(String disSurveyId, String entityDisSurveyName, boolean isNeedLoad) {
        Intent intent = new Intent(this, ChooseSurveyMethodActivity.class);
        intent.putExtra("intent_key_dis_survey_id", disSurveyId);
        intent.putExtra("intent_key_dis_survey_name", entityDisSurveyName);
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        intent.putExtras(bundle);
        // 无网络时mBaseInfoEntity为null，改用传入的年龄
        if (mBaseInfoEntity != null) {
            // The fallback to mAGE also applies when the request failed or has not yet returned.
            intent.putExtra("intent_key_handicapped_age", mBaseInfoEntity.getAGE());}else {
            intent.putExtra("intent_key_handicapped_age", mAGE);
            }
        startActivity(intent);
    }

    private void jumpToSurveyListActivity(String disSurveyId, String entityDisSurveyName,
                                          boolean isNeedLoad, String surveyWay) {
        Intent intent = new Intent(this, HandicappedSurveyListActivity.class);
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_id", disSurveyId);
        intent.putExtra("intent_key_dis_survey_name", entityDisSurveyName);
        // 从网络加载
        if (isNeedLoad) {
            intent.putExtra("intent_key_handicapped_age", mBaseInfoEntity.getAGE());
        } else { // 使用传入的年龄
            intent.putExtra("intent_key_handicapped_age", mAGE);
        }
        intent.putExtra("intent_key_survey_way", surveyWay);
        intent.putExtra("intent_key_survey_way_name",  mSurveyWayName);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void jumpToSubmittedEditListActivity(String disSurveyId,
                                                 String entityDisSurveyName, boolean isNeedLoad, String surveyWay) {
        Intent intent = new Intent(this, HandicappedSubmittedEditActivity.class);
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_id", disSurveyId);
        intent.putExtra("intent_key_dis_survey_name", entityDisSurveyName);
        // 加载网络数据
        if (isNeedLoad && mBaseInfoEntity != null) {
            intent.putExtra("intent_key_handicapped_age", mBaseInfoEntity.getAGE());
        } else { // 使用传入的年龄
            intent.putExtra("intent_key_handicapped_age", mAGE);
        }
        intent.putExtra("intent_key_survey_way", surveyWay);
        intent.putExtra("intent_key_survey_way_name",  mSurveyWayName);

        startActivity(intent);
    }


    private void doDail() {

    }

    /**
     * Only the name and disability number are known offline; every other field keeps its layout
     * text.
     */
    private void setPageDataWithoutNetWOrk() {
        mName.setText(mDisSurveyName);
        mDeformity_num.setText(mR2_DIS_NO);
    }

    private void setPageData() {
        if (mBaseInfoEntity != null) {
            mName.setText(mBaseInfoEntity.getR1_NAME());
            mId_num.setText(mBaseInfoEntity.getCRET_NO());
            // The birthday is reformatted from the server pattern yyyy-MM-dd'T'HH:mm:ss to
            // yyyy-MM-dd, so only the date part is shown.
            mBirth.setText(TimeUtil.formatDate(mBaseInfoEntity.getBIRTH_DAY(), "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"));
            // Household type, disability type and disability level arrive as numeric strings; each
            // is parsed to int and passed to a Utils helper, whose returned text is shown.
            mRegistered_type.setText(Utils.getRegisteredType(Integer.parseInt(mBaseInfoEntity.getR3_HJ_SORT())));
            mDeformity_num.setText(mBaseInfoEntity.getR2_DIS_NO());
            mTypeTxt.setText(Utils.getDIS_SORT(Integer.parseInt(mBaseInfoEntity.getDIS_SORT())));
            mLevel.setText(Utils.getDIS_LEVEL(Integer.parseInt(mBaseInfoEntity.getDIS_LEVEL())));
            String imgUrl = mBaseInfoEntity.getDISABLED_HEAD_URL();
            // With an empty or invalid URL no load is started, and mMyPhoto keeps whatever image
            // it already shows.
            if (Utils.isValidString(imgUrl)){
                mImageLoader.displayImage(imgUrl, mMyPhoto, mOptions);

            }
        }
    }

    // 收到已提交调查的更新消息
    public void onEventMainThread(HandicappedSubmittedUpdateMsg message) {
        // Any non-null message of this type closes the screen, whichever survey it concerns.
        if (message != null) {
            // 关闭此页面
            finish();
        }
    }

    // 收到未提交调查的更新消息
    public void onEventMainThread(HandicappedNotSubmitUpdateMsg message) {
        // Handled the same way as the submitted-update message.
        if (message != null) {
            // 关闭此页面
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the bus from delivering messages to this destroyed activity.
        EventBusWrapper.getInstance().getEventBus().unregister(this); //反注册EventBus
    }


}
