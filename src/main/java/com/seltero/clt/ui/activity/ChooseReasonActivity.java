/*
 * Lets the user pick a lost-visit reason from a list fetched with the user's token, then forwards
 * that choice to HandicappedSubmitActivity with survey details from the starting Intent. onCreate
 * binds the views and reads the Intent extras, and initData starts the request. It then installs
 * the listeners and the adapter. The success callback adds the reasons to mList and pre-marks any
 * whose name matches the reason name passed in. mSelectedEntity follows list taps and pre-marking,
 * and the submit button forwards it. The activity listens on the event bus, finishes when either
 * submit-related message arrives, and unregisters in onDestroy.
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
import com.seltero.clt.entity.LostVisitReasonEntity;
import com.seltero.clt.entity.eventmsg.HandicappedNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.HandicappedSubmittedUpdateMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.impl.GetLostVisitReasonRequest;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.ui.adapter.ChooseReasonAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;

public class ChooseReasonActivity extends BaseActivity {

    public static final String TAG = ChooseReasonActivity.class.getSimpleName();

    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;

    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;

    @Bind(R.id.m_list_view)
    ListView mListView;

    @Bind(R.id.m_empty_view)
    TextView mEmptyView;

    @Bind(R.id.m_submitted_submit_btn)
    Button mSubmittedSubmitBtn;


    /**
     * These fields are copied from the Intent and stay null when an extra is absent. The survey
     * fields are passed on unchanged to the submit screen, while mLossVisitReason_Name only
     * decides which fetched reason starts out chosen.
     */
    private String mDisSurveyId;
    private String mSurveyWay;
    private String mSurveyWayName;
    private String mLossVisitReason_Name;
    /**
     * Filled by the request callback and changed in place by taps. setAdapter hands this same
     * object to the adapter on its first call.
     */
    private ArrayList<LostVisitReasonEntity> mList = new ArrayList<LostVisitReasonEntity>();
    private ChooseReasonAdapter mAdapter;
    /**
     * The reason the submit button forwards. While it is null, the button only shows a toast.
     */
    private LostVisitReasonEntity mSelectedEntity;

    private static final boolean isShowEditItem = false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_reason);
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        // setAdapter is reached both here and from the request callback. Whichever call comes
        // first creates the adapter, and the other only refreshes it.
        initView();
        initData();
        initListener();
        setAdapter();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.lost_visit_reason_title));
        // While mList is empty the ListView shows mEmptyView, for example before any reasons are
        // added or when the server returns none.
        mListView.setEmptyView(mEmptyView);
    }

    private void initData() {
        Intent intent = getIntent();
        // Each extra is read only when present, so a missing key leaves its field null.
        if(intent != null && intent.hasExtra("intent_key_dis_survey_id")) {
            mDisSurveyId = intent.getStringExtra("intent_key_dis_survey_id");
        }

        if(intent != null && intent.hasExtra("intent_key_survey_way")) {
            mSurveyWay = intent.getStringExtra("intent_key_survey_way");
        }

        if(intent != null && intent.hasExtra("intent_key_lost_visit_reason_name")) {
            mLossVisitReason_Name = intent.getStringExtra("intent_key_lost_visit_reason_name");
        }

        if(intent != null && intent.hasExtra("intent_key_survey_way_name")) {
            mSurveyWayName = intent.getStringExtra("intent_key_survey_way_name");
        }

        getLostVisitReasonList();
    }

    private void initListener() {
        // Pairs with the unregister in onDestroy, so the bus no longer holds this activity after
        // it is destroyed.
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
                // Without a selection the tap shows a toast and never navigates.
                if(mSelectedEntity != null) {
                    jumpToSubmitActivity();
                } else {
                    showToast(R.string.please_choose_lost_visit_reason);
                }
            }
        });

        // Single choice: tapping the chosen item clears it, tapping another item moves the choice there
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LostVisitReasonEntity entity = mList.get(position);
                if(entity.isChosen()) {
                    entity.setIsChosen(false);
                    mSelectedEntity = null;

                } else {
                    entity.setIsChosen(true);
                    mSelectedEntity = entity;
                    // Example: with items 0 and 2 chosen, tapping unchosen item 1 marks it and
                    // clears 0 and 2, leaving only item 1 chosen.
                    for(int i = 0; i < mList.size(); i++) {
                        if(i != position && mList.get(i).isChosen()) {
                            mList.get(i).setIsChosen(false);
                        }
                    }
                }
                // The entities were changed in place, so the adapter only needs a refresh to
                // redraw their chosen state.
                setAdapter();
            }
        });
    }

    /**
     * Opens EditReasonActivity with only the survey id as an extra.
     */
    private void jumpToEditReasonActivity() {
        Intent intent = new Intent(this, EditReasonActivity.class);
        intent.putExtra("intent_key_dis_survey_id", mDisSurveyId);
        startActivity(intent);
    }

    private void getLostVisitReasonList() {
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        // showProgress receives the holder before its mHttpHandler is assigned from the request
        // call.
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this)
                .getLostVisitReasonList(new GetLostVisitReasonRequest(UserUtil.getToken()), new MyCallback<ArrayList<LostVisitReasonEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<LostVisitReasonEntity> result, String message) {
                        // A null or empty result leaves mList and the adapter untouched, so the
                        // empty view stays visible.
                        if (result != null && !result.isEmpty()) {
                            LogUtil.d(TAG, "result.size: " + result.size());
                            for(LostVisitReasonEntity entity : result) {
                                String dict_name = entity.getDICT_NAME();
                                // Pre-marking happens only when both names are valid strings.
                                // Every entity whose DICT_NAME equals the passed name is marked
                                // chosen. With two matches, both are marked and mSelectedEntity
                                // ends on the later one.
                                if(Utils.isValidString(dict_name) && Utils.isValidString(mLossVisitReason_Name)) {
                                    if(dict_name.equals(mLossVisitReason_Name)) {
                                        mSelectedEntity = entity;
                                        entity.setIsChosen(true);
                                    }
                                }
                            }
                            // Matching runs before the items join mList, so the first refresh
                            // already shows the pre-marked reason.
                            mList.addAll(result);
                            setAdapter();
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // On error only the message is shown, and mList keeps what it had.
                        showToast(message);
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> response) {

                    }

                    @Override
                    public void onFinished() {
                        // The progress shown in getLostVisitReasonList is dismissed here rather
                        // than in onSuccess or onError.
                        dismissProgress();
                    }
                });
    }

    private void jumpToSubmitActivity() {
        if(mSelectedEntity != null) {
            Intent intent = new Intent(this, HandicappedSubmitActivity.class);
            intent.putExtra("intent_key_dis_survey_id", mDisSurveyId);
            // The reason is sent as both its DICT_ID and its DICT_NAME, along with a flag telling
            // the submit screen it was opened from this lost-visit flow.
            intent.putExtra("intent_key_is_from_lost_visit", true);
            intent.putExtra("intent_key_lost_visit_reason", mSelectedEntity.getDICT_ID());
            intent.putExtra("intent_key_lost_visit_reason_name", mSelectedEntity.getDICT_NAME());
            intent.putExtra("intent_key_survey_way", mSurveyWay);
            intent.putExtra("intent_key_survey_way_name", mSurveyWayName);
            startActivity(intent);
        }
    }

    private void setAdapter() {
        // The first call creates the adapter on mList, and later calls only refresh it, so mList
        // must never be replaced with a new list object.
        if(mAdapter == null) {
            mAdapter = new ChooseReasonAdapter(this, mList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Receiving either message type finishes this screen, and a null message is ignored.
     */
    public void onEventMainThread(HandicappedSubmittedUpdateMsg message) {
        if(message != null) {
            finish();
        }
    }

    public void onEventMainThread(HandicappedNotSubmitUpdateMsg message) {
        if(message != null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering releases the bus's reference to this activity and stops these event
        // methods from being called afterwards.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

}
