/*
 * Lets the user pick communities for a survey list. It fetches pages of communities for the id
 * passed in the intent extra intent_key_in_qu_id and shows them in a pull-to-refresh list. The
 * user can toggle editable rows, select all editable rows, or filter by name and two status
 * spinners. Fetched rows are appended to mList after being patched with locally stored survey
 * status. A search copies matching rows out of mList on a worker thread and hands them to
 * mHandler, which switches to a second list. Both lists hold the same entity objects, so chosen
 * flags and mSelectedCommunitySet stay in step across modes.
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
import com.seltero.clt.entity.SurveyStatusEntity;
import com.seltero.clt.entity.eventmsg.SelectCommunityMsg;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetCommunityListRequest;
import com.seltero.clt.ui.adapter.ChooseCommunityAdapter;
import com.seltero.clt.ui.adapter.DownloadStatusSpinnerAdapter;
import com.seltero.clt.ui.adapter.SurveyStatusSpinnerAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区列表
 */
public class CommunityListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = CommunityListActivity.class.getSimpleName();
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
    @Bind(R.id.filter)
    Button mFilter;
    /**
     * Inner ListView of the pull-to-refresh widget. It is set in initView and used for the empty
     * view, the row clicks and the main adapter.
     */
    private ListView mActualListView;
    private ChooseCommunityAdapter mAdapter;

    //小区数
    private int mTotalNum = 0;
    //展示小区的集合
    private ArrayList<CommunityEntity> mList = new ArrayList<>();

    private DownloadStatusSpinnerAdapter mDownloadStatusSpinnerAdapter;
    private SurveyStatusSpinnerAdapter mSurveyStatusSpinnerAdapter;
    /**
     * Option lists behind the two spinners. The selection listeners index into them by position,
     * so they must match what the spinner adapters show.
     */
    private List<DownloadStatusEntity> mDownloadStatusList;
    private List<SurveyStatusEntity> mSurveyStatusList;
    /**
     * Current filter choices, which start as the default all entries set in initDownloadStatusData
     * and initSurveyStatusData. They are read only by the matching helpers during a search.
     */
    private DownloadStatusEntity mDownloadStatusEntity;
    private SurveyStatusEntity mSurveyStatusEntity;

    /**
     * Stays null unless the intent carries the extra, and without a valid value no fetch is made.
     */
    private String mInQuId;
    //当前页数
    private int mPageNum = 1;
    //选定的小区集合
    private HashSet<CommunityEntity> mSelectedCommunitySet = new HashSet<>();

    /**
     * Created lazily on the first search result and bound to mSearchResultList. That list is
     * refilled in place, so notifyDataSetChanged is enough after the first search.
     */
    private ChooseCommunityAdapter mSearchResultAdapter;
    private ArrayList<CommunityEntity> mSearchResultList = new ArrayList<>();
    /**
     * Set by any search result. It decides which list select-all and cancel act on, and it is
     * cleared when the search box text becomes invalid or empty.
     */
    private boolean isInSearchMode = false;

    /**
     * Latest text of the search box, kept by afterTextChanged. Every search trigger uses this
     * value rather than reading the box.
     */
    private String mKey = "";
    /**
     * Created during activity construction with no looper argument, so it handles messages on the
     * main thread. It receives the worker result from doSearch.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message dismisses the progress and enters search mode. Only what 1 carries a
            // list, so what 2 (nothing loaded) leaves the previous search results and list
            // visibility as they were.
            dismissProgress();
            isInSearchMode = true;
            if (msg.what == 1) {
                // The list is cleared and refilled rather than replaced, so the existing search
                // adapter, which holds this list, sees the new rows.
                mSearchResultList.clear();
                mSearchResultList.addAll((ArrayList<CommunityEntity>) msg.obj);
                setSearchResultAdapter();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);
        // Must run before any view field is used, because it fills those fields through the
        // generated binder.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        //设置为返回按钮
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        //toolbar设置为actionBar
        setSupportActionBar(mToolBar);
        // Order matters here. initView sets mActualListView, which initListener and the setAdapter
        // call after the first fetch both use.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        // With paging on, only pulling up from the end is allowed, and each pull loads the page
        // held in mPageNum. With paging off, the list never refreshes by gesture.
        if (Constants.isSupportPage) {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        } else {
            mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Clears the loaded rows and restarts at page 1. With the modes set above, the
                // pull-down gesture is not enabled.
                mList.clear();
                mPageNum = 1;
                getCommunityList(mPageNum, mInQuId);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPageNum already points at the next page, because each successful fetch that
                // adds rows increments it.
                getCommunityList(mPageNum, mInQuId);
            }
        });
        //初始化actualListView
        mActualListView = mPullToRefreshListView.getRefreshableView();
        // The empty view shows whenever the adapter is missing or has no rows.
        mActualListView.setEmptyView(mEmptyView);
        // The right toolbar button becomes the add action, with its drawables removed.
        mRightAddBtn.setText(getString(R.string.add_to_my_survey_list));
        mRightAddBtn.setCompoundDrawables(null, null, null, null);
        mRightAddBtn.setVisibility(View.VISIBLE);

        // The three counters start at zero until the first fetch or search fills them.
        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, 0));
        mShowComNumTextView.setText(getString(R.string.show_community_num, 0));
        mTotalComNumTextView.setText(getString(R.string.total_community_num, 0));
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("intent_key_in_qu_id")) {
            mInQuId = intent.getStringExtra("intent_key_in_qu_id");
        }

        // Without a valid id the fetch is skipped and the list stays empty, but both spinners are
        // still filled.
        if (Utils.isValidString(mInQuId)) {
            getCommunityList(mPageNum, mInQuId);
        }

        initDownloadStatusData();

        initSurveyStatusData();
    }

    private void initDownloadStatusData() {
        // The option list and the default all entry both come from DownloadStatusEntity. The
        // default acts as the filter until a spinner item is selected.
        mDownloadStatusList = DownloadStatusEntity.getAllDownloadStatus(this);
        setDownloadStatusAdapter();
        mDownloadStatusEntity = DownloadStatusEntity.getAllDownloadStatusEntity(this);
    }

    private void initSurveyStatusData() {
        mSurveyStatusList = SurveyStatusEntity.getAllSurveyStatus(this, false);
        setSurveyStatusAdapter();
        mSurveyStatusEntity = SurveyStatusEntity.getAllSurveyStatusEntity(this);
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen without sending any selection.
                finish();
            }
        });

        mRightAddBtn.setOnClickListener(this);

        mFilter.setOnClickListener(this);

        mActualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // Subtracts one to turn the adapter position into an mList index, so row position
                // 1 selects mList.get(0).
                final int position = pos - 1;
                CommunityEntity entity = mList.get(position);
                // Taps on rows that are not editable are ignored. The chosen flag and the set are
                // toggled together so they agree, then setAdapter redraws the rows and updates the
                // selected count.
                if (isCanEdit(entity)) {
                    LogUtil.d(TAG, "setOnItemClickListener getOUNAME:" + entity.getOUNAME());
                    if (entity.isChosen()) {
                        entity.setIsChosen(false);
                        mSelectedCommunitySet.remove(entity);
                    } else {
                        entity.setIsChosen(true);
                        mSelectedCommunitySet.add(entity);
                    }
                    LogUtil.d(TAG, "setOnItemClickListener mSelectedCommunitySet.size; " + mSelectedCommunitySet.size());
                    setAdapter();
                }
            }
        });

        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No offset here, because the search list is a plain ListView. The entity is the
                // same object held in mList, so its chosen flag still shows after switching back
                // to the main list.
                CommunityEntity entity = mSearchResultList.get(position);
                if (isCanEdit(entity)) {
                    LogUtil.d(TAG, "setOnItemClickListener getOUNAME:" + entity.getOUNAME());
                    if (entity.isChosen()) {
                        entity.setIsChosen(false);
                        mSelectedCommunitySet.remove(entity);
                    } else {
                        entity.setIsChosen(true);
                        mSelectedCommunitySet.add(entity);
                    }
                    LogUtil.d(TAG, "setOnItemClickListener mSelectedCommunitySet.size; " + mSelectedCommunitySet.size());
                    setSearchResultAdapter();
                }
            }
        });

        mCancelSelectAllBtn.setOnClickListener(this);
        mSelectAllUnDownloadBtn.setOnClickListener(this);
        mCleanBtn.setOnClickListener(this);

        //软键盘的动作键触发查询
        mSearchInputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs a search with the last text seen, and returning true
                // consumes the action.
                doSearch(mKey);
                return true;
            }
        });

        //监听
        mSearchInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the key becomes invalid or empty while results are shown, the screen
                // switches back to the main list. A valid key does nothing until a search is
                // triggered.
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
            // Hides the keyboard when Enter is reported, and returns false so the key event still
            // reaches the text box.
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 如果是回车键换行
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    //隐藏键盘
                    if (getCurrentFocus() != null) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(CommunityListActivity
                                        .this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        mDownloadStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only records the choice, and the filter applies at the next search. The position
                // indexes mDownloadStatusList directly.
                DownloadStatusEntity downloadStatusEntity = mDownloadStatusList.get(position);
                LogUtil.d(TAG, "downloadStatusEntity.getTitle: " + downloadStatusEntity.getTitle());
                mDownloadStatusEntity = downloadStatusEntity;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to the default all entry when the spinner reports no selection.
                mDownloadStatusEntity = DownloadStatusEntity.getAllDownloadStatusEntity(CommunityListActivity.this);
            }
        });

        mSurveyStatusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same as the download spinner: the survey choice is recorded here and applied
                // only when a search runs.
                SurveyStatusEntity surveyStatusEntity = mSurveyStatusList.get(position);
                LogUtil.d(TAG, "surveyStatusEntity.getTitle: " + surveyStatusEntity.getTitle());
                mSurveyStatusEntity = surveyStatusEntity;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                mSurveyStatusEntity = SurveyStatusEntity.getAllSurveyStatusEntity(CommunityListActivity.this);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选中所有未下载的小区
            case R.id.m_select_all_btn:
                checkAndSelectUnDownloadCommunity();
                break;
            //取消选择
            case R.id.m_cancel_select_all_btn:
                cancelAllSelect();
                break;
            //查询
            case R.id.filter:
                // The filter button searches with the stored key and the current spinner choices.
                doSearch(mKey);
                break;
            case R.id.m_right_add_btn:
                //通过EventBus发送选中的小区
                if (mSelectedCommunitySet != null && !mSelectedCommunitySet.isEmpty()) {
                    SelectCommunityMsg msg = new SelectCommunityMsg();
                    msg.setSelectedCommunitySet(mSelectedCommunitySet);
                    EventBusWrapper.getInstance().getEventBus().post(msg);
                    finish();
                } else {
                    showToast(R.string.please_choose_community);
                }
                break;
            // The clear button runs a search with the current key and does not empty the box.
            case R.id.m_clear_btn:
                doSearch(mKey);
                break;
            default:
                break;
        }
    }

    private void cancelAllSelect() {
        // Empties the whole selection, but resets chosen flags only in the list now shown. Rows
        // that are not editable are skipped, since tapping can never choose them.
        mSelectedCommunitySet.clear();
        if (isInSearchMode) {
            for (CommunityEntity entity : mSearchResultList) {
                if (isCanEdit(entity)) {
                    entity.setIsChosen(false);
                }
            }
            setSearchResultAdapter();
        } else {
            for (CommunityEntity entity : mList) {
                if (isCanEdit(entity)) {
                    entity.setIsChosen(false);
                }
            }
            setAdapter();
        }
        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, mSelectedCommunitySet.size()));
    }

    /**
     * Editable means a survey status of exactly "0" and a download flag other than "Y". For
     * example, status "0" with flag "N" or null passes, while status "1", or flag "Y", fails.
     */
    private boolean isCanEdit(CommunityEntity entity) {
        LogUtil.d(TAG, "entity.getSURVEY_STATUS()= " + entity.getSURVEY_STATUS() + " ;entity.getHAS_DOWNLOAD()= "
                + entity.getHAS_DOWNLOAD() + " ;entity.getOUCODE()= " + entity.getOUCODE()
                + " ;entity.getINQU_ID= " + entity.getINQU_ID());
        return entity != null && ("0".equals(entity.getSURVEY_STATUS()) && !"Y".equals(entity.getHAS_DOWNLOAD()));
    }


    /**
     * 查询并选出未下载的小区
     */
    private void checkAndSelectUnDownloadCommunity() {
        // Replaces the selection rather than extending it: the set is cleared, then each editable
        // row in the shown list is chosen and every other row is unchosen. For three rows with
        // status/flag 0/N, 0/Y and 1/N, only the first ends up selected. An empty list leaves the
        // set empty and the count at zero.
        mSelectedCommunitySet.clear();
        if (isInSearchMode) {
            if (mSearchResultList != null && !mSearchResultList.isEmpty()) {
                for (CommunityEntity entity : mSearchResultList) {
                    if (entity != null) {
                        if (isCanEdit(entity)) {
                            mSelectedCommunitySet.add(entity);
                            entity.setIsChosen(true);
                        } else {
                            entity.setIsChosen(false);
                        }
                    }
                }
                setSearchResultAdapter();
                LogUtil.d(TAG, "isInSearchMode checkAndSelectUnDownloadCommunity mSelectedCommunitySet.size; " + mSelectedCommunitySet.size());
            }
        } else {
            if (mList != null && !mList.isEmpty()) {
                for (CommunityEntity entity : mList) {
                    if (entity != null) {
                        if (isCanEdit(entity)) {
                            mSelectedCommunitySet.add(entity);
                            LogUtil.d(TAG, "mSelectedCommunitySet.size(); " + mSelectedCommunitySet.size());
                            entity.setIsChosen(true);
                        } else {
                            entity.setIsChosen(false);
                        }
                    }
                }
                setAdapter();
                LogUtil.d(TAG, "isInSearchMode not checkAndSelectUnDownloadCommunity mSelectedCommunitySet.size; " + mSelectedCommunitySet.size());
            }
        }

        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, mSelectedCommunitySet.size()));
    }

    /**
     * Creates the adapter once over mList itself, so later additions to mList appear after
     * notifyDataSetChanged. The total shows mTotalNum when paging, because only some rows are
     * loaded; otherwise it shows the loaded count. This call also switches back from the search
     * results to the main list.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new ChooseCommunityAdapter(this, mList);
            mActualListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (Constants.isSupportPage) {
            mTotalComNumTextView.setText(getString(R.string.total_community_num, mTotalNum));
        } else {
            mTotalComNumTextView.setText(getString(R.string.total_community_num, mList.size()));
        }
        mShowComNumTextView.setText(getString(R.string.show_community_num, mList.size()));
        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, mSelectedCommunitySet.size()));

        mPullToRefreshListView.setVisibility(View.VISIBLE);
        mSearchResultListView.setVisibility(View.GONE);
    }

    //初始化下载状态Spinner
    private void setDownloadStatusAdapter() {
        // Same lazy pattern as the other adapters: the first call binds the adapter and later
        // calls only notify it.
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
     * Fetches one page for inQuId using the user's token and OUCODE. rhh.mHttpHandler is assigned
     * only after showProgress, once the request has been issued.
     */
    private void getCommunityList(final int page, String inQuId) {
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        GetCommunityListRequest getCommunityListRequest = new GetCommunityListRequest(page,
                UserUtil.getToken(), UserUtil.getOUCODE(this), inQuId);
        // The response text is parsed by hand in onSuccess(String, String) below.
        getCommunityListRequest.parseResultMyself = true;//解析data部分
        rhh.mHttpHandler = BusinessManager.getInstance(this).getCommunityList(getCommunityListRequest, new MyCallback<ArrayList<CommunityEntity>>() {
            @Override
            public void onSuccess(ArrayList<CommunityEntity> result, String message) {
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(String result, String message) {
                //解析result
                try {
                    // Expects the fields code, body and total. code must equal SUCCESS_CODE, body
                    // holds the JSON array of communities, and total holds the server-side count.
                    // A missing code or total throws JSONException, which is caught below.
                    JSONObject response = new JSONObject(result);
                    if (response.getInt("code") == Constants.SUCCESS_CODE) {
                        String resultData = response.optString("body");
                        mTotalNum = response.getInt("total");
                        Gson resultGson = new Gson();
                        ArrayList<CommunityEntity> resultObj = resultGson.fromJson(resultData, new TypeToken<ArrayList<CommunityEntity>>() {
                        }.getType());
                        // A null parse result, for example from an empty body, adds nothing and
                        // leaves mPageNum unchanged, so the next pull asks for the same page
                        // again.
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
                            //用本地数据库中的访问状态补全未访小区

                            resultObj = processCommunity(resultObj);

                            //更新组织列表
                            mList.addAll(resultObj);
                            // Rows are appended, so pages accumulate in mList until a pull-down
                            // clears it. The page counter advances only after a page is added, for
                            // example from 1 to 2 after the first page.
                            setAdapter();
                            mPageNum++;
                        }
                        // Calls this callback's own onFinished, which ends the refresh and
                        // dismisses the progress.
                        onFinished();
                    } else {
                        // A code other than SUCCESS_CODE ends loading without showing any message.
                        dismissProgress();
                        mPullToRefreshListView.onRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode, String message) {
                // Ends the refresh and shows the error message text.
                mPullToRefreshListView.onRefreshComplete();
                showToast(message);
            }

            @Override
            public void onGetOrgResponse(ResponseInfo<String> response) {
                mPullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFinished() {
                mPullToRefreshListView.onRefreshComplete();
                dismissProgress();
            }
        });
    }

    /**
     * Fills in each fetched row in place and returns the same list. Every row gets its INQU_ID
     * from the stored active info. Rows whose survey status is "0" or not valid take the status
     * saved locally for the same OUCODE, if such a record exists. Without active info, the rows
     * come back unchanged.
     */
    private ArrayList<CommunityEntity> processCommunity(ArrayList<CommunityEntity> result) {
        if (result != null && !result.isEmpty()) {
            ActiveInfoEntity activeEntity = ConfigManager.getActiveInfoEntity(this);
            if (activeEntity != null) {
                for (CommunityEntity entity : result) {
                    entity.setINQU_ID(activeEntity.getINQU_ID());
                    if ("0".equals(entity.getSURVEY_STATUS()) || !Utils.isValidString(entity.getSURVEY_STATUS())) {
                        //如果是未访的
                        CommunityEntity dbEntity = CommunityEntity.findByOUCODE(this, entity.getOUCODE());
                        if (dbEntity != null) {
                            entity.setSURVEY_STATUS(dbEntity.getSURVEY_STATUS());
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Filters mList on a worker thread and posts the matches to mHandler with what 1, or what 2
     * when nothing is loaded. A row matches when its name's pinyin contains the key's pinyin and
     * both status filters accept it. With an invalid key only the status filters apply, so with
     * both filter values empty every loaded row is returned.
     */
    private void doSearch(final String key) {
        LogUtil.e(TAG, "doSearch key = " + key);
        showProgress("");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String keyStr = Utils.getPinYin(key);
                Log.e(TAG, "doSearch getPinYin key = " + keyStr);
                //隐藏键盘
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(CommunityListActivity
                                    .this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Matches are collected in a local list and handed to the main thread, which
                // updates the adapter's list.
                final ArrayList<CommunityEntity> found = new ArrayList<>();
                if (mList != null && !mList.isEmpty()) {
                    boolean isKeyStrValid = Utils.isValidString(keyStr);
                    for (CommunityEntity entity : mList) {
                        //遍历展示列表的数据
                        if (isKeyStrValid) {
                            String title = entity.getOUNAME();
                            if (Utils.isValidString(title)) {
                                String titlePinyin = Utils.getPinYin(title);
                                // This is a substring match on pinyin, so the key can match
                                // anywhere in the name, not only at the start.
                                if (titlePinyin.contains(keyStr)) {
                                    if (isDownloadStatusSame(entity) && isSurveyStatusSame(entity)) {
                                        found.add(entity);
                                    }
                                }
                            }
                        } else {
                            if (isDownloadStatusSame(entity) && isSurveyStatusSame(entity)) {
                                found.add(entity);
                            }
                        }
                    }
                    Message message = new Message();
                    message.what = 1;
                    message.obj = found;
                    mHandler.sendMessage(message);
                } else {
                    //没有数据
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    //访问状态是否相同
    private Boolean isSurveyStatusSame(CommunityEntity entity) {
        // Returns true when no survey filter is set, meaning a null entity or an invalid value.
        // Otherwise the row's status must be valid and equal the filter value, or one of its
        // comma-separated parts: a filter of "1,2" accepts status "2" and rejects "3". A null row
        // is always rejected.
        boolean result = true;
        if (entity != null) {
            if (mSurveyStatusEntity != null && Utils.isValidString(mSurveyStatusEntity.getValue())) {
                if (Utils.isValidString(entity.getSURVEY_STATUS())) {
                    String surveyStatus = mSurveyStatusEntity.getValue();
                    String currentStatus = entity.getSURVEY_STATUS();
                    if (!surveyStatus.contains(",")) {
                        return surveyStatus.equals(currentStatus);
                    }
                    //surveyStatus可能是逗号分隔的多个状态
                    String[] surveyStatuses = surveyStatus.split(",");
                    for (String status : surveyStatuses) {
                        if (status.equals(currentStatus)) {
                            return true;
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

    private boolean isDownloadStatusSame(CommunityEntity entity) {
        // Applies the same rule with a single value. With no valid filter, every non-null row
        // passes. Otherwise the row's HAS_DOWNLOAD must be valid and exactly equal the filter
        // value, so a filter of "Y" rejects rows whose flag is null.
        boolean result = true;
        if (entity != null) {
            if (mDownloadStatusEntity != null && Utils.isValidString(mDownloadStatusEntity.getValue())) {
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
     * Mirrors setAdapter for the search list. In paging mode the total still shows the server
     * total rather than the match count, while the shown count is the number of matches.
     */
    private void setSearchResultAdapter() {
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new ChooseCommunityAdapter(this, mSearchResultList);
            mSearchResultListView.setAdapter(mSearchResultAdapter);
        } else {
            mSearchResultAdapter.notifyDataSetChanged();
        }
        if (Constants.isSupportPage) {
            mTotalComNumTextView.setText(getString(R.string.total_community_num, mTotalNum));
        } else {
            mTotalComNumTextView.setText(getString(R.string.total_community_num, mSearchResultList.size()));
        }
        mShowComNumTextView.setText(getString(R.string.show_community_num, mSearchResultList.size()));
        mTotalSelComNumTextView.setText(getString(R.string.total_sel_community_num, mSelectedCommunitySet.size()));

        // Hides the whole pull-to-refresh view; setAdapter shows it again.
        mPullToRefreshListView.setVisibility(View.GONE);
        mSearchResultListView.setVisibility(View.VISIBLE);
    }
}
