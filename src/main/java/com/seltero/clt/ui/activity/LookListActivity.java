/*
 * Shows entries fetched from the server for an area id passed in the intent. The user can filter
 * them by keyword and by four spinners, select some, and send the selection back over the event
 * bus. Fetched data goes from the HTTP callback in getHandicappedList onto the event bus, then
 * through onEventBackgroundThread, where processHandicappedStatus fills in local survey status and
 * groups entries by community. From there UIHandler appends the batch on the main thread and runs
 * doSearch. doSearch filters a copy of the list on a worker thread and posts the matches to
 * mHandler, which shows them in the search result list. The add button posts
 * mSelectedHandicappedSet, which both lists share, and then finishes the activity.
 */
package com.seltero.clt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.DownloadStatusEntity;
import com.seltero.clt.entity.LookEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.SurveyStatusEntity;
import com.seltero.clt.entity.eventmsg.LookListDataProcessMsg;
import com.seltero.clt.entity.eventmsg.LookselectedMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetLookListRequest;
import com.seltero.clt.http.request.impl.GetMenuListRequest;
import com.seltero.clt.ui.adapter.ChooseLookAdapter;
import com.seltero.clt.ui.adapter.DownloadStatusSpinnerAdapter;
import com.seltero.clt.ui.adapter.SearchSpinnerAdapter;
import com.seltero.clt.ui.adapter.SurveyStatusSpinnerAdapter;
import com.seltero.clt.ui.adapter.SurveyWaySpinnerAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NoFastClickUtils;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LookListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = LookListActivity.class.getSimpleName();
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_total_com_num_text_view)
    TextView mTotalComNumTextView;
    @Bind(R.id.m_show_com_num_text_view)
    TextView mShowComNumTextView;
    @Bind(R.id.m_total_sel_com_num_text_view)
    TextView mTotalSelComNumTextView;
    @Bind(R.id.m_select_all_btn)
    TextView mSelectAllUnDownloadBtn;
    @Bind(R.id.m_cancel_select_all_btn)
    TextView mCancelSelectAllBtn;
    @Bind(R.id.m_list_view)
    PullToRefreshListView mPullToRefreshListView;
    @Bind(R.id.m_search_result_list_view)
    ListView mSearchResultListView;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;
    /**
     * The ListView inside mPullToRefreshListView, taken in initView; the empty view and the item
     * click listener are attached to it.
     */
    private ListView mActualListView;
    private ChooseLookAdapter mAdapter;
    @Bind(R.id.m_search_spinner)
    Spinner mSearchSpinner;
    @Bind(R.id.m_clear_btn)
    ImageView mCleanBtn;
    @Bind(R.id.m_search_input_box)
    EditText mSearchInputBox;
    @Bind(R.id.m_right_add_btn)
    TextView mRightAddBtn;
    @Bind(R.id.m_download_status_spinner)
    Spinner mDownloadStatusSpinner;
    @Bind(R.id.m_survey_status_spinner)
    Spinner mSurveyStatusSpinner;
    @Bind(R.id.m_survey_way_spinner)
    Spinner mSurveyWaySpinner;
    @Bind(R.id.filter)
    Button mFilter;
    /**
     * Page to request next. It starts at 1, goes up by one after each batch that is parsed, and is
     * reset to 1 by a pull-down.
     */
    private int mPageNum = 1;
    /**
     * The server's "total" field, shown as the total count only when Constants.isSupportPage is
     * on.
     */
    private int mTotalNum = 0;
    /**
     * Stand-alone community named with the all-community string, whose codes are "0". It becomes a
     * key of mAllDataHashMap and so an option in the community spinner, and isOUNAMESame passes
     * every entry while it is selected.
     */
    private CommunityEntity mAllCommunityHandicapped;
    /**
     * Current community filter. It is null until the spinner reports a selection, and while it is
     * null isOUNAMESame passes every entry.
     */
    private CommunityEntity mCommunityEntity;
    private SurveyModeEntity mSurveyModeEntity;
    private DownloadStatusEntity mDownloadStatusEntity;
    private SurveyStatusEntity mSurveyStatusEntity;
    private List<SurveyStatusEntity> mSurveyStatusList;
    private List<DownloadStatusEntity> mDownloadStatusList;
    private SurveyWaySpinnerAdapter mSurveyWaySpinnerAdapter;
    /**
     * Filtered entries shown by mSearchResultListView. Only mHandler replaces its contents, on the
     * main thread.
     */
    private ArrayList<LookEntity> mSearchResultList = new ArrayList<LookEntity>();
    /**
     * Set to true by doSearch on its worker thread, and set back to false only when the search box
     * is emptied. It decides which list cancelAllSelect redraws and which list
     * checkAndSelectUnDownloadCommunity selects from.
     */
    private boolean isInSearchMode = false;
    /**
     * Latest text of the search box, kept by afterTextChanged and read by the filter and clear
     * buttons.
     */
    private String mKey = "";
    private ChooseLookAdapter mSearchResultAdapter;
    private SearchSpinnerAdapter mSpinnerAdapter;
    /**
     * Selection shared by both lists. Search results hold the same objects as the full list, so
     * membership depends on LookEntity's equals and hashCode.
     */
    private HashSet<LookEntity> mSelectedHandicappedSet = new HashSet<LookEntity>();
    /**
     * Backing list of the community spinner. processHandicappedStatus rebuilds it in place, so
     * spinner positions index straight into it.
     */
    private ArrayList<CommunityEntity> mCommunityNameList = new ArrayList<CommunityEntity>();
    private String mInQuId;
    /**
     * Fetched entries grouped by community; created on the first non-empty batch.
     */
    private HashMap<CommunityEntity, ArrayList<LookEntity>> mAllDataHashMap;
    /**
     * Every entry fetched so far, in arrival order. The main adapter is built on this same list,
     * so appending to it and calling notifyDataSetChanged refreshes the screen.
     */
    private ArrayList<LookEntity> mHandicappedByCommunityList = new ArrayList<LookEntity>();
    /**
     * Receives processed batches from the background event thread. It is created along with the
     * activity, so it delivers on that thread, the main one.
     */
    private UIHandler mSyncStatusHandler = new UIHandler(this);
    private DownloadStatusSpinnerAdapter mDownloadStatusSpinnerAdapter;
    private SurveyStatusSpinnerAdapter mSurveyStatusSpinnerAdapter;
    /**
     * Message code shared by onEventBackgroundThread and UIHandler.
     */
    private static final int REFRESH_PAGE = 10;
    /**
     * Survey way choices. After getMenuList succeeds, index 0 is the "all" entry with an empty
     * way.
     */
    private List<SurveyModeEntity> mMenuList = new ArrayList<SurveyModeEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handicapped_list);
        ButterKnife.bind(this);
        // Registration comes before initData starts the first fetch, because fetched batches reach
        // this activity only as events.
        EventBusWrapper.getInstance().getEventBus().register(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // With paging on, only a pull from the bottom is allowed, and it loads the next page; with
        // paging off, no pull gesture is available.
        if (Constants.isSupportPage) {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-down throws away the loaded entries and starts again from page 1.
                mHandicappedByCommunityList.clear();
                mPageNum = 1;
                getHandicappedList(mPageNum, mInQuId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPageNum was already advanced by the last successful batch, so this asks for the
                // following page.
                getHandicappedList(mPageNum, mInQuId);
            }
        });
        mActualListView = mPullToRefreshListView.getRefreshableView();
        mActualListView.setEmptyView(mEmptyView);
        // 设置navigation中btn显示效果
        mRightAddBtn.setText(getString(R.string.add_to_my_survey_list));
        mRightAddBtn.setCompoundDrawables(null, null, null, null);
        mRightAddBtn.setVisibility(View.VISIBLE);
        // All three counters read zero until the first batch arrives.
        mTotalComNumTextView.setText(getString(R.string.total_community_num, 0));
        mShowComNumTextView.setText(getString(R.string.show_community_num, 0));
        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, 0));
    }

    private void initData() {
        mAllCommunityHandicapped = new CommunityEntity();
        mAllCommunityHandicapped.setOUNAME(getString(R.string.all_community));
        mAllCommunityHandicapped.setOUCODE("0");
        mAllCommunityHandicapped.setINQU_ID("0");

        // Without the "intent_key_in_qu_id" extra no list request is made, and the list stays
        // empty while the spinners still load.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_key_in_qu_id")) {
            mInQuId = intent.getStringExtra("intent_key_in_qu_id");
        }

        if (Utils.isValidString(mInQuId)) {
            getHandicappedList(mPageNum, mInQuId);
        }

        // Survey way choices come from a server call; the download and survey status choices are
        // built locally and bound at once.
        initSurveyWayData();
        initDownloadStatusData();
        initSurveyStatusData();
    }

    private void initSurveyWayData() {
        getMenuList();
    }

    private void initDownloadStatusData() {
        mDownloadStatusList = DownloadStatusEntity.getAllDownloadStatus(this);
        setDownloadStatusAdapter();
        // Default download filter, used until the spinner reports a selection.
        mDownloadStatusEntity = DownloadStatusEntity.getAllDownloadStatusEntity(this);
    }

    private void initSurveyStatusData() {
        mSurveyStatusList = SurveyStatusEntity.getAllSurveyStatus(this, true);
        setSurveyStatusAdapter();
        mSurveyStatusEntity = SurveyStatusEntity.getAllSurveyStatusEntity(this);
    }

    /**
     * Resets the choices to one "all" entry whose way is empty, which isSurveyModeSame treats as
     * no filter.
     */
    private void initFirstSurveyWay() {
        mMenuList.clear();
        SurveyModeEntity surveyModeEntity = new SurveyModeEntity();
        surveyModeEntity.setSURVEY_WAY_NAME(getString(R.string.all));
        surveyModeEntity.setSURVEY_WAY("");
        mMenuList.add(surveyModeEntity);
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRightAddBtn.setOnClickListener(this);
        mFilter.setOnClickListener(this);
        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int pos, long id) {
                // The pull-to-refresh list places a header row above the data, so click positions
                // are shifted by one: pos 1 is index 0 of mHandicappedByCommunityList.
                int position = pos - 1;
                LookEntity handicappedEntity = mHandicappedByCommunityList.get(position);
                LogUtil.d(TAG, "setOnItemClickListener getR1_NAME:" + handicappedEntity.getR1_NAME());
                // Flips the entry's chosen flag and keeps the shared set in step with it;
                // setAdapter then redraws the rows and updates the selected count.
                if (handicappedEntity.isChosen()) {
                    handicappedEntity.setIsChosen(false);
                    mSelectedHandicappedSet.remove(handicappedEntity);
                } else {
                    handicappedEntity.setIsChosen(true);
                    mSelectedHandicappedSet.add(handicappedEntity);
                }

                LogUtil.d(TAG, "setOnItemClickListener mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
                setAdapter();
            }
        });

        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The search list has no header row, so its position is used as the index
                // directly.
                LookEntity handicappedEntity = mSearchResultList.get(position);
                LogUtil.d(TAG, "setOnItemClickListener getR1_NAME:" + handicappedEntity.getR1_NAME());
                if (handicappedEntity.isChosen()) {
                    handicappedEntity.setIsChosen(false);
                    mSelectedHandicappedSet.remove(handicappedEntity);
                } else {
                    handicappedEntity.setIsChosen(true);
                    mSelectedHandicappedSet.add(handicappedEntity);
                }

                LogUtil.d(TAG, "setOnItemClickListener mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
                setSearchResultAdapter();
            }
        });

        mCancelSelectAllBtn.setOnClickListener(this);
        mSelectAllUnDownloadBtn.setText("全选");
        mSelectAllUnDownloadBtn.setOnClickListener(this);
        mCleanBtn.setOnClickListener(this);

        // Returning true consumes every editor action, so the keyboard action key does nothing
        // beyond what the key listener below does.
        mSearchInputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return true;
            }
        });

        mSearchInputBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing alone never filters; only the filter or clear button runs doSearch.
                // Emptying the box leaves search mode, and if the search list was showing, the
                // full list is shown again.
                mKey = s.toString();
                if (!Utils.isValidString(mKey)) {
                    if (isInSearchMode) {
                        setAdapter();
                    }
                    isInSearchMode = false;
                }
            }
        });

        mSearchInputBox.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key hides the keyboard; every other key passes through untouched.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {    // 修改回车键功能
                    // 先隐藏键盘
                    if (getCurrentFocus() != null)
                        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(
                                        getCurrentFocus()
                                                .getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Returning false lets the Enter key still reach the box after the keyboard is
                // hidden.
                return false;
            }
        });

        mSearchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Picking a community only records the filter, which takes effect on the next
                // doSearch. Positions match because the spinner's adapter is built on
                // mCommunityNameList.
                mCommunityEntity = mCommunityNameList.get(position);
                LogUtil.d(TAG, "communityName: " + mCommunityEntity.getOUNAME());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mDownloadStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions match mDownloadStatusList because the adapter is built on that list.
                // As with the other spinners, the new filter applies only on the next search.
                DownloadStatusEntity downloadStatusEntity = mDownloadStatusList.get(position);
                LogUtil.d(TAG, "downloadStatusEntity.getTitle: " + downloadStatusEntity.getTitle());
                mDownloadStatusEntity = downloadStatusEntity;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the same default that initDownloadStatusData sets.
                mDownloadStatusEntity = DownloadStatusEntity.getAllDownloadStatusEntity(LookListActivity.this);
            }
        });

        mSurveyStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SurveyStatusEntity surveyStatusEntity = mSurveyStatusList.get(position);
                LogUtil.d(TAG, "surveyStatusEntity.getTitle: " + surveyStatusEntity.getTitle());
                mSurveyStatusEntity = surveyStatusEntity;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the same default that initSurveyStatusData sets.
                mSurveyStatusEntity = SurveyStatusEntity.getAllSurveyStatusEntity(LookListActivity.this);
            }
        });

        mSurveyWaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // mMenuList is the spinner's backing list, so the position indexes it directly.
                SurveyModeEntity surveyModeEntity = mMenuList.get(position);
                LogUtil.d(TAG, "surveyModeEntity.getTitle: " + surveyModeEntity.getSURVEY_WAY_NAME());
                mSurveyModeEntity = surveyModeEntity;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With no selection, the survey way filter reverts to the all-modes entity.
                mSurveyModeEntity = SurveyModeEntity.getAllSurveyModeEntity(LookListActivity.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_select_all_btn:
                checkAndSelectUnDownloadCommunity();
                break;
            case R.id.m_cancel_select_all_btn:
                cancelAllSelect();
                break;
            case R.id.filter:
                // NoFastClickUtils drops a repeated tap, so two searches do not start close
                // together.
                if (!NoFastClickUtils.isFastClick()) {
                    doSearch(mKey);
                }
                break;
            case R.id.m_right_add_btn:
                // An empty selection only shows a toast and keeps the activity open.
                if (mSelectedHandicappedSet == null || mSelectedHandicappedSet.isEmpty()) {
                    showToast(R.string.please_choose_handicapped);
                } else {
                    // The shared set itself is posted, and the activity closes right after.
                    LookselectedMsg msg = new LookselectedMsg();
                    msg.setSelectedHandicappedSet(mSelectedHandicappedSet);
                    EventBusWrapper.getInstance().getEventBus().post(msg);
                    finish();
                }
                break;
            case R.id.m_clear_btn:
                // The clear button runs the same search with the current key; it does not empty
                // the box.
                if (!NoFastClickUtils.isFastClick()) {
                    doSearch(mKey);
                }
                break;
            default:
                break;
        }
    }

    private void cancelAllSelect() {
        mSelectedHandicappedSet.clear();

        // Only the full list's flags are reset, but search results hold the same objects, so their
        // flags are reset too before the redraw.
        for (LookEntity handicapped : mHandicappedByCommunityList) {
            handicapped.setIsChosen(false);
        }

        if (isInSearchMode) {
            setSearchResultAdapter();
        } else {
            setAdapter();
        }

        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, mSelectedHandicappedSet.size()));
    }

    private boolean isCanEdit(LookEntity leadEntity) {
        return leadEntity != null && "0".equals(leadEntity.getSURVEY_STATUS())
                && !"Y".equals(leadEntity.getHAS_DOWNLOAD());
    }

    /**
     * Despite its name, this selects every non-null entry in the current list, whichever is on
     * screen, with no download check. It first clears the selection and every chosen flag, so
     * entries that were chosen in the other list are no longer chosen.
     */
    private void checkAndSelectUnDownloadCommunity() {
        mSelectedHandicappedSet.clear();
        for (LookEntity leadEntity : mHandicappedByCommunityList) {
            if (leadEntity != null) {
                leadEntity.setIsChosen(false);
            }
        }

        if (isInSearchMode) {
            if (mSearchResultList != null && !mSearchResultList.isEmpty()) {
                for (LookEntity leadEntity : mSearchResultList) {
                    if (leadEntity != null) {
                        mSelectedHandicappedSet.add(leadEntity);
                        leadEntity.setIsChosen(true);
                    }
                }

                setSearchResultAdapter();
                LogUtil.d(TAG, "isInSearchMode checkAndSelectUnDownloadCommunity mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
            }
        } else {
            if (mHandicappedByCommunityList != null && !mHandicappedByCommunityList.isEmpty()) {
                for (LookEntity leadEntity : mHandicappedByCommunityList) {
                    if (leadEntity != null) {
                        mSelectedHandicappedSet.add(leadEntity);
                        leadEntity.setIsChosen(true);
                    }
                }

                setAdapter();
                LogUtil.d(TAG, "isInSearchMode checkAndSelectUnDownloadCommunity mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
            }
        }

        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, mSelectedHandicappedSet.size()));
    }

    /**
     * The first call builds the adapter on mHandicappedByCommunityList; later calls only notify,
     * because the adapter keeps that same list. It always ends by showing the full list and hiding
     * the search list.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new ChooseLookAdapter(LookListActivity.this, mHandicappedByCommunityList);
            mActualListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }

        // With paging on, the total is the server count. For example, 20 of 120 loaded shows a
        // total of 120 and 20 shown.
        if (Constants.isSupportPage) {
            mTotalComNumTextView.setText(getString(R.string.total_community_num, mTotalNum));
        } else {
            mTotalComNumTextView.setText(getString(R.string.total_community_num, mHandicappedByCommunityList.size()));
        }

        mShowComNumTextView.setText(getString(R.string.show_community_num, mHandicappedByCommunityList.size()));
        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, mSelectedHandicappedSet.size()));
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        mSearchResultListView.setVisibility(View.GONE);
    }

    /**
     * Lazy pattern used for all four spinners: create and attach once, then only notify when the
     * backing list has changed in place.
     */
    private void setSurveyWayAdapter() {
        if (mSurveyWaySpinnerAdapter == null) {
            mSurveyWaySpinnerAdapter = new SurveyWaySpinnerAdapter(this, mMenuList);
            mSurveyWaySpinner.setAdapter(mSurveyWaySpinnerAdapter);
        } else {
            mSurveyWaySpinnerAdapter.notifyDataSetChanged();
        }
    }

    private void setDownloadStatusAdapter() {
        if (mDownloadStatusSpinnerAdapter == null) {
            mDownloadStatusSpinnerAdapter = new DownloadStatusSpinnerAdapter(this, mDownloadStatusList);
            mDownloadStatusSpinner.setAdapter(mDownloadStatusSpinnerAdapter);
        } else {
            mDownloadStatusSpinnerAdapter.notifyDataSetChanged();
        }
    }

    private void setSurveyStatusAdapter() {
        if (mSurveyStatusSpinnerAdapter == null) {
            mSurveyStatusSpinnerAdapter = new SurveyStatusSpinnerAdapter(this, mSurveyStatusList);
            mSurveyStatusSpinner.setAdapter(mSurveyStatusSpinnerAdapter);
        } else {
            mSurveyStatusSpinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after processHandicappedStatus has rebuilt mCommunityNameList in place, so a notify
     * is enough to show the new communities.
     */
    private void setSpinnerAdapter() {
        if (mSpinnerAdapter == null) {
            mSpinnerAdapter = new SearchSpinnerAdapter(this, mCommunityNameList);
            mSearchSpinner.setAdapter(mSpinnerAdapter);
        } else {
            mSpinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests one page for the given area id with the user's token and org code. The progress
     * indicator receives the holder before its handler is filled in by the request call below.
     */
    private void getHandicappedList(int page, String inQuId) {
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        GetLookListRequest request = new GetLookListRequest(page,
                UserUtil.getToken(), UserUtil.getOUCODE(this), inQuId, "1");
        // With this flag set, the raw-string onSuccess is the one that parses the body and total
        // here.
        request.parseResultMyself = true;
        rhh.mHttpHandler = BusinessManager.getInstance(this).getLookList(
                request, new MyCallback<ArrayList<LookEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<LookEntity> result, String message) {
                        // This typed variant fills both counters from this batch's size alone and
                        // does not read the server total.
                        mPullToRefreshListView.onRefreshComplete();
                        if (result != null) {
                            LogUtil.d(TAG, "result.size: " + result.size());
                            mTotalComNumTextView.setText(getString(R.string.total_community_num, result.size()));
                            mShowComNumTextView.setText(getString(R.string.show_community_num, result.size()));
                            LookListDataProcessMsg msg = new LookListDataProcessMsg();
                            msg.setmHandicappedList(result);
                            EventBusWrapper.getInstance().getEventBus().post(msg);
                            // The page advances only when a batch arrives; a failed call leaves
                            // mPageNum unchanged, so a retry asks for the same page.
                            mPageNum++;
                        }
                    }

                    @Override
                    public void onSuccess(String result, String message) {
                        try {
                            JSONObject response = new JSONObject(result);
                            // On any code other than SUCCESS_CODE the list is left as it is; only
                            // the progress indicator and the refresh animation stop.
                            if (response.getInt("code") == Constants.SUCCESS_CODE) {
                                String resultData = response.optString("body");
                                // getInt throws JSONException when "total" is missing; the catch
                                // below then drops the whole batch and nothing is posted.
                                mTotalNum = response.getInt("total");

                                Gson resultGson = new Gson();

                                // Gson yields null for an empty body, which skips all updates,
                                // including the page advance.
                                ArrayList<LookEntity> resultObj = resultGson.fromJson(resultData, new TypeToken<ArrayList<LookEntity>>() {
                                }.getType());
                                if (resultObj != null) {
                                    LogUtil.d(TAG, "result.size: " + resultObj.size());
                                    if (Constants.isSupportPage) {
                                        mTotalComNumTextView.setText(getString(R.string.total_community_num, mTotalNum));
                                    } else {
                                        mTotalComNumTextView.setText(getString(R.string.total_community_num, resultObj.size()));
                                    }

                                    mShowComNumTextView.setText(getString(R.string.show_community_num, resultObj.size()));
                                    if (Constants.isSupportPage) {
                                        mShowComNumTextView.setVisibility(View.VISIBLE);
                                    }

                                    LookListDataProcessMsg msg = new LookListDataProcessMsg();
                                    msg.setmHandicappedList(resultObj);
                                    // The batch is handed on for background processing; no list is
                                    // changed on this thread.
                                    EventBusWrapper.getInstance().getEventBus().post(msg);
                                    mPageNum++;
                                }
                            } else {
                                dismissProgress();
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        } catch (JSONException e) {
                            // Parse failures are only printed; the list and the page number stay
                            // as they were.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        mPullToRefreshListView.onRefreshComplete();
                        dismissProgress();
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<java.lang.String> response) {
                        mPullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                        mPullToRefreshListView.onRefreshComplete();
                    }
                });
    }

    /**
     * By the event bus naming convention this runs on a background thread, which keeps the local
     * database lookups in processHandicappedStatus off the main thread. A null or empty batch
     * stops here and never reaches the screen.
     */
    public void onEventBackgroundThread(final LookListDataProcessMsg msg) {
        if (msg != null) {
            ArrayList<LookEntity> handicappedList = msg.getmHandicappedList();

            if (handicappedList != null && !handicappedList.isEmpty()) {
                handicappedList = processHandicappedStatus(handicappedList);
                // Obtaining the message from the handler sets it as the target, so sendMessage
                // delivers it to UIHandler.
                Message message = mSyncStatusHandler.obtainMessage();
                message.obj = handicappedList;
                message.what = REFRESH_PAGE;
                mSyncStatusHandler.sendMessage(message);
            }
        }
    }

    /**
     * Static, holding only a weak reference, so queued messages do not keep a finished activity
     * alive. Once the activity has been collected, its messages are ignored.
     */
    static class UIHandler extends android.os.Handler {
        private WeakReference<LookListActivity> reference;

        public UIHandler(LookListActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LookListActivity activity = reference.get();
            switch (msg.what) {
                case REFRESH_PAGE:
                    if (activity != null) {
                        // Progress is dismissed even when the batch turns out to be empty.
                        activity.dismissProgress();
                        ArrayList<LookEntity> handicappedList = (ArrayList<LookEntity>) msg.obj;
                        if    (handicappedList != null && !handicappedList.isEmpty()) {
                            activity.mHandicappedByCommunityList.addAll(handicappedList);
                            // Appends the batch, fills the community spinner and then re-runs the
                            // filter with an empty keyword. The current spinner filters are
                            // applied, and the view switches to the search result list.
                            activity.setSpinnerAdapter();
                            activity.doSearch("");
                            activity.dismissProgress();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * On the first batch, the map is created with the all-community key mapped to that batch's
     * list object. Each entry is then added to the list of the community built from it, relying on
     * CommunityEntity's equals and hashCode. For example, a batch with two entries from A and one
     * from B gives the keys all, A (2) and B (1). The spinner list is then rebuilt from those keys
     * and sorted with CommunityCompare.
     */
    private ArrayList<LookEntity> processHandicappedStatus(ArrayList<LookEntity> result) {
        LookEntity dbEntity;
        CommunityEntity communityEntity;

        if (result != null && !result.isEmpty()) {
            if  (mAllDataHashMap == null) {
                mAllDataHashMap = new HashMap<>();
                mAllDataHashMap.put(mAllCommunityHandicapped, result);
            }

            ActiveInfoEntity activeEntity = ConfigManager.getActiveInfoEntity(LookListActivity.this);
            for    (LookEntity followEntity : result)    {
                // Every entry's INQU_ID is overwritten with the active area id from ConfigManager,
                // whatever the server sent.
                followEntity.setINQU_ID(activeEntity.getINQU_ID());        // 添加街道编号很重要

                // 向下拉的时候，最新的数据有的状态为空，需要查询本地的数据，取本地的状态
                if ("0".equals(followEntity.getSURVEY_STATUS()) || !Utils.isValidString(followEntity.getSURVEY_STATUS())) {
                    // For example, if the server sends "0" or an empty status and the local row
                    // with the same DIS_SURVEY_ID has "2", the entry takes "2". With no local row
                    // the server value stays.
                    dbEntity = LookEntity.findById(this, followEntity.getDIS_SURVEY_ID());
                    if (dbEntity != null) {
                        followEntity.setSURVEY_STATUS(dbEntity.getSURVEY_STATUS());
                    }
                }

                communityEntity = CommunityEntity.initFromLookEntity(followEntity);
                if(mAllDataHashMap.keySet().contains(communityEntity)) {
                    ArrayList<LookEntity> entities = mAllDataHashMap.get(communityEntity);
                    entities.add(followEntity);
                } else {
                    ArrayList<LookEntity> entities = new ArrayList<>();
                    entities.add(followEntity);
                    mAllDataHashMap.put(communityEntity, entities);
                }
            }

            // Always true at this point; the spinner list is cleared and refilled in place, so its
            // existing adapter picks up the change on the next notify.
            if (mAllDataHashMap != null) {
                mCommunityNameList.clear();
                mCommunityNameList.addAll(mAllDataHashMap.keySet());
                Collections.sort(mCommunityNameList, new CommunityEntity.CommunityCompare());
            }
        }

        return result;
    }

    /**
     * The key and each searched field are both passed through Utils.getPinYin, so the match is a
     * substring test on the converted text. The four spinner filters apply to every entry whether
     * or not a key is given.
     */
    private void doSearch(final String key) {
        Log.e(TAG, "doSearch key = " + key);
        showProgress("");
        // Copied on the calling thread, so the worker reads a fixed snapshot while batches may
        // still be appended to the live list.
        final ArrayList<LookEntity> source = new ArrayList<LookEntity>(mHandicappedByCommunityList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String keyStr = Utils.getPinYin(key);
                Log.e(TAG, "doSearch getPinYin key = " + keyStr);
                if (getCurrentFocus() != null)
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                isInSearchMode = true;
                final ArrayList<LookEntity> results = new ArrayList<LookEntity>();
                // With nothing loaded, code 2 makes mHandler only dismiss the progress; the search
                // list keeps its old contents, although search mode is already on.
                if (mHandicappedByCommunityList == null || mHandicappedByCommunityList.isEmpty()) {
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                    return;
                }
                // An empty key skips the text match. This is why doSearch("") from UIHandler lists
                // every entry that passes the four spinner filters.
                boolean isKeyStrValid = Utils.isValidString(keyStr);

                for (LookEntity leadEntity : source) {
                    if (isKeyStrValid) {
                        String title = leadEntity.getR1_NAME();
                        String cert_no = leadEntity.getCERT_NO();
                        String r2_dis_no = leadEntity.getR2_DIS_NO();

                        // An entry must contain the key in at least one of name, CERT_NO or
                        // R2_DIS_NO, and must also pass all four filters.
                        if (((Utils.isValidString(title) && Utils.getPinYin(title).contains(keyStr))
                                || (Utils.isValidString(cert_no) && Utils.getPinYin(cert_no).contains(keyStr))
                                || (Utils.isValidString(r2_dis_no) && Utils.getPinYin(r2_dis_no).contains(keyStr)))
                                && isDownloadStatusSame(leadEntity) && isSurveyStatusSame(leadEntity)
                                && isSurveyModeSame(leadEntity)
                                && isOUNAMESame(leadEntity)
                                ) {
                            results.add(leadEntity);
                        }
                    } else {
                        if (isDownloadStatusSame(leadEntity) && isSurveyStatusSame(leadEntity)
                                && isSurveyModeSame(leadEntity)
                                && isOUNAMESame(leadEntity)) {
                            results.add(leadEntity);
                        }
                    }
                }
                // A fresh list is sent; mHandler copies it into mSearchResultList on the main
                // thread.
                Message message = new Message();
                message.what = 1;
                message.obj = results;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * A null filter, or one with an empty way such as the "all" entry, passes every non-null
     * entry. Otherwise the ways must be equal, and entries without a way fail.
     */
    private boolean isSurveyModeSame(LookEntity leadEntity) {
        boolean result = true;
        if (leadEntity != null) {
            if (mSurveyModeEntity != null && Utils.isValidString(mSurveyModeEntity.getSURVEY_WAY())) {
                if (Utils.isValidString(leadEntity.getSURVEY_WAY()) && mSurveyModeEntity.getSURVEY_WAY().equals(leadEntity.getSURVEY_WAY())) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * A filter value of "1,3" passes entries with status "1" or "3" and rejects "2" or an empty
     * status. A single value needs exact equality, and no filter value passes everything non-null.
     */
    private Boolean isSurveyStatusSame(LookEntity leadEntity) {
        boolean result = true;
        if (leadEntity != null) {
            if (mSurveyStatusEntity != null && Utils.isValidString(mSurveyStatusEntity.getValue())) {
                if (Utils.isValidString(leadEntity.getSURVEY_STATUS())) {
                    String surveyStatus = mSurveyStatusEntity.getValue();
                    String currentStatus = leadEntity.getSURVEY_STATUS();

                    // Without a comma the value is a single status, so equality decides at once.
                    if (!surveyStatus.contains(",")) {
                        return surveyStatus.equals(currentStatus);
                    } else {
                        // 逗号分隔的多个状态，命中任意一个即可
                        String[] surveyStatuses = surveyStatus.split(",");
                        if (surveyStatuses != null && surveyStatuses.length > 0) {
                            for (String status : surveyStatuses) {
                                if (status.equals(currentStatus)) {
                                    return true;
                                }
                            }
                        }
                        result = false;
                    }

                } else {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Passes when no community is chosen or the all-community name is chosen; otherwise OUNAME
     * must be equal. Names are compared, not codes, so two communities with the same name both
     * pass.
     */
    private boolean isOUNAMESame(LookEntity leadEntity) {
        boolean result = true;
        if (leadEntity != null) {
            if (mCommunityEntity != null && Utils.isValidString(mCommunityEntity.getOUNAME())) {
                if (getString(R.string.all_community).equals(mCommunityEntity.getOUNAME())) {
                    return true;
                } else if (Utils.isValidString(leadEntity.getOUNAME()) && mCommunityEntity.getOUNAME().equals(leadEntity.getOUNAME())) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    private boolean isDownloadStatusSame(LookEntity leadEntity) {
        boolean result = true;
        if (leadEntity != null) {
            if (mDownloadStatusEntity != null && Utils.isValidString(mDownloadStatusEntity.getValue())) {
                // An empty-string HAS_DOWNLOAD counts as "N": it passes only under filter "N".
                // Otherwise exact match decides, so under "Y" an entry with "Y" passes while one
                // with "" or "N" fails.
                if (leadEntity.getHAS_DOWNLOAD() != null && leadEntity.getHAS_DOWNLOAD().equals("")) {
                    if (mDownloadStatusEntity.getValue().equals("N")) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else if (Utils.isValidString(leadEntity.getHAS_DOWNLOAD()) && mDownloadStatusEntity.getValue().equals(leadEntity.getHAS_DOWNLOAD())) {
                    result = true;
                } else {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }
    /**
     * Shows the search list in place of the pull-to-refresh list. setAdapter reverses this.
     */
    private void setSearchResultAdapter() {
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new ChooseLookAdapter(LookListActivity.this, mSearchResultList);
            mSearchResultListView.setAdapter(mSearchResultAdapter);
        } else {
            mSearchResultAdapter.notifyDataSetChanged();
        }

        // In paging mode the total stays at the server count while the shown count is the number
        // of matches, for example a total of 120 with 7 shown.
        if (Constants.isSupportPage) {
            mTotalComNumTextView.setText(getString(R.string.total_community_num, mTotalNum));
        } else {
            mTotalComNumTextView.setText(getString(R.string.total_community_num, mSearchResultList.size()));
        }

        mShowComNumTextView.setText(getString(R.string.show_community_num, mSearchResultList.size()));
        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, mSelectedHandicappedSet.size()));
        mPullToRefreshListView.setVisibility(View.GONE);
        mSearchResultListView.setVisibility(View.VISIBLE);
    }

    private void refreshPageAfterAddData() {
        setAdapter();
        setSpinnerAdapter();
    }

    /**
     * Created with the activity on the main thread, and receives doSearch results. Code 1 replaces
     * mSearchResultList and switches to the search list; any other code only dismisses the
     * progress.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            if (msg.what == 1) {
                mSearchResultList.clear();
                mSearchResultList.addAll((ArrayList<LookEntity>) msg.obj);
                setSearchResultAdapter();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unregistering, no further list batches or other events reach this activity.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    private void getMenuList() {
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).getMenuList(
                new GetMenuListRequest(), new MyCallback<ArrayList<SurveyModeEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<SurveyModeEntity> result, String message) {
                        // The list is reset to the "all" entry before the server items are added,
                        // so a repeat call does not duplicate entries. The current mode becomes
                        // that "all" entry.
                        initFirstSurveyWay();
                        mMenuList.addAll(result);
                        setSurveyWayAdapter();
                        mSurveyModeEntity = mMenuList.get(0);
                    }

                    @Override
                    public void onSuccess(String result, String message) {
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // On error the spinner gets no adapter and mSurveyModeEntity stays null,
                        // so isSurveyModeSame passes every entry.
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
}
