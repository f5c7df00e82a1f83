/*
 * Lets the user pick HandicappedEntity rows from a server list and hand the chosen ones back
 * through the event bus. onCreate binds the views, reads an area id from the intent and requests a
 * page. getHandicappedList then parses the JSON with Gson and posts the rows as an event.
 * onEventBackgroundThread merges survey status from the local database and groups the rows by
 * community. UIHandler appends the rows to mHandicappedByCommunityList on the main thread and
 * refreshes the list and the community spinner. The filter button copies the loaded rows, filters
 * them on a worker thread by keyword and four spinner criteria, and mHandler shows the matches in
 * a separate list, which puts the screen in search mode. Selections live in one set shared by both
 * lists, and the add button posts that set and closes the screen.
 */
package com.seltero.clt.ui.activity;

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
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.SurveyStatusEntity;
import com.seltero.clt.entity.eventmsg.HandicappedListDataProcessMsg;
import com.seltero.clt.entity.eventmsg.SelectHandicappedMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetHandicappedListRequest;
import com.seltero.clt.http.request.impl.GetMenuListRequest;
import com.seltero.clt.ui.adapter.ChooseHandicappedAdapter;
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
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener itself, so one onClick switch serves the add, filter, clear,
 * select-all and cancel buttons.
 */
public class HandicappedListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HandicappedListActivity.class.getSimpleName();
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
    private ListView mActualListView;
    /*搜索列表中的小区名称*/
    @Bind(R.id.m_search_spinner)
    Spinner mSearchSpinner;
    /**
     * Stays null until the community spinner reports a selection; isOUNAMESame treats null as no
     * community filter.
     */
    private CommunityEntity mCommunityEntity;
    /*搜索输入框的清空按钮*/
    @Bind(R.id.m_clear_btn)
    ImageView mCleanBtn;
    /*搜索框*/
    @Bind(R.id.m_search_input_box)
    EditText mSearchInputBox;
    /*添加按钮*/
    @Bind(R.id.m_right_add_btn)
    TextView mRightAddBtn;
    /*下载状态筛选列表*/
    @Bind(R.id.m_download_status_spinner)
    Spinner mDownloadStatusSpinner;
    private DownloadStatusSpinnerAdapter mDownloadStatusSpinnerAdapter;
    /**
     * Current download-status filter; initDownloadStatusData sets it to the "all" entity, so
     * filtering does not narrow anything until the user picks a value.
     */
    private DownloadStatusEntity mDownloadStatusEntity;
    /*调查状态筛选列表*/
    @Bind(R.id.m_survey_status_spinner)
    Spinner mSurveyStatusSpinner;
    private SurveyStatusSpinnerAdapter mSurveyStatusSpinnerAdapter;
    /**
     * Current survey-status filter, which may hold a comma-separated set of statuses (see
     * isSurveyStatusSame).
     */
    private SurveyStatusEntity mSurveyStatusEntity;
    /*调查方式筛选列表*/
    @Bind(R.id.m_survey_way_spinner)
    Spinner mSurveyWaySpinner;
    private SurveyWaySpinnerAdapter mSurveyWaySpinnerAdapter;
    /**
     * Current survey-way filter; it stays null until getMenuList succeeds or a spinner item is
     * chosen, and null passes every row.
     */
    private SurveyModeEntity mSurveyModeEntity;
    /*筛选按钮*/
    @Bind(R.id.filter)
    Button mFilter;
    private ChooseHandicappedAdapter mAdapter;
    private ChooseHandicappedAdapter mSearchResultAdapter;
    private SearchSpinnerAdapter mSpinnerAdapter;
    /**
     * Next page to request. It starts at 1, is advanced after a page parses to a non-null list,
     * and is reset to 1 by pull-down.
     */
    private int mPageNum = 1;
    /**
     * Taken from the response's "total" field; it is shown as the total count only when
     * Constants.isSupportPage is set.
     */
    private int mTotalNum = 0;
    /**
     * Rows that back mSearchResultAdapter; mHandler replaces its contents on each filter run. It
     * holds the same entity objects as the full list, so a chosen flag set in one list is seen in
     * the other.
     */
    private ArrayList<HandicappedEntity> mSearchResultList = new ArrayList<HandicappedEntity>();
    /**
     * Set by any message that mHandler receives and cleared when the keyword becomes empty.
     * Select-all and cancel use it to choose which list they act on.
     */
    private boolean isInSearchMode = false;
    /**
     * Latest text of the search box, updated on every edit and read when the filter or clear
     * button is clicked.
     */
    private String mKey = "";
    /**
     * Shared by both lists; as a HashSet, adding and removing depend on HandicappedEntity's equals
     * and hashCode.
     */
    private HashSet<HandicappedEntity> mSelectedHandicappedSet = new HashSet<HandicappedEntity>();
    private ArrayList<CommunityEntity> mCommunityNameList = new ArrayList<CommunityEntity>();
    /**
     * All loaded rows in arrival order. Each page is appended here, and the list backs mAdapter in
     * place.
     */
    private ArrayList<HandicappedEntity> mHandicappedByCommunityList = new ArrayList<HandicappedEntity>();
    /**
     * Pseudo community labelled "all", with code and id "0". It becomes a key of mAllDataHashMap
     * and so appears in the community spinner.
     */
    private CommunityEntity mAllCommunityHandicapped;
    /**
     * Created on the first non-empty page; it maps community entities built from the rows to the
     * rows of each community.
     */
    private HashMap<CommunityEntity, ArrayList<HandicappedEntity>> mAllDataHashMap;
    private UIHandler mSyncStatusHandler = new UIHandler(this);
    /**
     * The message code that UIHandler acts on; other codes are ignored.
     */
    private static final int REFRESH_PAGE = 10;
    private List<DownloadStatusEntity> mDownloadStatusList;
    private List<SurveyStatusEntity> mSurveyStatusList;
    //add for get communityName area info
    private String mInQuId;
    /*调查方式筛选列表数据*/
    private List<SurveyModeEntity> mMenuList = new ArrayList<>();
    private int k = 1;

    /**
     * Order matters here. Views must be bound before initView touches them. The activity registers
     * on the bus before initData, so the list event posted by the first response reaches it.
     * initView runs before initListener because it assigns mActualListView, which initListener
     * uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handicapped_list);
        ButterKnife.bind(this);
        EventBusWrapper.getInstance().getEventBus().register(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);
        initView();
        initData();
        initListener();
    }

    private void initView() {

        /** set pull to refresh listView */
        if (Constants.isSupportPage) {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }

        /*支持下拉刷新 上拉加载*/
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Restarts the list: the loaded rows are dropped and page 1 is requested again.
                mHandicappedByCommunityList.clear();
                mPageNum = 1;
                getHandicappedList(mPageNum, mInQuId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                Log.e("11", k + "");
                k++;
                // Requests mPageNum, which the success path has already moved past the last loaded
                // page.
                getHandicappedList(mPageNum, mInQuId);
            }
        });

        // The inner ListView carries the adapter, the item clicks and the empty view; the wrapper
        // only handles the pull gestures.
        mActualListView = mPullToRefreshListView.getRefreshableView();
        mActualListView.setEmptyView(mEmptyView);
        mRightAddBtn.setText(getString(R.string.add_to_my_survey_list));
        mRightAddBtn.setCompoundDrawables(null, null, null, null);
        mRightAddBtn.setVisibility(View.VISIBLE);
        // The three counters start at zero and are replaced when the first page or filter result
        // arrives.
        mTotalComNumTextView.setText(getString(R.string.total_community_num, 0));
        mShowComNumTextView.setText(getString(R.string.show_community_num, 0));
        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, 0));
    }

    private void initData() {

        mAllCommunityHandicapped = new CommunityEntity();
        mAllCommunityHandicapped.setOUNAME(getString(R.string.all_community));
        mAllCommunityHandicapped.setOUCODE("0");
        mAllCommunityHandicapped.setINQU_ID("0");
        Intent intent = getIntent();
        // The area id arrives only through this intent extra. Without a valid id no list request
        // is sent and the list stays empty.
        if (intent != null && intent.hasExtra("intent_key_in_qu_id")) {
            mInQuId = intent.getStringExtra("intent_key_in_qu_id");
        }

        if (Utils.isValidString(mInQuId)) {
            getHandicappedList(mPageNum, mInQuId);
        }

        /*调查方式筛选列表*/
        initSurveyWayData();
        /*下载状态筛选列表*/
        initDownloadStatusData();
        /*调查状态筛选列表*/
        initSurveyStatusData();
    }

    private void initSurveyWayData() {
        /*调查方式列表数据*/
        getMenuList();
    }

    private void initDownloadStatusData() {
        // Fills the download-status spinner first, then selects the "all" entity as the starting
        // filter.
        mDownloadStatusList = DownloadStatusEntity.getAllDownloadStatus(this);
        setDownloadStatusAdapter();
        mDownloadStatusEntity = DownloadStatusEntity.getAllDownloadStatusEntity(this);
    }

    private void initSurveyStatusData() {
        // Same pattern for survey status: the spinner is filled from SurveyStatusEntity, and the
        // filter starts at the "all" entity.
        mSurveyStatusList = SurveyStatusEntity.getAllSurveyStatus(this, false);
        setSurveyStatusAdapter();
        mSurveyStatusEntity = SurveyStatusEntity.getAllSurveyStatusEntity(this);
    }

    /*调查方式列表首项为“全部”*/
    private void initFirstSurveyWay() {
        // Clears and reseeds the list so that repeated menu loads do not duplicate entries. The
        // "all" item has an empty SURVEY_WAY, which isSurveyModeSame treats as no filter.
        mMenuList.clear();
        SurveyModeEntity surveyModeEntity = new SurveyModeEntity();
        surveyModeEntity.setSURVEY_WAY_NAME(getString(R.string.all));
        surveyModeEntity.setSURVEY_WAY("");
        mMenuList.add(surveyModeEntity);
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mRightAddBtn.setOnClickListener(this);
        mFilter.setOnClickListener(this);
        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The code treats positions from the pull-to-refresh list as one higher than
                // indices into mHandicappedByCommunityList: position 1 maps to index 0.
                int position = pos - 1;
                HandicappedEntity entity = mHandicappedByCommunityList.get(position);
                // Only editable rows toggle; a click on any other row does nothing.
                if (isCanEdit(entity)) {
                    LogUtil.d(TAG, "setOnItemClickListener getR1_NAME:" + entity.getR1_NAME());
                    if (entity.isChosen()) {
                        entity.setIsChosen(false);
                        mSelectedHandicappedSet.remove(entity);
                    } else {
                        entity.setIsChosen(true);
                        mSelectedHandicappedSet.add(entity);
                    }
                    LogUtil.d(TAG, "setOnItemClickListener mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
                    // Redraws the rows and also refreshes the selected-count label, which is how
                    // the count follows each toggle.
                    setAdapter();
                }
            }
        });

        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The search list has no offset, so the position indexes mSearchResultList
                // directly.
                HandicappedEntity entity = mSearchResultList.get(position);
                if (isCanEdit(entity)) {
                    LogUtil.d(TAG, "setOnItemClickListener getR1_NAME:" + entity.getR1_NAME());
                    if (entity.isChosen()) {
                        entity.setIsChosen(false);
                        mSelectedHandicappedSet.remove(entity);
                    } else {
                        entity.setIsChosen(true);
                        mSelectedHandicappedSet.add(entity);
                    }
                    LogUtil.d(TAG, "setOnItemClickListener mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
                    setSearchResultAdapter();
                }
            }
        });
        mCancelSelectAllBtn.setOnClickListener(this);
        mSelectAllUnDownloadBtn.setOnClickListener(this);
        mCleanBtn.setOnClickListener(this);
        mSearchInputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Consumes every editor action, so the keyboard action key triggers nothing;
                // searching starts only from the buttons.
                return true;
            }
        });
        mSearchInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mKey = s.toString();
                //add for recovery all data after clear all keyword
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
                // Enter only hides the soft keyboard; returning false lets the key event still
                // reach the EditText.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    if (HandicappedListActivity.this.getCurrentFocus() != null) {
                        ((InputMethodManager) HandicappedListActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HandicappedListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
        /*搜索列表中的小区名称*/
        mSearchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The choice is only stored; it takes effect on the next filter run. The other
                // three spinners work the same way.
                mCommunityEntity = mCommunityNameList.get(position);
                LogUtil.d(TAG, "communityName: " + mCommunityEntity.getOUNAME());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        /*下载状态筛选列表*/
        mDownloadStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                DownloadStatusEntity downloadStatusEntity = mDownloadStatusList.get(position);
                LogUtil.d(TAG, "downloadStatusEntity.getTitle: " + downloadStatusEntity.getTitle());
                mDownloadStatusEntity = downloadStatusEntity;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // With nothing selected, the filter falls back to the "all" entity, which lets
                // every row through.
                mDownloadStatusEntity = DownloadStatusEntity.getAllDownloadStatusEntity(HandicappedListActivity.this);
            }
        });
        /*调查状态筛选列表*/
        mSurveyStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SurveyStatusEntity surveyStatusEntity = mSurveyStatusList.get(position);
                LogUtil.d(TAG, "surveyStatusEntity.getTitle: " + surveyStatusEntity.getTitle());
                mSurveyStatusEntity = surveyStatusEntity;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mSurveyStatusEntity = SurveyStatusEntity.getAllSurveyStatusEntity(HandicappedListActivity.this);
            }
        });

        /*调查方式筛选列表*/
        mSurveyWaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SurveyModeEntity surveyModeEntity = mMenuList.get(position);
                LogUtil.d(TAG, "surveyModeEntity.getTitle: " + surveyModeEntity.getSURVEY_WAY_NAME());
                mSurveyModeEntity = surveyModeEntity;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the "all" survey-mode entity when nothing is selected.
                mSurveyModeEntity = SurveyModeEntity.getAllSurveyModeEntity(HandicappedListActivity.this);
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
                // NoFastClickUtils drops rapid repeat taps, so a burst of clicks does not start
                // several filter threads at once.
                if (!NoFastClickUtils.isFastClick()) {
                    doSearch(mKey);
                }

                break;
            case R.id.m_right_add_btn:
                // At least one row must be selected; otherwise a toast is shown and the screen
                // stays open.
                if (mSelectedHandicappedSet == null || mSelectedHandicappedSet.isEmpty()) {
                    showToast(R.string.please_choose_handicapped);
                } else {
                    /*返回添加人员 并将数据传递过去*/
                    SelectHandicappedMsg msg = new SelectHandicappedMsg();
                    // The selected set is handed to the message and posted before finish, so a
                    // receiver gets the choices even though this screen closes.
                    msg.setSelectedHandicappedSet(mSelectedHandicappedSet);
                    EventBusWrapper.getInstance().getEventBus().post(msg);
                    finish();
                }
                break;
            case R.id.m_clear_btn:
                // Runs the same filtering as the filter button, with whatever mKey holds at that
                // moment.
                if (!NoFastClickUtils.isFastClick()) {
                    doSearch(mKey);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears the chosen flag on every selected entity first, so rows that are not in the visible
     * list are unmarked too. It then unmarks the editable rows of the visible list, redraws that
     * list and shows a count of 0.
     */
    private void cancelAllSelect() {
        for (HandicappedEntity entity : mSelectedHandicappedSet) {
            entity.setIsChosen(false);
        }
        mSelectedHandicappedSet.clear();
        if (isInSearchMode) {
            for (HandicappedEntity entity : mSearchResultList) {
                if (isCanEdit(entity)) {
                    entity.setIsChosen(false);
                }
            }
            setSearchResultAdapter();
        } else {
            for (HandicappedEntity entity : mHandicappedByCommunityList) {
                if (isCanEdit(entity)) {
                    entity.setIsChosen(false);
                }
            }
            setAdapter();
        }
        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, mSelectedHandicappedSet.size()));
    }

    /**
     * A row is editable only when SURVEY_STATUS is exactly "0" and HAS_DOWNLOAD is not "Y". For
     * example, status "0" with "N" gives true, status "0" with "Y" gives false, and a null status
     * gives false.
     */
    private boolean isCanEdit(HandicappedEntity entity) {
        if (entity == null || !"0".equals(entity.getSURVEY_STATUS()) || "Y".equals(entity.getHAS_DOWNLOAD())) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Replaces the selection rather than extending it. The set is cleared first, so choices made
     * in the other list are dropped. Each editable row of the visible list is then chosen and
     * every other row is unchosen. For example, 5 rows of which 2 are downloaded give 3 selected.
     */
    private void checkAndSelectUnDownloadCommunity() {
        mSelectedHandicappedSet.clear();
        if (isInSearchMode) {
            // An empty list skips the redraw, but the label below is still set, here to 0.
            if (mSearchResultList != null && !mSearchResultList.isEmpty()) {
                for (HandicappedEntity entity : mSearchResultList) {
                    if (entity != null) {
                        if (isCanEdit(entity)) {
                            mSelectedHandicappedSet.add(entity);
                            entity.setIsChosen(true);
                        } else {
                            entity.setIsChosen(false);
                        }
                    }

                }
                setSearchResultAdapter();
                LogUtil.d(TAG, "isInSearchMode checkAndSelectUnDownloadCommunity mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
            }
        } else {
            if (mHandicappedByCommunityList != null && !mHandicappedByCommunityList.isEmpty()) {
                for (HandicappedEntity entity : mHandicappedByCommunityList) {
                    if (entity != null) {
                        if (isCanEdit(entity)) {
                            mSelectedHandicappedSet.add(entity);
                            entity.setIsChosen(true);
                        } else {
                            entity.setIsChosen(false);
                        }
                    }
                }
                setAdapter();
                LogUtil.d(TAG, "isInSearchMode checkAndSelectUnDownloadCommunity mSelectedHandicappedSet.size; " + mSelectedHandicappedSet.size());
            }
        }

        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, mSelectedHandicappedSet.size()));
    }


    /**
     * Creates the adapter once around mHandicappedByCommunityList; later calls only notify it,
     * because that list is changed in place. It then updates the three labels and shows the full
     * list in place of the search list.
     */
    private void setAdapter() {

        if (mAdapter == null) {
            mAdapter = new ChooseHandicappedAdapter(this, mHandicappedByCommunityList);
            mActualListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        /*分页时显示服务器返回的总数*/
        if (Constants.isSupportPage) {
            // The total shows the server count when paging, and the number of loaded rows
            // otherwise.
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
     * Same create-once pattern as setAdapter; the adapter wraps mMenuList, which getMenuList
     * refills in place.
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
     * Wraps mCommunityNameList, which processHandicappedStatus rebuilds in place after each page,
     * so a notify is enough after the first call.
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
     * The mInQuId parameter shadows the field of the same name. The string onSuccess does the
     * parsing; the typed onSuccess and the other callbacks only stop the progress and refresh
     * indicators.
     */
    private void getHandicappedList(int page, String mInQuId) {
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        GetHandicappedListRequest request = new GetHandicappedListRequest(page, UserUtil.getToken(), UserUtil.getOUCODE(this), mInQuId, "", 2);
        request.parseResultMyself = true; // the response is json(not xml)
        rhh.mHttpHandler = BusinessManager.getInstance(this).getHandicappedList(request, new MyCallback<ArrayList<HandicappedEntity>>() {
            @Override
            public void onSuccess(ArrayList<HandicappedEntity> result, String message) {
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(String result, String message) {
                try {
                    JSONObject response = new JSONObject(result);

                    // A non-success code stops the indicators and drops the page. mPageNum is left
                    // unchanged, so the next pull asks for the same page again.
                    if (response.getInt("code") != Constants.SUCCESS_CODE) {
                        dismissProgress();
                        mPullToRefreshListView.onRefreshComplete();
                        return;
                    }
                    ArrayList<HandicappedEntity> resultObj;
                    /** result 为json串 */
                    String resultData = response.optString("body");
                    // getInt throws JSONException when "total" is absent; the catch below then
                    // ignores the whole page.
                    mTotalNum = response.getInt("total");
                    Gson resultGson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds HandicappedEntity objects rather than maps.
                    Type type = new TypeToken<ArrayList<HandicappedEntity>>() {
                    }.getType();
                    resultObj = resultGson.fromJson(resultData, type);

                    // A null parse result posts nothing and leaves mPageNum where it was.
                    if (resultObj != null) {
                        LogUtil.d(TAG, "result.size: " + resultObj.size());
                        if (Constants.isSupportPage) {
                            mTotalComNumTextView.setText(getString(R.string.total_community_num, mTotalNum));
                        } else {
                            mTotalComNumTextView.setText(getString(R.string.total_community_num, resultObj.size()));
                        }
                        // Shows this page's size for now; setAdapter later replaces it with the
                        // count of all loaded rows.
                        mShowComNumTextView.setText(getString(R.string.show_community_num, resultObj.size()));
                        if (Constants.isSupportPage) {
                            mShowComNumTextView.setVisibility(View.VISIBLE);
                        }
                        // The rows are posted to the bus rather than processed here, because
                        // processing does a database lookup per row.
                        HandicappedListDataProcessMsg msg = new HandicappedListDataProcessMsg();
                        msg.setmHandicappedList(resultObj);
                        EventBusWrapper.getInstance().getEventBus().post(msg);

                        // Advanced as soon as the page parses, before the posted rows have been
                        // processed or shown.
                        mPageNum++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                mPullToRefreshListView.onRefreshComplete();
                dismissProgress();
            }

            @Override
            public void onGetOrgResponse(ResponseInfo<String> response) {
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFinished() {
                dismissProgress();
                mPullToRefreshListView.onRefreshComplete();
            }
        });
    }

    /*在后台线程处理下载的人员列表，完成后交给界面刷新*/
    public void onEventBackgroundThread(final HandicappedListDataProcessMsg msg) {
        if (msg != null) {
            ArrayList<HandicappedEntity> handicappedList = msg.getmHandicappedList();
            if (handicappedList != null && !handicappedList.isEmpty()) {
                handicappedList = processHandicappedStatus(handicappedList);
                Message message = mSyncStatusHandler.obtainMessage();
                message.obj = handicappedList;
                message.what = REFRESH_PAGE;
                mSyncStatusHandler.sendMessage(message);
            }
        }
    }

    /*用本地数据库中的调查状态覆盖未调查的人员，并按小区分组*/
    private ArrayList<HandicappedEntity> processHandicappedStatus(ArrayList<HandicappedEntity> result) {

        if (result != null && !result.isEmpty()) {

            // On the first non-empty page, the map is created and the whole list is stored under
            // the "all" entity.
            if (mAllDataHashMap == null) {
                mAllDataHashMap = new HashMap<CommunityEntity, ArrayList<HandicappedEntity>>();
                mAllDataHashMap.put(mAllCommunityHandicapped, result);
            }
            ActiveInfoEntity mActiveInfoEntity = ConfigManager.getActiveInfoEntity(this);
            HandicappedEntity dbEntity;
            for (HandicappedEntity entity : result) {
                entity.setINQU_ID(mActiveInfoEntity.getINQU_ID());
                if ("0".equals(entity.getSURVEY_STATUS()) || !Utils.isValidString(entity.getSURVEY_STATUS())) {
                    // Example: a row that the server reports as "0", with a local record whose
                    // status is "1", ends up as "1", so isCanEdit then rejects it.
                    dbEntity = HandicappedEntity.findById(this, entity.getDIS_SURVEY_ID());
                    if (dbEntity != null) {
                        entity.setSURVEY_STATUS(dbEntity.getSURVEY_STATUS());
                    }
                }

                CommunityEntity communityEntity = CommunityEntity.initFromHandicappedEntity(entity);
                // Rows merge into one group only when CommunityEntity's equals and hashCode judge
                // the two entities equal.
                if (mAllDataHashMap.keySet().contains(communityEntity)) {
                    ArrayList<HandicappedEntity> entities = mAllDataHashMap.get(communityEntity);
                    entities.add(entity);
                } else {
                    ArrayList<HandicappedEntity> entities = new ArrayList<HandicappedEntity>();
                    entities.add(entity);
                    mAllDataHashMap.put(communityEntity, entities);
                }
            }


            if (mAllDataHashMap != null) {
                mCommunityNameList.clear();
                // HashMap key order is arbitrary, so the list is rebuilt from the keys and then
                // sorted by CommunityCompare. The "all" entity is among the keys.
                mCommunityNameList.addAll(mAllDataHashMap.keySet());
                Collections.sort(mCommunityNameList, new CommunityEntity.CommunityCompare());

            }
        }
        return result;
    }


    /**
     * Filtering runs on a plain thread over a copy of the loaded rows and only messages mHandler,
     * which sets isInSearchMode and mSearchResultList and touches views.
     */
    private void doSearch(final String key) {
        Log.e(TAG, "doSearch key = " + key);
        showProgress("");
        // Copied at click time, so rows appended by later pages do not change a run already under
        // way.
        final ArrayList<HandicappedEntity> sourceList = new ArrayList<HandicappedEntity>(mHandicappedByCommunityList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The keyword and each compared field both pass through Utils.getPinYin before the
                // contains test. A row matches when any one of name, CERT_NO or R2_DIS_NO contains
                // the converted key and all four spinner filters also pass.
                final String key1 = Utils.getPinYin(key);
                Log.e(TAG, "doSearch getPinYin key = " + key1);
                if (HandicappedListActivity.this.getCurrentFocus() != null) {
                    ((InputMethodManager) HandicappedListActivity.this.getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(HandicappedListActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                final ArrayList<HandicappedEntity> resultList = new ArrayList<HandicappedEntity>();
                // An empty source sends code 2. mHandler then enters search mode and dismisses the
                // progress, but leaves the result list unchanged.
                if (sourceList.isEmpty()) {
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                } else {
                    // Checked once; an empty key skips the text match and applies only the spinner
                    // filters.
                    boolean isKeyStrValid = Utils.isValidString(key1);
                    String title, cert_no, r2_dis_no;
                    for (HandicappedEntity entity : sourceList) {
                        // 搜索框中关键字
                        if (isKeyStrValid) {
                            title = entity.getR1_NAME();
                            cert_no = entity.getCERT_NO();
                            r2_dis_no = entity.getR2_DIS_NO();
                            if (((Utils.isValidString(title) && Utils.getPinYin(title).contains(key1)) ||
                                    (Utils.isValidString(cert_no) && Utils.getPinYin(cert_no).contains(key1)) ||
                                    (Utils.isValidString(r2_dis_no) && Utils.getPinYin(r2_dis_no).contains(key1)))
                                    && isDownloadStatusSame(entity) && isSurveyStatusSame(entity)
                                    && isSurveyModeSame(entity)
                                    && isOUNAMESame(entity)) {
                                resultList.add(entity);
                            }
                        } else if (isDownloadStatusSame(entity) && isSurveyStatusSame(entity)
                                && isSurveyModeSame(entity)
                                && isOUNAMESame(entity)) {
                            resultList.add(entity);
                        }
                    }

                    // Code 1 carries the matches; mHandler copies them into mSearchResultList on
                    // the main thread.
                    Message message = new Message();
                    message.what = 1;
                    message.obj = resultList;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /** filter by the surveyModeEntity */
    private boolean isSurveyModeSame(HandicappedEntity entity) {
        boolean result = true;
        if (entity != null) {
            if (mSurveyModeEntity == null || !Utils.isValidString(mSurveyModeEntity.getSURVEY_WAY())) {
                result = true;
            } else {
                if (!Utils.isValidString(entity.getSURVEY_WAY()) ||
                        !mSurveyModeEntity.getSURVEY_WAY().equals(entity.getSURVEY_WAY())) {
                    result = false;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /*筛选值可以是逗号分隔的多个调查状态*/
    private Boolean isSurveyStatusSame(HandicappedEntity entity) {
        // filter by the surveyStatusEntity
        boolean result = true;
        if (entity != null) {
            if (mSurveyStatusEntity == null || !Utils.isValidString(mSurveyStatusEntity.getValue())) {
                result = true;
            } else {
                if (Utils.isValidString(entity.getSURVEY_STATUS())) {
                    String surveyStatus = mSurveyStatusEntity.getValue();
                    String currentStatus = entity.getSURVEY_STATUS();
                    if (!(surveyStatus.contains(","))) {
                        return surveyStatus.equals(currentStatus);
                    } else {
                        String[] surveyStatuses = surveyStatus.split(",");
                        for (String status : surveyStatuses) {
                            if (status.equals(currentStatus)) {
                                return true;
                            }
                        }
                    }
                    result = false;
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
     * A null or blank filter, or the "all community" name, passes every non-null row. Otherwise
     * OUNAME must match exactly.
     */
    private boolean isOUNAMESame(HandicappedEntity entity) {
        // filter by the mCommunityEntity
        boolean result = true;
        if (entity != null) {
            if (mCommunityEntity == null || !Utils.isValidString(mCommunityEntity.getOUNAME())) {
                result = true;
            } else {
                if (getString(R.string.all_community).equals(mCommunityEntity.getOUNAME())) {
                    result = true;
                } else if (Utils.isValidString(entity.getOUNAME()) && mCommunityEntity.getOUNAME().equals(entity.getOUNAME())) {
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
     * A set filter value must equal the row's HAS_DOWNLOAD exactly, for example "Y"; a blank
     * HAS_DOWNLOAD fails. An empty filter value passes every row.
     */
    private boolean isDownloadStatusSame(HandicappedEntity entity) {

        boolean result = true;
        if (entity != null) {
            if (mDownloadStatusEntity == null || !Utils.isValidString(mDownloadStatusEntity.getValue())) {
                result = true;
            } else {
                if (Utils.isValidString(entity.getHAS_DOWNLOAD()) && mDownloadStatusEntity.getValue().equals(entity.getHAS_DOWNLOAD())) {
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
     * Mirror of setAdapter over mSearchResultList. The search list is shown and the
     * pull-to-refresh list is hidden.
     */
    private void setSearchResultAdapter() {
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new ChooseHandicappedAdapter(this, mSearchResultList);
            mSearchResultListView.setAdapter(mSearchResultAdapter);
        } else {
            mSearchResultAdapter.notifyDataSetChanged();
        }
        /*分页时显示服务器返回的总数*/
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


    /**
     * Created on the main thread with the activity. Every message dismisses the progress and sets
     * search mode, and only code 1 replaces the results.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            isInSearchMode = true;
            if (msg.what == 1) {
                mSearchResultList.clear();
                mSearchResultList.addAll((ArrayList<HandicappedEntity>) msg.obj);
                setSearchResultAdapter();
            }
        }
    };


    private void refreshPageAfterAddData() {
        // Both views are redrawn after each appended page: the full list and the community
        // spinner, whose list processHandicappedStatus rebuilt.
        setAdapter();
        setSpinnerAdapter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed screen stops receiving list
        // events.
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    /**
     * Static, and it holds the activity only weakly, so a queued message does not keep a closed
     * activity alive; the message is dropped when the activity has been collected.
     */
    static class UIHandler extends Handler {

        private WeakReference<HandicappedListActivity> reference;

        public UIHandler(HandicappedListActivity activity) {
            reference = new WeakReference<HandicappedListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            HandicappedListActivity activity = reference.get();

            switch (msg.what) {
                case REFRESH_PAGE:
                    if (activity != null) {
                        activity.dismissProgress();
                        ArrayList<HandicappedEntity> handicappedList = (ArrayList<HandicappedEntity>) msg.obj;
                        if (handicappedList != null && !handicappedList.isEmpty()) {
                            // Appends to the rows already loaded, keeping page order, and then
                            // redraws.
                            activity.mHandicappedByCommunityList.addAll(handicappedList);
                            activity.refreshPageAfterAddData();
                            activity.dismissProgress();
                        }

                    }

                    break;
                default:
                    break;
            }
        }
    }

    /*获取调查方式列表，首项为“全部”*/
    private void getMenuList() {
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).getMenuList(new GetMenuListRequest(), new MyCallback<ArrayList<SurveyModeEntity>>() {
            @Override
            public void onSuccess(ArrayList<SurveyModeEntity> result, String message) {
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
