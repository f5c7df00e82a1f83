/*
 * Lets the user pick one lost-visit reason for a disability survey record and passes it on to the
 * submit screen. On start it reads the survey id, the survey way and any previously recorded
 * reason name from the intent. It then fetches the reason list from the server and, when a reason
 * name was given, also fetches the survey's other details. Each click leaves at most one reason
 * chosen in mSelectedEntity. The submit button forwards that choice and the fetched details to
 * HandicappedSubmitActivity unless the choice equals the recorded reason. The screen listens on
 * the event bus and closes itself when a submitted or not-submitted update message arrives.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedQuestionnaireOtherEntity;
import com.seltero.clt.entity.LostVisitReasonEntity;
import com.seltero.clt.entity.eventmsg.HandicappedNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.HandicappedSubmittedUpdateMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetHandicappedSurveyListOtherRequest;
import com.seltero.clt.http.request.impl.GetLostVisitReasonRequest;
import com.seltero.clt.ui.adapter.ChooseReasonAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;

public class SubmittedChooseReasonActivity extends BaseActivity {

    public static final String TAG = SubmittedChooseReasonActivity.class.getSimpleName();

    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_list_view)
    ListView mListView;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;
    private ChooseReasonAdapter mAdapter;
    /**
     * Backing list for ChooseReasonAdapter. It is only appended to, and only when the reason list
     * request succeeds with a non-empty result.
     */
    private ArrayList<LostVisitReasonEntity> mList = new ArrayList<>();
    private String mDisSurveyId;
    private String mSurveyWay;
    private String mSurveyWayName;
    private String mLossVisitReason_Name;   //失访原因名称 用于获取选中的对象
    /**
     * Kept in step with the chosen flags. It is set on selection, or when the fetched list
     * contains the recorded reason name, and cleared when the chosen row is tapped again. While it
     * is null, the submit button only shows a prompt.
     */
    private LostVisitReasonEntity mSelectedEntity;    //当前选中的失访原因
    @Bind(R.id.m_submitted_submit_btn)
    Button mSubmittedSubmitBtn;
    private static final boolean isShowEditItem = false;

    /**
     * 残疾人调查表其他信息
     */
    private HandicappedQuestionnaireOtherEntity mOtherEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_reason);
        ButterKnife.bind(this);

        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        // initView installs the empty view before any data arrives, and initData starts the
        // network requests. setAdapter works whichever caller reaches it first, this one or the
        // list request's callback, because it creates the adapter only when none exists yet.
        initView();
        initData();
        initListener();
        setAdapter();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.lost_visit_reason_title));
        // The ListView itself shows mEmptyView whenever the adapter has no rows, so no manual
        // visibility switching is needed.
        mListView.setEmptyView(mEmptyView);
    }

    private void initData() {
        Intent intent = getIntent();
        //残疾人调查表id
        if (intent != null && intent.hasExtra("intent_key_dis_survey_id")) {
            mDisSurveyId = intent.getStringExtra("intent_key_dis_survey_id");
        }
        //调查方式
        if (intent != null && intent.hasExtra("intent_key_survey_way")) {
            mSurveyWay = intent.getStringExtra("intent_key_survey_way");
        }
        //失访原因名称
        if (intent != null && intent.hasExtra("intent_key_lost_visit_reason_name")) {
            mLossVisitReason_Name = intent.getStringExtra("intent_key_lost_visit_reason_name");
            if (Utils.isValidString(mLossVisitReason_Name)) {
                // The other-details request runs only when a valid recorded reason name was
                // passed. It sends the active entity's INQU_ID as the activity id and a type of 1.
                ActiveInfoEntity mActiveEntity = ConfigManager.getActiveInfoEntity(this);
                getSurveyListOtherData(mDisSurveyId, mActiveEntity.getINQU_ID(), 1);
            }
        }
        //调查方式名字
        if (intent != null && intent.hasExtra("intent_key_survey_way_name")) {
            mSurveyWayName = intent.getStringExtra("intent_key_survey_way_name");
        }
        getLostVisitReasonList();
    }

    private void initListener() {
        // Registration here is paired with unregister in onDestroy. The onEventMainThread handlers
        // below only receive messages while the screen is registered.
        EventBusWrapper.getInstance().getEventBus().register(this);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSubmittedSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectedEntity != null) {
                    // The name of the chosen reason is compared with the passed-in reason name.
                    // When they match, nothing is submitted.
                    if (Utils.isValidString(mLossVisitReason_Name) && mLossVisitReason_Name.equals(mSelectedEntity.getDICT_NAME())) {   //与残疾人调查表填写的失访原因相同 则不需要再提交
                        showToast(R.string.no_change_lost_visit_reason);
                    } else {
                        jumpToSubmitActivity();
                    }
                } else {
                    showToast(R.string.please_choose_lost_visit_reason);
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Toggles selection under single-choice rules. Example with three rows and row 0
            // chosen: tapping row 2 flags it, makes it mSelectedEntity, and the loop clears row 0.
            // Tapping row 2 again clears its flag and leaves mSelectedEntity null.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LostVisitReasonEntity entity = mList.get(position);
                if (entity.isChosen()) {    //当前点击项已经选中 则取消选中
                    entity.setIsChosen(false);
                    mSelectedEntity = null;
                } else {
                    entity.setIsChosen(true);
                    mSelectedEntity = entity;   //设置当前选中的原因项
                    for (int i = 0; i < mList.size(); i++) {
                        if (i != position) {
                            LostVisitReasonEntity listEntity = mList.get(i);
                            if (listEntity.isChosen()) {
                                listEntity.setIsChosen(false);
                            }
                        }
                    }
                }
                // Redraws the rows so the changed chosen flags become visible.
                setAdapter();
            }
        });
    }

    /**
     * 跳转到编辑失访原因页面
     */
    private void jumpToEditReasonActivity() {
        Intent intent = new Intent(this, EditReasonActivity.class);
        intent.putExtra("intent_key_dis_survey_id", mDisSurveyId);
        startActivity(intent);
    }

    /**
     * 获取失访原因列表
     */
    private void getLostVisitReasonList() {
        // The progress indicator is shown with this holder and dismissed again in onFinished,
        // whatever the outcome.
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).getLostVisitReasonList(
                new GetLostVisitReasonRequest(UserUtil.getToken()), new MyCallback<ArrayList<LostVisitReasonEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<LostVisitReasonEntity> result, String message) {
                        if (result != null && !result.isEmpty()) {
                            LogUtil.d(TAG, "result.size: " + result.size());
                            // Every entry whose DICT_NAME equals the recorded reason name is
                            // flagged chosen. If several match, the last one becomes
                            // mSelectedEntity while all of them stay flagged.
                            for (LostVisitReasonEntity entity : result) {
                                String dict_name = entity.getDICT_NAME();
                                if (Utils.isValidString(dict_name) && Utils.isValidString(mLossVisitReason_Name)) {
                                    if (dict_name.equals(mLossVisitReason_Name)) {    //获取到已选中的失访原因
                                        mSelectedEntity = entity;
                                        entity.setIsChosen(true);
                                    }
                                }
                            }
                            // Results are appended rather than replacing the list. A null or empty
                            // result adds nothing and leaves the empty view showing.
                            mList.addAll(result);
                            setAdapter();
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                });
    }

    /**
     * 调查记录提交
     */
    private void jumpToSubmitActivity() {
        if (mSelectedEntity != null) {
            Intent intent = new Intent(this, HandicappedSubmitActivity.class);
            intent.putExtra("intent_key_dis_survey_id", mDisSurveyId);
            intent.putExtra("intent_key_is_from_lost_visit", true);
            // The chosen reason is sent twice: its DICT_ID under the reason key and its DICT_NAME
            // under the reason-name key.
            intent.putExtra("intent_key_lost_visit_reason", mSelectedEntity.getDICT_ID());
            intent.putExtra("intent_key_lost_visit_reason_name", mSelectedEntity.getDICT_NAME());
            intent.putExtra("intent_key_survey_way", mSurveyWay);
            intent.putExtra("intent_key_survey_way_name", mSurveyWayName);
            intent.putExtra("intent_key_is_hide_save_btn", true);  //隐藏残疾人调查表提交界面的保存按钮
            // Fill-in details are attached only if the other-details response has already arrived,
            // and each one only when it is a valid string. FILL_TIME goes under the report-time
            // key and FILL_TEL under the report-tel key.
            if (mOtherEntity != null) {
                if (Utils.isValidString(mOtherEntity.getFILL_MAN())) {
                    intent.putExtra("intent_key_fill_man", mOtherEntity.getFILL_MAN());
                }
                if (Utils.isValidString(mOtherEntity.getFILL_TIME())) {
                    intent.putExtra("intent_key_report_time", mOtherEntity.getFILL_TIME());
                }
                if (Utils.isValidString(mOtherEntity.getREPORT_MAN())) {
                    intent.putExtra("intent_key_report_man", mOtherEntity.getREPORT_MAN());
                }
                if (Utils.isValidString(mOtherEntity.getFILL_TEL())) {
                    intent.putExtra("intent_key_report_tel", mOtherEntity.getFILL_TEL());
                }
            }
            startActivity(intent);
        }
    }

    /**
     * 设置listView的适配器
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new ChooseReasonAdapter(this, mList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Either update message posted on the event bus closes this screen; a null message is ignored.
     */
    public void onEventMainThread(HandicappedSubmittedUpdateMsg message) {
        if (message != null) {
            finish();
        }
    }

    public void onEventMainThread(HandicappedNotSubmitUpdateMsg message) {
        if (message != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further update messages from reaching this finished activity.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    /**
     * 获取残疾人调查表的其他信息
     */
    private void getSurveyListOtherData(String disSurveyId, String activeId, int type) {
        LogUtil.d(TAG, "disSurveyId:" + disSurveyId + "; activeId:" + activeId + "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        // Unlike the reason list request, this one shows no progress indicator. A non-null result
        // is kept in mOtherEntity for jumpToSubmitActivity, and errors only show a toast.
        rhh.mHttpHandler = BusinessManager.getInstance(this).getHandicappedSurveyListOther(
                new GetHandicappedSurveyListOtherRequest(UserUtil.getToken(), disSurveyId, activeId, type),
                new MyCallback<HandicappedQuestionnaireOtherEntity>() {

                    @Override
                    public void onSuccess(HandicappedQuestionnaireOtherEntity result, String message) {
                        if (result != null) {
                            mOtherEntity = result;
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
