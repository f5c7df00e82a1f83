/*
 * Collects the filler, leader, contact and fill-time details for a community questionnaire, then
 * either saves them locally or submits the stored answers to the server. onCreate binds the views,
 * then initView, initData and initListener run in that order to fill the inputs and gather the
 * answers. checkInput must run before doSubmit, because doSubmit reads the fields that checkInput
 * fills. Answers and input details are merged into one map and sent as JSON. On success the
 * community row is marked, an event is posted and the local answers are deleted. A local save
 * instead packs the inputs into the community record so that a later visit can restore them.
 */
package com.seltero.clt.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.seltero.clt.R;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.db.db_module.CommunityQuestionEntity;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.SubmitQuestionEntity;
import com.seltero.clt.entity.SubmitResultEntity;
import com.seltero.clt.entity.eventmsg.CommunityNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.CommunitySubmittedUpdateMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.CommunitySubmitRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NetUtil;
import com.seltero.clt.utils.TimeUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single onClick handles both the submit and save buttons by switching on the view id; the
 * toolbar's back arrow uses its own listener.
 */
public class CommunitySubmitActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = CommunitySubmitActivity.class.getSimpleName();

    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView; // 标题

    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar; // ToolBar

    @Bind(R.id.m_author_input_box)
    EditText mAuthorInputBox; // 填表人输入框

    @Bind(R.id.m_date_input_box)
    EditText mDateInputBox; // 填表时间输入框

    @Bind(R.id.m_submitted_submit_btn)
    Button mSubmitBtn; // 提交按钮

    @Bind(R.id.save_btn)
    Button mSaveBtn; // 保存按钮

    @Bind(R.id.m_author_mobile_box)
    EditText mAuthorMobileBox; // 联系方式输入框

    @Bind(R.id.m_leader_input_box)
    EditText mLeaderInputBox; // 负责人输入框

    private String mAuthorName; // 填表人

    private String mAuthorMobile; // 联系方式

    private String mCurActiveId; // 当前问卷Id

    private String mSubmitDate; // 提交日期

    private String mCommunityId; // 社区Id

    private ArrayList<SubmitQuestionEntity> mSubmitQuestionList = new ArrayList<SubmitQuestionEntity>(); // 提交问题列表

    /**
     * Maps each answered question's META_NUM to its META_VALUE, and doSubmit later adds the
     * filler, phone, time and leader entries to the same map. This map, not mSubmitQuestionList,
     * is what gets serialized and sent.
     */
    private HashMap<String, String> mSubmitQuestionMap = new HashMap<String, String>();

    private String mDeviceIMEI; // 设备号

    private String mUserId; // 用户Id

    private String mLeaderName; // 负责人

    private String mCommunitySurveyId; // 社区问卷Id

    private String mMetaId; // MetaId

    private ActiveInfoEntity mActiveEntity; // 当前问卷实体类

    /**
     * Besides hiding the save button, this flag makes the back key show the exit dialog instead of
     * closing the screen directly.
     */
    private boolean isHideSaveBtn; // 是否隐藏保存按钮

    /**
     * When true, the answers come from the intent's serialized map instead of the database, and
     * isAnsweredCompletely is never computed, so it stays false.
     */
    private boolean isAlreadyHasData; // 问卷是否已经有数据

    private boolean isAnsweredCompletely; // 是否已经回答完问卷

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_submit);
        // Must follow setContentView and come before any use of the bound fields, which are null
        // until then.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        // initView runs before initData, so a valid report-time extra can replace the default
        // current time set here.
        initView();
        initData();
        initListener();
    }

    // 初始化View
    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.submit));
        mDateInputBox.setText(TimeUtil.getCurYMDHMSTime()); // 填表人时间默认为当前时间
    }

    // 初始化数据
    private void initData() {
        mActiveEntity = ConfigManager.getActiveInfoEntity(this); // 获取当前问卷信息
        Intent intent = getIntent();
        // Each of the three inputs uses a valid intent extra first and falls back to the value
        // stored through UserUtil.
        if (intent != null && intent.hasExtra("intent_key_fill_man")) {//获取上个页面填表人姓名
            String fillMan = intent.getStringExtra("intent_key_fill_man");
            if (Utils.isValidString(fillMan)) {
                mAuthorInputBox.setText(fillMan);
            } else {
                mAuthorInputBox.setText(UserUtil.getCommunity_submit_reporter());
            }
        } else {
            mAuthorInputBox.setText(UserUtil.getCommunity_submit_reporter());
        }
        if (intent != null && intent.hasExtra("intent_key_report_man")) {
            String reportMan = intent.getStringExtra("intent_key_report_man");
            if (Utils.isValidString(reportMan)) {
                mLeaderInputBox.setText(reportMan);
            } else {
                mLeaderInputBox.setText(UserUtil.getCommunity_submit_leader());
            }
        } else {
            mLeaderInputBox.setText(UserUtil.getCommunity_submit_leader());
        }
        if (intent != null && intent.hasExtra("intent_key_report_tel")) {
            String tel = intent.getStringExtra("intent_key_report_tel");
            if (Utils.isValidString(tel)) {
                mAuthorMobileBox.setText(tel);
            } else {
                mAuthorMobileBox.setText(UserUtil.getCommunity_submit_phone());
            }
        } else {
            mAuthorMobileBox.setText(UserUtil.getCommunity_submit_phone());
        }

        // This block runs after the three defaults above, so a saved KEEP_PARAMS_ONE on the
        // community record overrides them field by field, for example a saved leader replaces the
        // intent's report man.
        if (intent != null && intent.hasExtra("intent_key_community_id")) {//获取上个页面社区编码
            mCommunityId = intent.getStringExtra("intent_key_community_id");
            CommunityEntity entity = CommunityEntity.findByOUCODE(this, mCommunityId); //根据社区Id获取单个社区
            if (entity != null) {
                mCommunitySurveyId = entity.getCOMMU_SURVEY_ID(); //获取社区问卷Id

                String keepParamOne = entity.getKEEP_PARAMS_ONE();
                if (Utils.isValidString(keepParamOne)) { // 初始化填写的相关信息
                    initInputInfo(keepParamOne);
                }

            }
        }
        // The active-id extra decides the source. When it is present, mMetaId is read from the
        // intent as well and is null if its own extra is absent. Only without that extra are both
        // ids taken from the current questionnaire entity.
        if (intent != null && intent.hasExtra("intent_key_active_id")) { //获取上个页面当前活动Id
            mMetaId = intent.getStringExtra("intent_key_meta_id");
            mCurActiveId = intent.getStringExtra("intent_key_active_id");
        } else if (mActiveEntity != null) {
            mMetaId = mActiveEntity.getCOMMU_TABLE_MODEL();
            mCurActiveId = mActiveEntity.getINQU_ID();
        }
        if (intent != null && intent.hasExtra("intent_key_is_hide_save_btn")) {
            isHideSaveBtn = intent.getBooleanExtra("intent_key_is_hide_save_btn", false); // 是否隐藏保存按钮
            if (isHideSaveBtn) {
                mSaveBtn.setVisibility(View.GONE);
            }
        }
        if (intent != null && intent.hasExtra("intent_key_report_time")) { // 检查填表时间在是否存在
            String time = intent.getStringExtra("intent_key_report_time");
            if (Utils.isValidString(time)) {
                mDateInputBox.setText(time);
            }
        }
        if (intent != null && intent.hasExtra("intent_key_is_already_has_data")) { // 问卷是否已经有数据
            isAlreadyHasData = intent.getBooleanExtra("intent_key_is_already_has_data", false);
        }
        // mUserId stays null when no user info is stored.
        if (UserUtil.getUserInfo(this) != null) {
            mUserId = UserUtil.getUserInfo(this).getUSER_ID();
        }
        mDeviceIMEI = Utils.getDeviceID(this);
        if (!isAlreadyHasData) {
            if (Utils.isValidString(mCurActiveId) && Utils.isValidString(mCurActiveId)) {
                // Loads the saved answers for this active id and community. They are copied into
                // the submit collections only if judgeIsAnsweredComplete accepts the list.
                List<CommunityQuestionEntity> mQuestionsList = DBManager.getInstance(this).getAllQuestionsByActiveIdAndCommunityId(mCurActiveId, mCommunityId);
                if (mQuestionsList != null && !mQuestionsList.isEmpty()) {
                    isAnsweredCompletely = judgeIsAnsweredComplete(mQuestionsList); // 是否回答完所有的问题
                    if (isAnsweredCompletely) { // 问卷完全回答完才获取回答的问题
                        for (CommunityQuestionEntity entity : mQuestionsList) {
                            // Null entries, hidden questions and questions without a META_NUM are
                            // skipped. A repeated META_NUM keeps the value of the later entry in
                            // the map.
                            if (entity != null && Utils.isValidString(entity.getMETA_NUM()) && !entity.isShouldHide()) {
                                LogUtil.d(TAG, "META_NAME: " + entity.getMETA_NAME());
                                LogUtil.d(TAG, "META_NUM: " + entity.getMETA_NUM());
                                LogUtil.d(TAG, "META_VALUE_ID: " + entity.getMETA_VALUE());
                                SubmitQuestionEntity submitQuestionEntity = new SubmitQuestionEntity();
                                submitQuestionEntity.setMETA_NUM(entity.getMETA_NUM());
                                submitQuestionEntity.setMETA_VALUE_ID(entity.getMETA_VALUE());
                                mSubmitQuestionList.add(submitQuestionEntity);
                                mSubmitQuestionMap.put(entity.getMETA_NUM(), entity.getMETA_VALUE());
                            }
                        }
                    }
                }
            }
        } else {
            // Replaces the whole answer map with the one from the intent. Without that extra the
            // map stays empty.
            if (intent != null && intent.hasExtra("intent_key_data")) {
                mSubmitQuestionMap = (HashMap<String, String>) intent.getSerializableExtra("intent_key_data");
            }
        }
    }

    // 初始化填写的相关信息
    private void initInputInfo(String keepParamOne) {
        if (!TextUtils.isEmpty(keepParamOne)) {
            // The dollar sign is escaped because split takes a regex, where a bare $ means end of
            // input. For example, "=A$=B$=C" splits into "=A", "=B" and "=C", and substring(1)
            // drops each leading "=".
            String[] params = keepParamOne.split("\\$");
            // Any string with fewer than three parts is ignored. A part that is just "=" has
            // length 1 and is skipped, so that input keeps the text it already had.
            if (params.length >= 3) { // =负责人$=填表人$=联系方式
                String leaderName = params[0];
                if (Utils.isValidString(leaderName) && leaderName.length() > 1) { // 负责人
                    mLeaderInputBox.setText(leaderName.substring(1));
                }

                String authorName = params[1];
                if (Utils.isValidString(authorName) && authorName.length() > 1) { // 填表人姓名
                    mAuthorInputBox.setText(authorName.substring(1));
                }

                String authorMobile = params[2];
                if (Utils.isValidString(authorMobile) && authorMobile.length() > 1) { // 联系方式
                    mAuthorMobileBox.setText(authorMobile.substring(1));
                }
            }
        }
    }

    // 判断是否已经回答完问卷: 最后一个显示的问题是否已有答案
    private boolean judgeIsAnsweredComplete(List<CommunityQuestionEntity> questionsList) {
        // Walks backwards and lets only the last visible question decide. For example, with [q1
        // answered, q2 visible and unanswered, q3 hidden], q3 is skipped and q2 breaks the loop
        // with false. An empty list, or a list with only null or hidden entries, also gives false.
        if (questionsList != null && !questionsList.isEmpty()) {
            int size = questionsList.size();
            for (int i = size - 1; i >= 0; i--) {
                CommunityQuestionEntity lastQuestionEntity = questionsList.get(i);
                if (lastQuestionEntity != null && !lastQuestionEntity.isShouldHide()) {
                    if (Utils.isValidString(lastQuestionEntity.getMETA_VALUE())) {
                        return true;
                    } else {
                        break;
                    }
                }
            }
        }
        return false;
    }

    // 添加Listener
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_submitted_submit_btn: // 提交按钮
                // Submitting requires that the answers were loaded from the database in initData
                // and judged complete. checkInput runs only after that, and it also caches the
                // trimmed inputs that doSubmit uses.
                if (!isAlreadyHasData && isAnsweredCompletely) { //  如果数据已经存在就不再重新生成数据,判断数据是否已经回答完整
                    if (checkInput()) {
                        doSubmit();
                    } else {
                        showToast(R.string.please_input_all_info);
                    }
                } else {
                    showToast(R.string.please_answer_all_the_question);
                }
                break;
            case R.id.save_btn: // 保存按钮
                doLocalSave();
                break;
        }
    }

    //  保存问卷数据到本地
    private void doLocalSave() {
        // If no community row matches mCommunityId, nothing is saved or posted, but the screen
        // still closes below.
        CommunityEntity communityEntity = CommunityEntity.findByOUCODE(this, mCommunityId); //根据社区Id获取单个社区信息
        if (communityEntity != null) {
            communityEntity.setSURVEY_STATUS("100");  // 待上传
            communityEntity.setIsAnsweredCompletely(1);
            String leaderName = mLeaderInputBox.getText().toString().trim();
            String authorName = mAuthorInputBox.getText().toString().trim();
            String authorMobile = mAuthorMobileBox.getText().toString().trim();
            LogUtil.d(TAG, "leaderName: " + leaderName + " authorName: " + authorName + " authorMobile: " + authorMobile);
            StringBuilder builder = new StringBuilder();
            // Writes the "=leader$=filler$=phone" layout that initInputInfo reads back. For
            // example, leader A, filler B and phone C give "=A$=B$=C". An empty input still leaves
            // a lone "=", which keeps three parts.
            builder.append("=").append(leaderName).append("$").append("=").append(authorName).append("$").append("=").append(authorMobile);
            String keepParamsOne = builder.toString();
            communityEntity.setKEEP_PARAMS_ONE(keepParamsOne);
            LogUtil.d(TAG, "keepParamsOne: " + keepParamsOne);

            // The same values become the fallbacks that initData uses the next time the screen
            // opens without intent extras.
            UserUtil.setCommunity_submit_reporter(authorName);
            UserUtil.setCommunity_submit_phone(authorMobile);
            UserUtil.setCommunity_submit_leader(leaderName);

            DBManager.getInstance(this).saveOrUpdate(communityEntity); // 更新数据状态
            EventBusWrapper.getInstance().getEventBus().post(new CommunityNotSubmitUpdateMsg()); // 发送通知消息
        }
        finish();
    }

    // 对输入内容进行校验
    private boolean checkInput() {
        // Values are trimmed, so input that is only spaces becomes empty and may fail the
        // isValidString check.
        mAuthorName = mAuthorInputBox.getText().toString().trim();
        mAuthorMobile = mAuthorMobileBox.getText().toString().trim();
        mSubmitDate = mDateInputBox.getText().toString().trim();
        mLeaderName = mLeaderInputBox.getText().toString().trim();
        return Utils.isValidString(mAuthorName) && Utils.isValidString(mAuthorMobile)
                && Utils.isValidString(mSubmitDate) && Utils.isValidString(mLeaderName);
    }

    // 提交问卷数据
    private void doSubmit() {
        LogUtil.d(TAG, "mCommunitySurveyId: " + mCommunitySurveyId);
        LogUtil.d(TAG, "mMetaId: " + mMetaId);
        LogUtil.d(TAG, "mCurActiveId: " + mCurActiveId);
        LogUtil.d(TAG, "mUserId: " + mUserId);
        LogUtil.d(TAG, "mDeviceIMEI: " + mDeviceIMEI);
        LogUtil.d(TAG, "Ttype: 2");
        LogUtil.d(TAG, "mAuthorName: " + mAuthorName);
        LogUtil.d(TAG, "mAuthorMobile: " + mAuthorMobile);
        LogUtil.d(TAG, "mSubmitDate: " + mSubmitDate);
        LogUtil.d(TAG, "mLeaderName: " + mLeaderName);
        // These entries share the answer map, so a question whose META_NUM equals one of these
        // keys would be overwritten. Each stored default is updated only when its value is valid.
        if (Utils.isValidString(mAuthorName)) {
            mSubmitQuestionMap.put("FILL_MAN", mAuthorName);
            UserUtil.setCommunity_submit_reporter(mAuthorName);
        }
        if (Utils.isValidString(mAuthorMobile)) {
            mSubmitQuestionMap.put("FILL_TEL", mAuthorMobile);
            UserUtil.setCommunity_submit_phone(mAuthorMobile);
        }
        if (Utils.isValidString(mSubmitDate)) {
            mSubmitQuestionMap.put("FILL_TIME", mSubmitDate);
        }
        if (Utils.isValidString(mLeaderName)) {
            mSubmitQuestionMap.put("RESPONS_MAN", mLeaderName);
            UserUtil.setCommunity_submit_leader(mLeaderName);
        }
        Gson gson = new Gson(); // 将Map数据转换成Json数据
        String formData = gson.toJson(mSubmitQuestionMap);
        LogUtil.d(TAG, "formData: " + formData);
        if (Utils.isValidString(formData)) {
            // Gson turns the map into one JSON object, and the brackets wrap it into a one-element
            // array, e.g. {"FILL_MAN":"A"} becomes [{"FILL_MAN":"A"}].
            formData = "[" + formData + "]";
            LogUtil.d(TAG, "encode formData: " + formData);
            // The network check comes after the payload is built. When offline, only a toast is
            // shown and no request is sent.
            if (!NetUtil.isNetworkAvailable(this)) {
                showToast(getString(R.string.network_invalid_new)); //网络无法连接
            } else {
                doSubmit(formData);
            }
        }
    }

    // 提交问卷数据
    private void doSubmit(String formData) {
        LogUtil.d(TAG, "formData:" + formData);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        // The holder is handed to the progress display first and only then receives the HTTP
        // handler returned by the request call.
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this)
                .submitCommunitySurveyList(new CommunitySubmitRequest(UserUtil.getToken(), mCurActiveId, formData, 2, mCommunitySurveyId, mMetaId, mUserId, mDeviceIMEI),
                        new MyCallback<SubmitResultEntity>() {


                            @Override
                            public void onSuccess(String result, String message) {

                            }

                            @Override
                            public void onSuccess(SubmitResultEntity result, String message) {
                                LogUtil.d(TAG, "result.size: ");
                                showToast(R.string.submit_sucess);
                                // Looks up the community row by its OUCODE column and sets it to
                                // status "2". A local save, by contrast, sets "100".
                                CommunityEntity communityEntity = DBManager.getInstance(CommunitySubmitActivity.this)
                                        .getEntityByColumn(CommunityEntity.class, "OUCODE", mCommunityId);
                                communityEntity.setSURVEY_STATUS("2"); // 已上传
                                DBManager.getInstance(CommunitySubmitActivity.this).saveOrUpdate(communityEntity);
                                EventBusWrapper.getInstance().getEventBus().post(new CommunitySubmittedUpdateMsg()); //发送通知消息
                                // The saved answers for this questionnaire and community are
                                // removed only after the status update is persisted and the event
                                // is posted.
                                deleteQuestion();
                                finish();
                            }

                            @Override
                            public void onError(String errorCode, String message) {
                                // These four error codes show the generic network message, and any
                                // other code shows the server's message as it came.
                                if (errorCode.equals("ERROR_-1") || errorCode.equals("112") || errorCode.equals("110") || errorCode.equals("119")) {
                                    showToast(getString(R.string.network_invalid_new));
                                } else {
                                    showToast(message);
                                }
                            }

                            @Override
                            public void onFinished() {
                                // Closes the progress that was opened before the request was sent.
                                dismissProgress();
                            }

                        });
    }

    private void deleteQuestion() {
        // Matches rows where both META_INQU_ID equals the current active id and META_OUCODE equals
        // the community id, so answers for other communities or questionnaires are kept.
        WhereBuilder whereBuilder = WhereBuilder.b("META_INQU_ID", "=", mCurActiveId).and("META_OUCODE", "=", mCommunityId);
        DBManager.getInstance(this).deleteByBuilder(CommunityQuestionEntity.class, whereBuilder);
    }

    // 按下Back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean z;
        // The back key is intercepted only when the save button is hidden. Every other key, and
        // back when saving is allowed, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isHideSaveBtn) {
            showExitDialog();
            z = true;
        } else {
            z = super.onKeyDown(keyCode, event);
        }
        return z;
    }

    // 显示退出提示Dialog
    private void showExitDialog() {
        showAlertDialog(getString(R.string.save_questionnaire_content), getString(R.string.will_lost), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { // 点击确定后删除问题并退出
                // Confirming deletes the locally saved answers before closing, so they are not
                // there the next time this questionnaire is opened.
                deleteQuestion();
                finish();
            }
        }, null);
    }

}
