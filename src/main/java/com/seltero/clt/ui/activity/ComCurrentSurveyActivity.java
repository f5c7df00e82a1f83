/*
 * Shows the survey currently active for the signed-in user and, below it, four tabbed lists of
 * communities stored locally for that survey. On start it either fetches the active survey from
 * the server and caches the first result, or, when offline, uses every community in the local
 * database; non-empty data reveals the pager and broadcasts a first-refresh event. Communities
 * picked on another screen arrive as an event, are reported to the server as downloaded, and after
 * a success reply are tagged with the active survey id, saved, and the pager is shown. Event-bus
 * registration in initListener is paired with unregistering in onDestroy.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.R;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.SyncStatusJsonListEntity;
import com.seltero.clt.entity.eventmsg.CancelComDownloadStatusMsg;
import com.seltero.clt.entity.eventmsg.ComCurrentSurveyRefreshPageMsg;
import com.seltero.clt.entity.eventmsg.CommunityFirstRefreshMsg;
import com.seltero.clt.entity.eventmsg.CommunityNotSurveyUpdateMsg;
import com.seltero.clt.entity.eventmsg.SelectCommunityMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetActiveInfoRequest;
import com.seltero.clt.http.webservicenet.requestentity.SynDownStatusRequest;
import com.seltero.clt.ui.adapter.MyFragmentPagerAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.fragment.CommunityAllListFragment;
import com.seltero.clt.ui.fragment.CommunityNotSubmitListFragment;
import com.seltero.clt.ui.fragment.CommunityNotSurveyListFragment;
import com.seltero.clt.ui.fragment.CommunitySubmittedListFragment;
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

public class ComCurrentSurveyActivity extends BaseActivity implements View.OnClickListener {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and must not be touched before that
     * call.
     */
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;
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
    @Bind(R.id.m_right_add_btn)
    TextView mRightAddBtn;

    /**
     * Created on the first setAdapter call; every later call only notifies the pager and the tab
     * indicator.
     */
    private MyFragmentPagerAdapter mAdapter;
    /**
     * The four tab fragments in tab order, built once in initFragments; the adapter is constructed
     * over this same list.
     */
    private List<TabFragment> mFragmentsList = new ArrayList<>();

    /**
     * Receives the status-sync results and the refresh-page message; it holds the activity through
     * a WeakReference so a pending message does not keep a finished activity reachable.
     */
    private SyncStatusHandler mSyncStatusHandler = new SyncStatusHandler(this);

    public static final String TAG = ComCurrentSurveyActivity.class.getSimpleName();

    /**
     * Communities from the last SelectCommunityMsg, kept so refreshData can save them once the
     * server confirms the sync.
     */
    HashSet<CommunityEntity> mCommunityEntitySet;

    /**
     * Handler what-code for showing the pager, distinct from 0 and 1, which handleMessage treats
     * as an error text and a JSON response.
     */
    private static final int REFRESH_PAGE = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_current_survey);
        // Binding must follow setContentView, since the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        // initFragments has to fill mFragmentsList before initData, which may call
        // showViewPagerLayout and so setAdapter over that list; the final setAdapter then either
        // creates the adapter or only notifies it if initData already did.
        initView();
        initFragments();
        initData();
        initListener();
        setAdapter();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.survey_current));
        mRightAddBtn.setVisibility(View.VISIBLE);
    }

    private void initData() {
        // Online, the active survey is requested with type 1; offline, the survey name is hidden
        // and every cached community decides whether the pager is shown.
        if (Utils.isNetworkConnected(this)) {
            getActiveInfoList(1);
        } else {
            mSurveyNameTextView.setVisibility(View.GONE);
            List<CommunityEntity> list = DBManager.getInstance(this).getALL(CommunityEntity.class);
            if (list != null && !list.isEmpty()) {
                showViewPagerLayout();
                EventBusWrapper.getInstance().getEventBus().post(new CommunityFirstRefreshMsg());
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
        switch (v.getId()) {
            case R.id.m_right_add_btn:
                jumpToNextPage();
                break;
        }
    }

    /**
     * The progress dialog receives rhh before the request starts, and the HTTP handler returned by
     * the request is stored in that same holder.
     */
    private void getActiveInfoList(int type) {
        LogUtil.d(TAG, "type: " + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).getActiveInfoList(new GetActiveInfoRequest(UserUtil
            .getToken(), type), new MyCallback<ArrayList<ActiveInfoEntity>>() {
            @Override public void onGetOrgResponse(ResponseInfo<String> response) {

            }

            @Override
            public void onSuccess(ArrayList<ActiveInfoEntity> result, String message) {
                // A null or empty list means there is no active survey, so the empty view shows,
                // the add button hides and the cached survey JSON is removed.
                if (result == null || result.isEmpty()) {
                    clearCurrentActiveData();
                } else {
                    LogUtil.d(TAG, "result.size: " + result.size());
                    mEmptyView.setVisibility(View.GONE);
                    // Only the first entry is used; it is cached through ConfigManager so
                    // jumpToNextPage and refreshData can read it later without another request.
                    ActiveInfoEntity entity = result.get(0);
                    if (entity != null) {
                        ConfigManager.saveCurActiveInfo(ComCurrentSurveyActivity.this, entity);
                        setSurveyData(entity);
                        mRightAddBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(String result, String message) {

            }

            @Override
            public void onError(String errorCode, String message) {
                // A failure is handled like having no active survey: the message is shown and the
                // same clearing runs.
                showToast(message);
                clearCurrentActiveData();
            }

            @Override
            public void onFinished() {
                // Closes the progress opened in getActiveInfoList.
                dismissProgress();
            }
        });
    }

    private void clearCurrentActiveData() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRightAddBtn.setVisibility(View.GONE);
        // Drops the stored "current_active_info_json" property, the same clearing step used for
        // both an empty result and an error.
        ConfigManager.removePropertyValue("current_active_info_json", this);
    }

    private void setSurveyData(ActiveInfoEntity entity) {
        if (entity != null) {
            mSurveyNameTextView.setText(entity.getINQU_NAME());
            // Finds stored communities whose META_INQU_ID column equals this survey's INQU_ID; if
            // none match, the pager stays hidden.
            List<CommunityEntity> list = DBManager.getInstance(this).getEntitiesByColumn
                (CommunityEntity.class, "META_INQU_ID", entity.getINQU_ID());
            if (list != null && !list.isEmpty()) {
                showViewPagerLayout();
                EventBusWrapper.getInstance().getEventBus().post(new CommunityFirstRefreshMsg());
            }
        }
    }

    private void jumpToNextPage() {
        // With no cached survey, a toast is shown instead of opening the community list.
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(this);
        if (entity != null) {
            Intent intent = new Intent(this, CommunityListActivity.class);
            intent.putExtra("intent_key_in_qu_id", entity.getINQU_ID());
            startActivity(intent);
        } else {
            showToast(R.string.current_no_survey);
        }
    }

    public void onEventMainThread(CancelComDownloadStatusMsg message) {
        if (message != null) {
            String idStr = message.getCanceledCommunityIdStr();
            // The id string is comma-separated, so "12,15" deletes communities 12 and 15 and then
            // posts one update; an invalid string deletes nothing and posts nothing.
            if (Utils.isValidString(idStr)) {
                String[] ids = idStr.split(",");
                for (String id: ids) {
                    CommunityEntity.deleteById(this, id);
                }
                EventBusWrapper.getInstance().getEventBus().post(new CommunityNotSurveyUpdateMsg());
            }
        }
    }

    private void showViewPagerLayout() {
        mSearchLayout.setVisibility(View.GONE);
        mViewPagerLayout.setVisibility(View.VISIBLE);

        // setAdapter creates the adapter on its first call and only refreshes it afterwards, so
        // this can run repeatedly.
        setAdapter();
    }

    private void initFragments() {
        TabFragment tabFragment1 = new CommunityAllListFragment();
        mFragmentsList.add(tabFragment1);

        TabFragment tabFragment2 = new CommunityNotSurveyListFragment();
        mFragmentsList.add(tabFragment2);

        TabFragment tabFragment3 = new CommunityNotSubmitListFragment();
        mFragmentsList.add(tabFragment3);

        TabFragment tabFragment4 = new CommunitySubmittedListFragment();
        mFragmentsList.add(tabFragment4);

        // A limit equal to the number of tabs, four here, keeps every page created instead of
        // rebuilding pages as the user swipes.
        mViewPager.setOffscreenPageLimit(mFragmentsList.size());
    }

    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentsList);// 将fragments与adpter进行绑定
            mViewPager.setAdapter(mAdapter);
            mTabPageIndicator.setViewPager(mViewPager);
        } else {
            mAdapter.notifyDataSetChanged();
            mTabPageIndicator.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(SelectCommunityMsg message) {
        if (message != null) {
            // The selection is kept before syncing because refreshData reads it only after the
            // server replies.
            mCommunityEntitySet = message.getSelectedCommunitySet();
            syncStatus(mCommunityEntitySet);
        }
    }

    private void syncStatus(HashSet<CommunityEntity> communityEntitySet) {
        // One entry is built per community, with KEY_ID set to its COMMU_SURVEY_ID and
        // HAS_DOWNLOAD "Y"; two communities yield a JSON array of two objects. A null or empty set
        // sends nothing.
        if (communityEntitySet != null && !communityEntitySet.isEmpty()) {
            ArrayList<SyncStatusJsonListEntity> list = new ArrayList<SyncStatusJsonListEntity>();
            for (CommunityEntity entity : communityEntitySet) {
                SyncStatusJsonListEntity syncStatusEntity = new SyncStatusJsonListEntity();
                syncStatusEntity.setKEY_ID(entity.getCOMMU_SURVEY_ID());
                syncStatusEntity.setHAS_DOWNLOAD("Y");
                list.add(syncStatusEntity);
            }
            Gson gson = new Gson();
            String jsonStr = gson.toJsonTree(list).getAsJsonArray().toString().trim();
            LogUtil.i("**Http-Response**", "ComCurrentSurveyActivity jsonStr = " + jsonStr);
            if (Utils.isValidString(jsonStr)) {
                syncStatus(jsonStr, 2);
            }
        }
    }

    /**
     * The reply does not come through a callback but through mSyncStatusHandler, whose cases 0 and
     * 1 close the progress opened here.
     */
    private void syncStatus(String jsonStr, int type) {
        LogUtil.d(TAG, "jsonStr:" + jsonStr + "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        SynDownStatusRequest synDownStatusRequest = new SynDownStatusRequest(this, mSyncStatusHandler,
            "synDownStatus");
        synDownStatusRequest.setToken(UserUtil.getToken());
        synDownStatusRequest.setTtype(type);
        synDownStatusRequest.setJsonStr(jsonStr);
        synDownStatusRequest.sendRequest();
    }

    static class SyncStatusHandler extends Handler {

        private WeakReference<ComCurrentSurveyActivity> reference;

        public SyncStatusHandler(ComCurrentSurveyActivity activity) {
            reference = new WeakReference<ComCurrentSurveyActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the activity has been collected, the message is dropped.
            ComCurrentSurveyActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Case 0 carries an error text in msg.obj, shown as a toast.
                case 0: {
                    activity.dismissProgress();
                    activity.showToast((String) msg.obj);
                    break;
                }
                case 1: {
                    activity.dismissProgress();
                    // Case 1 carries the JSON reply; a code equal to Constants.SUCCESS_CODE posts
                    // ComCurrentSurveyRefreshPageMsg, otherwise a non-empty "msg" is toasted.
                    // optInt returns 0 when "code" is absent.
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    if (jsonObject != null) {
                        int code = jsonObject.optInt("code");
                        if (code == Constants.SUCCESS_CODE) {
                            EventBusWrapper.getInstance().getEventBus().post(new ComCurrentSurveyRefreshPageMsg());
                        } else {
                            String msgString = jsonObject.optString("msg");
                            if (Utils.isValidString(msgString)) {
                                activity.showToast(msgString);
                            }
                        }
                    }
                    break;
                }
                case REFRESH_PAGE: {
                    // Sent by refreshData, which runs off the main thread; posting through this
                    // handler moves the view change back onto the thread that created it.
                    activity.refreshPageAfterAddData();
                }
            }
        }
    }

    /**
     * Runs on the event bus's background thread, so the database save happens off the UI thread
     * and view changes go through the handler.
     */
    public void onEventBackgroundThread(ComCurrentSurveyRefreshPageMsg msg) {
        refreshData();
    }

    private void refreshData() {
        // Each selected community gets the cached survey's INQU_ID before saving; if no survey is
        // cached, the communities are saved with their existing INQU_ID.
        if (mCommunityEntitySet != null && !mCommunityEntitySet.isEmpty()) {
            ActiveInfoEntity activeEntity = ConfigManager.getActiveInfoEntity(this);
            for (CommunityEntity entity : mCommunityEntitySet) {
                if (entity != null && activeEntity != null) {
                    entity.setINQU_ID(activeEntity.getINQU_ID());
                }
            }
            DBManager.getInstance(this).saveOrUpdateAll(new ArrayList<CommunityEntity>(mCommunityEntitySet));
            // 选择小区后，可能需要更新小区列表的标识。
            EventBusWrapper.getInstance().getEventBus().post(new CommunityNotSurveyUpdateMsg());
            sendRefreshPageMsg();
        }
    }

    private void sendRefreshPageMsg() {
        if (mSyncStatusHandler != null) {
            mSyncStatusHandler.sendEmptyMessage(REFRESH_PAGE);
        }
    }

    private void refreshPageAfterAddData() {
        // The pager is shown only if it is not already visible, so repeated syncs do not redo that
        // work.
        if (mViewPagerLayout.getVisibility() != View.VISIBLE) {
            showViewPagerLayout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initListener so the event bus stops delivering to this
        // activity.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }
}
