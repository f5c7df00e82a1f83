/*
 * Shows the current survey's name and a four-tab pager of person lists, and keeps the local copy
 * of that survey in step with the server. On create, it registers a connectivity receiver and
 * builds the tabs. It then loads the survey either from the server, or offline from ConfigManager
 * and the database, and registers itself on the EventBus. When people are selected, a
 * SelectHandicappedMsg triggers a status-sync request whose reply arrives in SyncStatusHandler. A
 * successful reply posts HanCurrentSurveyRefreshPageMsg, which refreshData handles on a background
 * thread by saving the selection. It then sends REFRESH_PAGE back through the handler so the pager
 * is shown on the main thread. mHandicappedEntitySet carries the selection from the select event
 * to that later save.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.SyncStatusJsonListEntity;
import com.seltero.clt.entity.eventmsg.CancelDownloadStatusMsg;
import com.seltero.clt.entity.eventmsg.HanCurrentSurveyRefreshPageMsg;
import com.seltero.clt.entity.eventmsg.HandicappedFirstRefreshMsg;
import com.seltero.clt.entity.eventmsg.HandicappedNotSurveyUpdateMsg;
import com.seltero.clt.entity.eventmsg.SelectHandicappedMsg;
import com.seltero.clt.http.NetworkStateWithChangeReceiver;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetActiveInfoRequest;
import com.seltero.clt.http.webservicenet.requestentity.SynDownStatusRequest;
import com.seltero.clt.ui.adapter.MyFragmentPagerAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.fragment.HandicappedAllListFragment;
import com.seltero.clt.ui.fragment.HandicappedNotSubmitListFragment;
import com.seltero.clt.ui.fragment.HandicappedNotSurveyListFragment;
import com.seltero.clt.ui.fragment.HandicappedSubmittedListFragment;
import com.seltero.clt.ui.fragment.TabFragment;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;
import com.viewpagerindicator.TabPageIndicator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 当前调查界面
 * 展示当前调查及其残疾人列表
 */
public class HanCurrentSurveyActivity extends BaseActivity implements View.OnClickListener, NetworkStateWithChangeReceiver.ChangeWithNetWorkInteraction {
    public static final String TAG = HanCurrentSurveyActivity.class.getSimpleName();
    /**
     * Kept apart from the what values 0 and 1 that SyncStatusHandler uses for sync replies, so the
     * cases cannot collide.
     */
    private static final int REFRESH_PAGE = 10;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;
    @Bind(R.id.m_right_add_btn)
    TextView mRightAddBtn;
    @Bind(R.id.m_survey_name_text_view)
    TextView mSurveyNameTextView;
    @Bind(R.id.m_clear_btn)
    ImageView mSearchBtn;
    @Bind(R.id.m_search_input_box)
    EditText mSearchInputBox;
    @Bind(R.id.m_search_layout)
    LinearLayout mSearchLayout;
    @Bind(R.id.m_indicator)
    TabPageIndicator mTabPageIndicator;
    @Bind(R.id.m_view_pager)
    ViewPager mViewPager;
    @Bind(R.id.m_view_pager_layout)
    LinearLayout mViewPagerLayout;
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    /**
     * List order is tab order: all, not surveyed, surveyed but not submitted, submitted.
     */
    private List<TabFragment> mFragmentsList = new ArrayList<>();
    private MyFragmentPagerAdapter mAdapter;
    /**
     * Set by the select event and read again only after the sync succeeds; a second selection
     * before that reply replaces it.
     */
    private HashSet<HandicappedEntity> mHandicappedEntitySet;
    /**
     * Built during construction on the main thread, so its messages run on the main looper even
     * when sent from refreshData's background thread.
     */
    private SyncStatusHandler mSyncStatusHandler = new SyncStatusHandler(this);
    /**
     * Kept so onDestroy can unregister the same receiver instance.
     */
    private NetworkStateWithChangeReceiver net;

    // App Indexing API 客户端
    private GoogleApiClient client;

    /**
     * ButterKnife.bind must come before any view access. initFragments must fill mFragmentsList
     * before anything creates the adapter. The offline branch of initData can already call
     * setAdapter through showViewPagerLayout. In that case the setAdapter at the end only
     * notifies; otherwise it creates the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_han_current_survey);
        ButterKnife.bind(this);
        net = new NetworkStateWithChangeReceiver();
        net.setBRInteractionListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Matched by unregisterReceiver in onDestroy; the receiver calls setChangeWithNetWork on
        // each connectivity change.
        registerReceiver(net, filter);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        initView();
        initFragments();
        initData();
        initListener();
        setAdapter();
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.survey_current));
        // The add button is offered only while a network is connected; setChangeWithNetWork keeps
        // this in sync afterwards.
        if (Utils.isNetworkConnected(this)) {
            mRightAddBtn.setVisibility(View.VISIBLE);
        } else {
            mRightAddBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Online, the survey arrives asynchronously and setSurveyData fills the screen later. Offline,
     * the pager is shown only when a saved survey exists and the database holds at least one
     * person whose META_INQU_ID matches its INQU_ID. With no saved survey, the name view is hidden
     * and list stays null.
     */
    private void initData() {
        // 没网络时从本地读取当前调查
        if (Utils.isNetworkConnected(this)) {
            getActiveInfoList(1);
        } else {
            ActiveInfoEntity activeEntity = ConfigManager.getActiveInfoEntity(this);
            List<HandicappedEntity> list = null;
            if (activeEntity != null) {
                mSurveyNameTextView.setText(activeEntity.getINQU_NAME());
                list = DBManager.getInstance(this).getEntitiesByColumn(HandicappedEntity.class, "META_INQU_ID", activeEntity.getINQU_ID());
            } else {
                mSurveyNameTextView.setVisibility(View.GONE);
            }
            if (list != null && !list.isEmpty()) {
                showViewPagerLayout();
                EventBusWrapper.getInstance().getEventBus().post(new HandicappedFirstRefreshMsg());
            }
        }
    }

    private void initListener() {
        EventBusWrapper.getInstance().getEventBus().register(this);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRightAddBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the add button is routed here; the toolbar back arrow has its own listener.
        switch (v.getId()) {
            case R.id.m_right_add_btn:
                // When Constants.WithouNetWorkLogin is set, the user is sent to log in again
                // instead of opening the list.
                if (Constants.WithouNetWorkLogin) {
                    jumpToLoginActivity();
                } else {
                    jumpToNextPage();
                }
                break;
        }
    }

    /**
     * The gesture password is read from preferences under a key equal to the stored user_name. An
     * empty value opens LoginActivity; anything else opens GestureVerifyActivity. Both carry
     * isFromCheckLogin=true and FLAG_ACTIVITY_NEW_TASK.
     */
    @NonNull
    private String jumpToLoginActivity() {
        String content = getString(R.string.login_token_invalidate);
        String username = ConfigManager.getStringSharedPreferences("user_name", this);
        String gesturePassword = ConfigManager.getStringSharedPreferences(username, this);
        if (gesturePassword.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(this, GestureVerifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        return content;
    }

    /**
     * Only the first survey in a non-empty result is used. It is saved as the current survey and
     * then rendered. An empty or null result, like an error, clears the saved survey and shows the
     * empty view. onFinished hides the progress in every case.
     */
    private void getActiveInfoList(int type) {
        LogUtil.d(TAG, "type: " + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).getActiveInfoList(new GetActiveInfoRequest(UserUtil.getToken(), type), new MyCallback<ArrayList<ActiveInfoEntity>>() {
            @Override
            public void onSuccess(ArrayList<ActiveInfoEntity> result, String message) {
                if (result != null && !result.isEmpty()) {
                    LogUtil.d(TAG, "result.size: " + result.size());
                    mEmptyView.setVisibility(View.GONE);
                    ActiveInfoEntity entity = result.get(0);
                    // A null first entry leaves the screen and the saved survey unchanged.
                    if (entity != null) {// 如果没网当前调查为空，就什么也不做，如果新同步下来一份当前调查则会刷新界面
                        ConfigManager.saveCurActiveInfo(HanCurrentSurveyActivity.this, entity);
                        setSurveyData(entity);
                        mRightAddBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    clearCurrentActiveData();
                }
            }

            @Override
            public void onSuccess(String result, String message) {

            }

            @Override
            public void onError(String errorCode, String message) {
                showToast(message);
                clearCurrentActiveData();
            }

            @Override
            public void onGetOrgResponse(ResponseInfo<String> responseInfo) {

            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    /**
     * Removing the stored key means later offline starts and jumpToNextPage find no current
     * survey.
     */
    private void clearCurrentActiveData() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRightAddBtn.setVisibility(View.GONE);
        ConfigManager.removePropertyValue("current_active_info_json", this);
    }

    /**
     * Mirrors the offline branch of initData: the pager opens only when the database already has
     * people for this survey's INQU_ID.
     */
    private void setSurveyData(ActiveInfoEntity entity) {
        if (entity != null) {
            mSurveyNameTextView.setText(entity.getINQU_NAME());
            List<HandicappedEntity> list = DBManager.getInstance(this).getEntitiesByColumn(HandicappedEntity.class, "META_INQU_ID", entity.getINQU_ID());
            if (list != null && !list.isEmpty()) {
                showViewPagerLayout();
                EventBusWrapper.getInstance().getEventBus().post(new HandicappedFirstRefreshMsg());
            }
        }
    }

    /**
     * Reads the saved survey rather than any in-memory copy, so it works after offline starts. Its
     * INQU_ID is passed under intent_key_in_qu_id.
     */
    private void jumpToNextPage() {
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(this);
        if (entity != null) {
            Intent intent = new Intent(this, HandicappedListActivity.class);
            intent.putExtra("intent_key_in_qu_id", entity.getINQU_ID());
            startActivity(intent);
        } else {
            showToast(R.string.current_no_survey);
        }
    }

    /**
     * The ids arrive as one comma-separated string. For example, "12,15" deletes the person rows
     * and question rows for 12 and then for 15. One HandicappedNotSurveyUpdateMsg is then posted
     * for the whole batch, not one per id.
     */
    public void onEventMainThread(CancelDownloadStatusMsg message) {
        if (message != null) {
            String canceledIds = message.getCanceledHandicappedIdStr();
            if (Utils.isValidString(canceledIds)) {
                String[] canceledIdsArr = canceledIds.split(",");
                for (String canceledId : canceledIdsArr) {
                    HandicappedEntity.deleteById(this, canceledId);
                    HandicappedQuestionEntity.deleteById(this, canceledId);
                }
                EventBusWrapper.getInstance().getEventBus().post(new HandicappedNotSurveyUpdateMsg());
            }
        }
    }

    /**
     * The search layout and the pager are shown alternately; this switches to the pager and
     * refreshes the adapter.
     */
    private void showViewPagerLayout() {
        mSearchLayout.setVisibility(View.GONE);
        mViewPagerLayout.setVisibility(View.VISIBLE);
        setAdapter();
    }

    private void initFragments() {
        // 全部残疾人列表
        HandicappedAllListFragment handicappedAllListFragment = new HandicappedAllListFragment();
        mFragmentsList.add(handicappedAllListFragment);
        // 未调查残疾人列表
        HandicappedNotSurveyListFragment handicappedNotSurveyListFragment = new HandicappedNotSurveyListFragment();
        mFragmentsList.add(handicappedNotSurveyListFragment);
        // 已调查未提交残疾人列表
        HandicappedNotSubmitListFragment handicappedNotSubmitListFragment = new HandicappedNotSubmitListFragment();
        mFragmentsList.add(handicappedNotSubmitListFragment);
        // 已调查已提交残疾人列表
        HandicappedSubmittedListFragment handicappedSubmittedListFragment = new HandicappedSubmittedListFragment();
        mFragmentsList.add(handicappedSubmittedListFragment);
        // The limit equals the tab count (4), so every tab's fragment stays alive when swiping.
        mViewPager.setOffscreenPageLimit(mFragmentsList.size());
    }

    /**
     * The first call wires the adapter and indicator. Later calls only notify both, so the same
     * fragment list is reused.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList);
            mViewPager.setAdapter(mAdapter);
            mTabPageIndicator.setViewPager(mViewPager);
        } else {
            mAdapter.notifyDataSetChanged();
            mTabPageIndicator.notifyDataSetChanged();
        }
    }

    /**
     * The set is stored before syncing because refreshData saves these same entities only after
     * the server confirms.
     */
    public void onEventMainThread(SelectHandicappedMsg message) {
        if (message != null) {
            mHandicappedEntitySet = message.getSelectedHandicappedSet();
            syncStatus(mHandicappedEntitySet);
        }
    }

    /**
     * Each selected person becomes one entry holding its DIS_SURVEY_ID with HAS_DOWNLOAD "Y". Two
     * people give a two-element JSON array, sent with type 1. An empty or null set sends nothing.
     */
    private void syncStatus(HashSet<HandicappedEntity> handicappedEntitySet) {
        if (handicappedEntitySet != null && !handicappedEntitySet.isEmpty()) {
            ArrayList<SyncStatusJsonListEntity> list = new ArrayList<>();
            for (HandicappedEntity entity : handicappedEntitySet) {
                SyncStatusJsonListEntity syncStatusEntity = new SyncStatusJsonListEntity();
                syncStatusEntity.setKEY_ID(entity.getDIS_SURVEY_ID());
                syncStatusEntity.setHAS_DOWNLOAD("Y");
                list.add(syncStatusEntity);
            }

            Gson gson = new Gson();
            String jsonStr = gson.toJsonTree(list).getAsJsonArray().toString().trim(); // 列表转换成json字符串
            if (Utils.isValidString(jsonStr)) {
                syncStatus(jsonStr, 1);
            }
        }
    }

    /**
     * The reply is delivered to mSyncStatusHandler, whose cases 0 and 1 dismiss the progress shown
     * here.
     */
    private void syncStatus(String jsonStr, int type) {
        LogUtil.d(TAG, "jsonStr:" + jsonStr + "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        SynDownStatusRequest synDownStatusRequest = new SynDownStatusRequest(this, mSyncStatusHandler, "synDownStatus");
        synDownStatusRequest.setToken(UserUtil.getToken());
        synDownStatusRequest.setTtype(type);
        synDownStatusRequest.setJsonStr(jsonStr);
        synDownStatusRequest.sendRequest();
    }

    /**
     * Runs on an EventBus background thread, so the database save stays off the main thread.
     */
    public void onEventBackgroundThread(HanCurrentSurveyRefreshPageMsg msg) {
        refreshData();
    }

    /**
     * Each selected person is stamped with the saved survey's INQU_ID before being saved. If no
     * survey is saved, the entities are stored unchanged. The page refresh is routed through the
     * handler because this method runs off the main thread.
     */
    private void refreshData() {
        if (mHandicappedEntitySet != null && !mHandicappedEntitySet.isEmpty()) {
            ActiveInfoEntity activeEntity = ConfigManager.getActiveInfoEntity(this);
            for (HandicappedEntity entity : mHandicappedEntitySet) {
                if (entity != null && activeEntity != null) {
                    entity.setINQU_ID(activeEntity.getINQU_ID());
                }
            }
            DBManager.getInstance(this).saveOrUpdateAll(new ArrayList<HandicappedEntity>(mHandicappedEntitySet));
            EventBusWrapper.getInstance().getEventBus().post(new HandicappedNotSurveyUpdateMsg());
            sendRefreshPageMsg();
        }
    }

    private void sendRefreshPageMsg() {
        if (mSyncStatusHandler != null) {
            mSyncStatusHandler.sendEmptyMessage(REFRESH_PAGE);
        }
    }

    /**
     * Skips showViewPagerLayout when the pager is already visible, so repeated saves do not
     * re-notify the adapter.
     */
    private void refreshPageAfterAddData() {
        if (mViewPagerLayout.getVisibility() != View.VISIBLE) {
            showViewPagerLayout();
        }
    }

    /**
     * Both registrations from onCreate are undone here, so no bus events or connectivity callbacks
     * reach a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusWrapper.getInstance().getEventBus().unregister(this);
        unregisterReceiver(net);
    }

    /**
     * App Indexing API 的页面动作
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("HanCurrentSurvey Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * connect is called before start so the indexing action is reported on this client.
     */
    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    /**
     * end must run before disconnect, while the client is still in use.
     */
    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }


    /**
     * Besides toggling the add button, every connectivity change posts HandicappedFirstRefreshMsg.
     */
    @Override
    public void setChangeWithNetWork(Boolean networkstate) {
        if (networkstate) {
            mRightAddBtn.setVisibility(View.VISIBLE);
        } else {
            mRightAddBtn.setVisibility(View.GONE);
        }

        EventBusWrapper.getInstance().getEventBus().post(new HandicappedFirstRefreshMsg());
    }

    /**
     * The weak reference lets a destroyed activity be collected while messages are still queued.
     * handleMessage then returns without doing anything.
     */
    static class SyncStatusHandler extends Handler {
        private WeakReference<HanCurrentSurveyActivity> reference;

        public SyncStatusHandler(HanCurrentSurveyActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HanCurrentSurveyActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    activity.dismissProgress();
                    // what 0 carries an error text in obj, shown as a toast.
                    String errorString = (String) msg.obj;
                    activity.showToast(errorString);
                    break;
                case 1:
                    activity.dismissProgress();
                    // what 1 carries the server's JSON reply. A code other than
                    // Constants.SUCCESS_CODE shows the reply's msg if it is valid. Success posts
                    // the refresh event that leads to refreshData and then REFRESH_PAGE. A null
                    // obj dismisses the progress and does nothing else.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject != null) {
                        if (jsonObject.optInt("code") != Constants.SUCCESS_CODE) {
                            String msgString = jsonObject.optString("msg");
                            if (Utils.isValidString(msgString)) {
                                activity.showToast(msgString);
                            }
                        } else {
                            EventBusWrapper.getInstance().getEventBus().post(new HanCurrentSurveyRefreshPageMsg());
                        }
                    }
                    break;
                case REFRESH_PAGE:
                    activity.refreshPageAfterAddData();
                    break;
                default:
                    break;
            }
        }
    }
}
