/*
 * Shows every stored HandicappedEntity in a list that can be filtered by community with a spinner
 * and by a text search. Item taps and row buttons lead to the edit, survey, sign, photo, submit
 * and detail screens. refreshDataFromDB loads the entities and processHandicappedStatus groups
 * them into mAllDataHashMap; setAdapter and setSpinnerAdapter then render the shared lists. Search
 * runs on a worker thread and passes results to mHandler on the main thread. EventBus messages
 * trigger reloads and the sign-then-photo-then-submit chain, which depends on
 * mCurrentHandicappedEntity being set when a row button is pressed.
 */
package com.seltero.clt.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.seltero.clt.R;
import com.seltero.clt.application.MyApplication;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.SurveyModeEntity;
import com.seltero.clt.entity.SyncStatusJsonListEntity;
import com.seltero.clt.entity.eventmsg.BaseHandicappedUpdateMsg;
import com.seltero.clt.entity.eventmsg.CancelDownloadStatusMsg;
import com.seltero.clt.entity.eventmsg.HandicappedFirstRefreshMsg;
import com.seltero.clt.entity.eventmsg.SubmitSignImgMessage;
import com.seltero.clt.entity.eventmsg.SubmitTakePictureMessage;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.webservicenet.requestentity.SynDownStatusRequest;
import com.seltero.clt.ui.activity.HandicappedBaseInfoActivity;
import com.seltero.clt.ui.activity.HandicappedSubmitActivity;
import com.seltero.clt.ui.activity.HandicappedSubmittedDetailActivity;
import com.seltero.clt.ui.activity.LoginActivity;
import com.seltero.clt.ui.activity.TakePhotoActivity;
import com.seltero.clt.ui.activity.WriteSignActivity;
import com.seltero.clt.ui.adapter.HandicappedAllListAdapter;
import com.seltero.clt.ui.adapter.SearchSpinnerAdapter;
import com.seltero.clt.ui.base.BaseFragment;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NoFastClickUtils;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as a tab (getFragmentName), as the row-button callback for both list adapters, and as the
 * click listener for the clear button.
 */
public class HandicappedAllListFragment extends BaseFragment implements TabFragment, HandicappedAllListAdapter.HandicappedAllListBtnClickCallBack, View.OnClickListener {
    public static final String TAG = HandicappedAllListFragment.class.getSimpleName();
    @Bind(R.id.m_list_view)
    ListView mListView;
    @Bind(R.id.m_search_result_list_view)
    ListView mSearchResultListView;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;
    @Bind(R.id.m_search_spinner)
    Spinner mSearchSpinner;
    @Bind(R.id.m_clear_btn)
    ImageView mCleanBtn;
    @Bind(R.id.m_search_input_box)
    EditText mSearchInputBox;
    @Bind(R.id.m_total_com_num_text_view)
    TextView mTotalComNumTextView;
    private HandicappedAllListAdapter mAdapter;
    private HandicappedAllListAdapter mSearchResultAdapter;
    private SearchSpinnerAdapter mSpinnerAdapter;

    /**
     * Backs mSearchResultAdapter by reference, so it is changed in place with clear and addAll and
     * never reassigned; only mHandler fills it, on the main thread.
     */
    private ArrayList<HandicappedEntity> mSearchResultList = new ArrayList<>();
    /**
     * Chooses which list getClickItem reads row-button positions from. It is set true only when
     * search results arrive, and set false on reload or when the search box becomes empty.
     */
    private boolean isInSearchMode = false;
    private ArrayList<CommunityEntity> mCommunityNameList = new ArrayList<>();
    /**
     * mAllDataHashMap和mHandicappedByCommunityList中实体对应
     */
    private ArrayList<HandicappedEntity> mHandicappedByCommunityList = new ArrayList<>();

    /**
     * Synthetic "all communities" key whose map entry holds every loaded entity; built in initData
     * before the first refresh.
     */
    private CommunityEntity mAllCommunity;
    /**
     * Entity whose row button was pressed last. The sign and photo event handlers read it after
     * their screens return, so it carries state across activities.
     */
    private HandicappedEntity mCurrentHandicappedEntity;
    /**
     * Community-to-entities map. It is built lazily on the first non-empty load, then cleared and
     * refilled on each refresh; the lists share entity objects with it.
     */
    private HashMap<CommunityEntity, List<HandicappedEntity>> mAllDataHashMap;
    /**
     * Comma-joined DIS_SURVEY_ID values of the last cancel request; read from the MyHandler worker
     * thread when the reply succeeds.
     */
    private String mSelectedHandicappedIdStr = "";

    /**
     * Latest search box text, kept by afterTextChanged so the clear button can search with it.
     */
    private String mKey = "";
    /**
     * Receives the network reply of the cancel-download request sent from syncStatus.
     */
    private MyHandler mMyHandler = new MyHandler();
    /**
     * Main-thread handler for worker results: what 1 carries search results, and what 10 signals a
     * successful cancel. Any other value, including the 2 sent for an empty source, only dismisses
     * the progress dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, so the progress shown by doSearch or syncStatus is closed
            // whichever branch follows.
            dismissProgress();
            if (msg.what == 1) {//搜索
                mSearchResultList.clear();
                mSearchResultList.addAll((List<HandicappedEntity>) msg.obj);
                isInSearchMode = true;
                setSearchResultAdapter();
            }
            // After a cancel succeeds while results are shown, emptying the box goes back through
            // afterTextChanged to the full list.
            if (msg.what == 10) {//取消下载标记
                if (isInSearchMode) {
                    clearSearchBox();
                }
            }
        }
    };

    /**
     * ButterKnife.bind must come first, because initData ends in refreshDataFromDB, which calls
     * setAdapter and uses the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_handicapped_list, container, false);
        ButterKnife.bind(this, view);
        initData();
        initView();
        initListener();
        setAdapter();
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Codes "0" mark this as the all-communities entry; the name comes from a string resource.
        mAllCommunity = new CommunityEntity();
        mAllCommunity.setOUNAME(getString(R.string.all_community));
        mAllCommunity.setOUCODE("0");
        mAllCommunity.setINQU_ID("0");
        refreshDataFromDB();
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Both lists share one empty view, and only one list is visible at a time.
        mListView.setEmptyView(mEmptyView);
        mSearchResultListView.setEmptyView(mEmptyView);

    }

    /**
     * 初始化监听
     */
    private void initListener() {
        // Registration is tied to view creation and is undone in onDestroyView. Without the
        // unregister, events would reach a fragment whose views are unbound.
        EventBusWrapper.getInstance().getEventBus().register(this);
        mCleanBtn.setOnClickListener(this);

        // Returning true consumes every IME action, so the keyboard's action key does not trigger
        // its default behaviour here.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing does not search; the text is only stored until the clear button runs
                // doSearch.
                mKey = s.toString();
                // An empty box (or any text Utils.isValidString rejects) leaves search mode and,
                // if results were showing, switches back to the community list.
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

                // Enter only hides the soft keyboard. Returning false lets the key event continue
                // to its normal handling.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {

                    if (getActivity().getCurrentFocus() != null) {
                        ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                                .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                        InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });

        mSearchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //提示数据！
                CommunityEntity communityEntity = mCommunityNameList.get(position);
                LogUtil.d(TAG, "communityName: " + communityEntity.getOUNAME());
                //设置数据！
                mHandicappedByCommunityList.clear();
                // Replaces the shared list's contents in place with the map entry of the chosen
                // community, so the existing adapter only needs notifyDataSetChanged.
                mHandicappedByCommunityList.addAll(mAllDataHashMap.get(communityEntity));
                setAdapter();
                // Clearing the text fires afterTextChanged, which leaves any search mode on the
                // new selection.
                mSearchInputBox.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //设置数据！
                mHandicappedByCommunityList.clear();
                // Falls back to the all-communities entry only when the map exists and holds it;
                // otherwise the list stays empty.
                if (mAllDataHashMap != null && !mAllDataHashMap.isEmpty() && mAllDataHashMap.get(mAllCommunity) != null) {
                    mHandicappedByCommunityList.addAll(mAllDataHashMap.get(mAllCommunity));
                }
                setAdapter();
                mSearchInputBox.setText("");
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index mHandicappedByCommunityList, the list behind this ListView;
                // out-of-range taps are ignored.
                if (position < 0 || position >= mHandicappedByCommunityList.size()) {
                    return;
                }
                HandicappedEntity entity = mHandicappedByCommunityList.get(position);
                // Only entities with SURVEY_STATUS "1" or "2" open the detail screen; other
                // statuses do nothing on tap.
                if (entity != null && ("1".equals(entity.getSURVEY_STATUS()) || "2".equals(entity.getSURVEY_STATUS()))) {
                        if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                            // With a network connection, Constants.WithouNetWorkLogin sends the
                            // user to log in first. A survey way name of 失访 shows a toast instead
                            // of opening details.
                            if (Constants.WithouNetWorkLogin) {
                                jumpToLoginActivity();
                            } else {
                                //有网络且已登录
                                if(entity.getSURVEY_WAY_NAME().trim().equals("失访")) {
                                    showToast("失访用户无登记表！");
                                }
                                else {
                                    jumpToSubmittedDetailActivity(entity.getDIS_SURVEY_ID(), entity.getR1_NAME(), entity.getSURVEY_WAY(),entity.getAGE());
                                }
                            }
                        }
                        else {
                            //无网络
                            showToast("离线模式下不支持查看。。");
                        }

                }
            }
        });

        // Same rules as the main list, but positions index mSearchResultList.
        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入已提交的详情！
                if (position < 0 || position >= mSearchResultList.size()) {
                    return;
                }
                HandicappedEntity entity = mSearchResultList.get(position);
                if (entity != null && ("1".equals(entity.getSURVEY_STATUS()) || "2".equals(entity.getSURVEY_STATUS()))) {
                        if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                            if (Constants.WithouNetWorkLogin) {
                                jumpToLoginActivity();

                            } else {
                                //有网络且已登录
                                if(entity.getSURVEY_WAY_NAME().trim().equals("失访")) {
                                    showToast("失访用户无登记表！");
                                }
                                else {
                                    jumpToSubmittedDetailActivity(entity.getDIS_SURVEY_ID(), entity.getR1_NAME(),entity.getSURVEY_WAY(),entity.getAGE());
                                }

                            }
                        }else {
                            //无网络
                            showToast("离线模式下不支持查看。。");
                        }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_clear_btn://点击“清楚”按钮，如果mKey不为空，则显示搜索结果
                // Skipped when NoFastClickUtils.isFastClick reports a rapid repeat. Otherwise the
                // stored key is searched, and an empty key only shows a toast.
                if (!NoFastClickUtils.isFastClick()) {
                    doSearch(mKey);
                }
                break;
        }
    }

    /**
     * 设置列表adapter
     */
    private void setAdapter() {
        // The adapter is created once around the mHandicappedByCommunityList instance. Later
        // refreshes mutate that same list and call notifyDataSetChanged, so the list must not be
        // reassigned.
        if (mAdapter == null) {
            mAdapter = new HandicappedAllListAdapter(getActivity(), mHandicappedByCommunityList);
            mListView.setAdapter(mAdapter);
            mAdapter.setClickCallBack(this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Showing the community list always hides the search results, and the count below tracks
        // the shown list.
        mListView.setVisibility(View.VISIBLE);
        mSearchResultListView.setVisibility(View.GONE);
        mTotalComNumTextView.setText(getString(R.string.total_community_num, mHandicappedByCommunityList.size()));
    }

    /**
     * 设置spinner的adapter
     */
    private void setSpinnerAdapter() {
        // Created once around mCommunityNameList; refreshes refill that list in place.
        if (mSpinnerAdapter == null) {
            mSpinnerAdapter = new SearchSpinnerAdapter(getActivity(), mCommunityNameList);
            mSearchSpinner.setAdapter(mSpinnerAdapter);
        } else {
            mSpinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 基础实体open后的回调
     *
     * @param message
     */
    public void onEventMainThread(BaseHandicappedUpdateMsg message) {
        // Any non-null update message reloads everything from the database and leaves search mode.
        if (message != null) {
            refreshDataFromDB();
        }
    }

    /**
     * 同步第一条后更新界面
     *
     * @param message
     */
    public void onEventMainThread(HandicappedFirstRefreshMsg message) {
        // Same full reload as for BaseHandicappedUpdateMsg.
        if (message != null) {
            refreshDataFromDB();
        }
    }

    /**
     * 从数据库中获取数据
     */
    private void refreshDataFromDB() {
        // Empties both lists and the map before reloading, so if the database returns nothing, the
        // list, the spinner and the count all show empty.
        mHandicappedByCommunityList.clear();
        mCommunityNameList.clear();
        if (mAllDataHashMap != null) {
            mAllDataHashMap.clear();
        }
        // The database result itself is handed on and used both as the shown list and as the
        // all-communities map entry.
        List<HandicappedEntity> list = HandicappedEntity.findAll(getActivity());
        if (list != null && !list.isEmpty()) {
            mHandicappedByCommunityList.addAll(processHandicappedStatus(list));
        }
        // A reload always ends on the community list, even if search results were shown before.
        isInSearchMode = false;
        setAdapter();
        setSpinnerAdapter();
    }

    /**
     * 根据从数据库中查询的数据，并设置其status
     *
     * @param result
     * @return
     */
    private List<HandicappedEntity> processHandicappedStatus(List<HandicappedEntity> result) {
        // Rebuilds the map with the full result under mAllCommunity and one list per community. It
        // also overwrites each entity's status and refills the sorted spinner list; null or empty
        // input returns unchanged and leaves the map untouched.
        if (result != null && !result.isEmpty()) {
            if (mAllDataHashMap == null) {
                mAllDataHashMap = new HashMap<>();
            } else {
                mAllDataHashMap.clear();
            }
            mAllDataHashMap.put(mAllCommunity, result);
            for (HandicappedEntity entity : result) {
                // Status is reread by DIS_SURVEY_ID; an entity with no database row gets status
                // "0".
                HandicappedEntity dbEntity = DBManager.getInstance(getActivity()).getEntityByColumn(HandicappedEntity.class, "DIS_SURVEY_ID", entity.getDIS_SURVEY_ID());
                if (dbEntity != null) {
                    entity.setSURVEY_STATUS(dbEntity.getSURVEY_STATUS());
                } else {
                    entity.setSURVEY_STATUS("0");
                }
                // Entities fall into the same group when their derived CommunityEntity keys are
                // equal under CommunityEntity's equals and hashCode. For example, three entities
                // giving equal keys end up in one three-element list.
                CommunityEntity communityEntity = CommunityEntity.initFromHandicappedEntity(entity);
                if (mAllDataHashMap.keySet().contains(communityEntity)) {
                    List<HandicappedEntity> entities = mAllDataHashMap.get(communityEntity);
                    entities.add(entity);
                } else {
                    ArrayList<HandicappedEntity> entities = new ArrayList<>();
                    entities.add(entity);
                    mAllDataHashMap.put(communityEntity, entities);
                }
            }
            if (mAllDataHashMap != null) {
                mCommunityNameList.clear();
                // The keys include mAllCommunity, so the spinner offers the all-communities choice
                // next to each real community, in CommunityCompare order.
                mCommunityNameList.addAll(mAllDataHashMap.keySet());
                Collections.sort(mCommunityNameList, new CommunityEntity.CommunityCompare());
            }
        }
        return result;
    }

    @Override
    public String getFragmentName() {
        // Title used for this tab.
        return "全部";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields through the ViewBinder, so code running after this point
        // must not touch them.
        ButterKnife.unbind(this);
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onHandItemBtnClick(HandicappedAllListAdapter.HandicappedBtnEventType eventType, int position) {
        LogUtil.d(TAG, "eventType: " + eventType.toString() + " position: " + position);
        // Reads from the search results or the community list depending on isInSearchMode, because
        // both adapters report positions to this one callback.
        HandicappedEntity entity = getClickItem(position);//全部用户
        if (entity != null) {
            // Kept for the later sign and photo event handlers and for jumpToSubmitActivity.
            mCurrentHandicappedEntity = entity;
            switch (eventType) {
                // Edit opens the base info screen with isNeedLoad false. It works offline too, and
                // online only when no re-login is flagged.
                case EVENT_EDIT:
                    //点击“编辑”
                    if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                        } else {
                            //有网络且已登录
                            jumpToBaseInfoActivity(entity, false);
                        }
                    }else {
                        //无网络
                        jumpToBaseInfoActivity(entity, false);
                    }
                    break;
                // Survey opens the same screen as edit but with isNeedLoad true.
                case EVENT_SURVEY:
                    //点击“调查”
                    if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                        } else {
                            //有网络且已登录
                            jumpToBaseInfoActivity(entity, true);
                        }
                    }else {
                        //无网络
                        jumpToBaseInfoActivity(entity, true);
                    }
                    break;
                // Submit only works online. A completed survey goes to signing first if needed,
                // else to the photo if needed, else straight to the submit screen; an incomplete
                // one shows a toast.
                case EVENT_SUBMIT:
                    //点击“提交”
                    if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                        } else {
                            //有网络且已登录
                            if (isAnsweredCompletely(entity)) {
                                if (isNeedSign(entity)) {
                                    jumpToSignActivity(entity.getDIS_SURVEY_ID());
                                } else if (isNeedPhoto(entity)) {
                                    jumpToTakePictureActivity(entity.getDIS_SURVEY_ID());
                                } else {
                                    jumpToSubmitActivity();
                                }
                            } else {
                                showToast(R.string.please_finish_survey);
                            }
                        }
                    }
                    break;
                // Cancel download sends a sync request online. Offline it only refreshes the
                // community list.
                case EVENT_CANCEL_DOWNLOAD:
                    //点击“取消下载”
                    if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                        } else {
                            //有网络且已登录
                            cancelDownloadStatus(entity);
                        }
                    }else {
                        //无网络
                        setAdapter();
                    }
                    break;
            }
        }
    }

    /**
     * Opens the login screen as a new task with isFromCheckLogin set, and returns the
     * login_token_invalidate text.
     */
    @NonNull
    private String jumpToLoginActivity() {
        String errorMessage = getString(R.string.login_token_invalidate);
        Intent intent = new Intent();
        intent.putExtra("isFromCheckLogin", true);
        intent.setClass(MyApplication.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return errorMessage;
    }

    /**
     * 根据点击的position，取出对应的实体
     *
     * @param position
     * @return
     */
    private HandicappedEntity getClickItem(int position) {
        // Returns null when the position is past the end of the chosen list, and callers then do
        // nothing.
        HandicappedEntity entity = null;
        if (isInSearchMode) {
            if (mSearchResultList != null && mSearchResultList.size() > position) {
                entity = mSearchResultList.get(position);
            }
        } else {
            if (mHandicappedByCommunityList != null && mHandicappedByCommunityList.size() > position) {
                entity = mHandicappedByCommunityList.get(position);
            }
        }
        return entity;
    }

    /**
     * 是否调查已经回答完
     *
     * @param entity
     * @return
     */
    private boolean isAnsweredCompletely(HandicappedEntity entity) {
        // An entity with no survey way is never complete. Otherwise it is incomplete only when its
        // survey mode has IS_FILL_FORM "Y" and getIsAnsweredCompletely() is 0.
        boolean result = false;
        String survey_way = entity.getSURVEY_WAY();
        if (Utils.isValidString(survey_way)) {
            SurveyModeEntity surveyModeEntity = SurveyModeEntity.findById(mContext, survey_way);
            if (surveyModeEntity != null) {
                String is_fill_form = surveyModeEntity.getIS_FILL_FORM();
                //表示需要回答问题时才去判断是否表单填写完整
                if (Utils.isValidString(is_fill_form) && is_fill_form.equals("Y")) {
                    if (entity.getIsAnsweredCompletely() == 0) {
                        return result;
                    }
                }
            }
            // Reached when the mode is not found, when it does not require a form, or when the
            // form is answered.
            result = true;
        } else {
            LogUtil.d(TAG, "Survey way is empty! ");
        }
        return result;
    }

    /**
     * 是否需要签名
     *
     * @param entity
     * @return
     */
    private boolean isNeedSign(HandicappedEntity entity) {
        // Needs signing only when the entity's survey mode exists and its IS_SIGN_PHOTO is "Y".
        String survey_way = entity.getSURVEY_WAY();
        if (Utils.isValidString(survey_way)) {
            SurveyModeEntity surveyModeEntity = SurveyModeEntity.findById(mContext, survey_way);
            if (surveyModeEntity != null) {
                String isNeedSign = surveyModeEntity.getIS_SIGN_PHOTO();
                if (Utils.isValidString(isNeedSign) && isNeedSign.equals("Y")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否需要拍照
     *
     * @param entity
     * @return
     */
    private boolean isNeedPhoto(HandicappedEntity entity) {
        // Needs a photo only when the entity's survey mode exists and its IS_TAKE_PICTURE is "Y".
        String survey_way = entity.getSURVEY_WAY();
        if (Utils.isValidString(survey_way)) {
            SurveyModeEntity surveyModeEntity = SurveyModeEntity.findById(mContext, survey_way);
            if (surveyModeEntity != null) {
                String isNeedTakePicture = surveyModeEntity.getIS_TAKE_PICTURE();
                if (Utils.isValidString(isNeedTakePicture) && isNeedTakePicture.equals("Y")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 跳转至签名界面
     *
     * @param disSurveyId
     */
    private void jumpToSignActivity(String disSurveyId) {
        Intent intent = new Intent(getActivity(), WriteSignActivity.class);
        intent.putExtra("intent_key_handicapped_id", disSurveyId);
        // Source id 2 marks this screen as the caller; the SubmitSignImgMessage handler below acts
        // only on messages with id 2.
        intent.putExtra("intent_key_sign_from_id", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 签名提交
     *
     * @param message
     */
    public void onEventMainThread(SubmitSignImgMessage message) {
        // Filters to id 2 so that replies to other screens' sign requests are ignored. It then
        // stores the file path on the current entity and continues to the photo or submit step.
        if (message != null && message.getId() == 2) {
            String signPictureFilePath = message.getFilePath();
            LogUtil.d(TAG, "signPictureFilePath:" + signPictureFilePath);
            if (mCurrentHandicappedEntity != null) {
                mCurrentHandicappedEntity.setSignPicturePath(signPictureFilePath);
                String disSurveyId = message.getDisSurveyId();
                if (isNeedPhoto(mCurrentHandicappedEntity)) {
                    jumpToTakePictureActivity(disSurveyId);
                } else {
                    jumpToSubmitActivity();
                }
            }
        }
    }

    /**
     * 提交拍照
     *
     * @param message
     */
    public void onEventMainThread(SubmitTakePictureMessage message) {
        // Same id 2 filter as for signing. The photo path is stored on the current entity, and the
        // submit screen is then opened, which does nothing if no current entity is set.
        if (message != null && message.getId() == 2) {
            String takePhotoFilePath = message.getFilePath();
            LogUtil.d(TAG, "takePhotoFilePath:" + takePhotoFilePath);
            if (mCurrentHandicappedEntity != null) {
                mCurrentHandicappedEntity.setTakePhotoPath(takePhotoFilePath);
            }
            jumpToSubmitActivity();
        }
    }

    /**
     * 跳转至基础表界面
     *
     * @param entity
     * @param isNeedLoad 是否需要load数据
     */
    private void jumpToBaseInfoActivity(HandicappedEntity entity, boolean isNeedLoad) {
        // Passes the entity both as separate extras and as a Serializable under "entity".
        Intent intent = new Intent(getActivity(), HandicappedBaseInfoActivity.class);
        intent.putExtra("intent_key_dis_survey_id", entity.getDIS_SURVEY_ID());
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_name", entity.getR1_NAME());
        intent.putExtra("intent_key_survey_way", entity.getSURVEY_WAY());
        String lost_visit_reason_name = entity.getKEEP_PARAMS_TWO();//用于此处记录失访原因名称
        if (Utils.isValidString(lost_visit_reason_name)) {
            // KEEP_PARAMS_TWO holds name and code separated by ';', so the first part is the name,
            // e.g. "a;b" gives "a". The limit -1 keeps empty trailing parts.
            lost_visit_reason_name = lost_visit_reason_name.split(";", -1)[0];
        }
        if(!Utils.isValidString(lost_visit_reason_name)) {
            lost_visit_reason_name = "";
        }
        intent.putExtra("intent_key_lost_visit_reason_name", lost_visit_reason_name);
        intent.putExtra("intent_key_survey_way_name", entity.getSURVEY_WAY_NAME());
        intent.putExtra("AGE",entity.getAGE());
        Bundle bundle = new Bundle();//创建Bundle对象
        bundle.putSerializable("entity",entity);
        intent.putExtras(bundle);

        intent.putExtra("R2_DIS_NO",entity.getR2_DIS_NO());//传递残疾证号

        startActivity(intent);
    }

    /**
     * 跳转至基础表界面,同时携带数据到子表中去
     *
     * @param entity
     * @param isNeedLoad 是否需要load数据
     */
    private void jumpToBaseInfoActivity(HandicappedEntity entity, boolean isNeedLoad, boolean isToSubmittedEditPage) {
        // Overload that sends the same extras except the serialized entity, and adds
        // intent_key_is_to_submitted_edit_page.
        Intent intent = new Intent(getActivity(), HandicappedBaseInfoActivity.class);
        intent.putExtra("intent_key_dis_survey_id", entity.getDIS_SURVEY_ID());
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_name", entity.getR1_NAME());
        intent.putExtra("intent_key_survey_way", entity.getSURVEY_WAY());
        String lost_visit_reason_name = entity.getKEEP_PARAMS_TWO();//用于此处记录失访原因名称
        if (Utils.isValidString(lost_visit_reason_name)) {
            lost_visit_reason_name = lost_visit_reason_name.split(";", -1)[0];
        }
        if(!Utils.isValidString(lost_visit_reason_name)) {
            lost_visit_reason_name = "";
        }
        intent.putExtra("intent_key_lost_visit_reason_name", lost_visit_reason_name);

        intent.putExtra("intent_key_survey_way_name", entity.getSURVEY_WAY_NAME());
        intent.putExtra("intent_key_is_to_submitted_edit_page",isToSubmittedEditPage);
        intent.putExtra("AGE",entity.getAGE());

        intent.putExtra("R2_DIS_NO",entity.getR2_DIS_NO());//传递残疾证号

        startActivity(intent);
    }

    /**
     * 跳转至提交界面
     */
    private void jumpToSubmitActivity() {
        // Built entirely from mCurrentHandicappedEntity; with no current entity nothing is opened.
        if (mCurrentHandicappedEntity != null) {
            Intent intent = new Intent(getActivity(), HandicappedSubmitActivity.class);
            intent.putExtra("intent_key_dis_survey_id", mCurrentHandicappedEntity.getDIS_SURVEY_ID());
            intent.putExtra("intent_key_survey_way", mCurrentHandicappedEntity.getSURVEY_WAY());//调查方式Code
            intent.putExtra("intent_key_survey_way_name", mCurrentHandicappedEntity.getSURVEY_WAY_NAME());//调查方式名称
            String lost_visit_reason = mCurrentHandicappedEntity.getKEEP_PARAMS_TWO();//失访原因Code
            String lost_visit_reason_name =  mCurrentHandicappedEntity.getKEEP_PARAMS_TWO();
            if (Utils.isValidString(lost_visit_reason)) {
                // The second ';' part is the reason code and the first the name, e.g. "a;b" gives
                // code "b" and name "a".
                lost_visit_reason = lost_visit_reason.split(";", -1)[1];
                lost_visit_reason_name = lost_visit_reason_name.split(";", -1)[0];
            }
            if(!Utils.isValidString(lost_visit_reason)) {
                lost_visit_reason = "";
            }
            if(!Utils.isValidString(lost_visit_reason_name)) {
                lost_visit_reason_name = "";
            }
            intent.putExtra("intent_key_lost_visit_reason", lost_visit_reason);//失访原因Code
            intent.putExtra("intent_key_lost_visit_reason_name", lost_visit_reason_name);//失访原因名称

            // The photo and sign paths are added only when set, so the submit screen gets only
            // what the earlier steps produced.
            if (Utils.isValidString(mCurrentHandicappedEntity.getTakePhotoPath())) {
                intent.putExtra("intent_key_take_photo_path", mCurrentHandicappedEntity.getTakePhotoPath());
            }
            if (Utils.isValidString(mCurrentHandicappedEntity.getSignPicturePath())) {
                intent.putExtra("intent_key_sign_file_path", mCurrentHandicappedEntity.getSignPicturePath());
            }
            startActivity(intent);
        }
    }


    private void doSearch(final String key) {

        Log.e(TAG, "doSearch key = " + key);
        // An empty key never starts a thread; it only shows a toast.
        if (!Utils.isValidString(key)) {
            showToast(R.string.please_input_key_str);
            return;
        }

        showProgress("");
        // Copies the list so the worker iterates a fixed snapshot while the main thread may refill
        // mHandicappedByCommunityList.
        final ArrayList<HandicappedEntity> source = new ArrayList<>(mHandicappedByCommunityList);
        //在线程中搜索，handler中更新
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The key and each field both pass through Utils.getPinYin before the substring
                // test, so matching happens on those converted forms.
                String keyStr = Utils.getPinYin(key);
                Log.e(TAG, "doSearch getPinYin key = " + keyStr);
                if (getActivity().getCurrentFocus() != null) {
                    ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Results are collected locally; mHandler copies them into mSearchResultList and
                // enters search mode on the main thread.
                ArrayList<HandicappedEntity> results = new ArrayList<>();
                if (!source.isEmpty()) {
                    for (HandicappedEntity entity : source) {
                        String title = entity.getR1_NAME();
                        String cert_no = entity.getCERT_NO();
                        String r2_dis_no = entity.getR2_DIS_NO();
                        // An entity matches if any one of name, certificate number or R2_DIS_NO
                        // contains the key; fields failing isValidString are skipped.
                        if ((Utils.isValidString(title) && Utils.getPinYin(title).contains(keyStr))
                                || (Utils.isValidString(cert_no) && Utils.getPinYin(cert_no).contains(keyStr))
                                || (Utils.isValidString(r2_dis_no) && Utils.getPinYin(r2_dis_no).contains(keyStr))) {
                            results.add(entity);
                        }
                    }
                    Message message = new Message();
                    message.what = 1;
                    message.obj = results;
                    mHandler.sendMessage(message);
                } else {
                    Message message = new Message();
                    // An empty source sends what 2, which mHandler only uses to close the progress
                    // dialog; search mode stays off.
                    message.what = 2;
                    mHandler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * 设置搜索结果适配器
     */
    private void setSearchResultAdapter() {
        // Same lazy pattern as setAdapter, bound to mSearchResultList; it swaps list visibility
        // and shows the result count.
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new HandicappedAllListAdapter(getActivity(), mSearchResultList);
            mSearchResultListView.setAdapter(mSearchResultAdapter);
            mSearchResultAdapter.setClickCallBack(this);
        } else {
            mSearchResultAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.GONE);
        mSearchResultListView.setVisibility(View.VISIBLE);
        mTotalComNumTextView.setText(getString(R.string.total_community_num, mSearchResultList.size()));
    }


    /**
     * 跳转至调查详情界面
     *
     * @param disSurveyId
     * @param disSurveyName
     */
    private void jumpToSubmittedDetailActivity(String disSurveyId, String disSurveyName, String surveyWay,String age) {
        // Needs the active info stored in ConfigManager; without it the tap does nothing.
        ActiveInfoEntity entity = ConfigManager.getActiveInfoEntity(getActivity());
        if (entity != null) {
            Intent intent = new Intent(getActivity(), HandicappedSubmittedDetailActivity.class);
            intent.putExtra("intent_key_in_qu_id", entity.getINQU_ID());
            intent.putExtra("intent_key_active_name", entity.getINQU_NAME());
            intent.putExtra("intent_key_dis_survey_id", disSurveyId);
            intent.putExtra("intent_key_dis_survey_name", disSurveyName);
            intent.putExtra("intent_key_handicapped_age", age);
            intent.putExtra("intent_key_survey_way", surveyWay);
            startActivity(intent);
        }
    }


    /**
     * 跳转至拍照界面
     *
     * @param disSurveyId
     */
    private void jumpToTakePictureActivity(String disSurveyId) {
        Intent intent = new Intent(getActivity(), TakePhotoActivity.class);
        intent.putExtra("intent_key_handicapped_id", disSurveyId);
        // Id 2 pairs with the id check in the SubmitTakePictureMessage handler.
        intent.putExtra("intent_key_take_picture_id", 2);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Wraps a single entity in a set so it shares the batch path.
     */
    private void cancelDownloadStatus(HandicappedEntity entity) {
        if (entity != null) {
            HashSet<HandicappedEntity> hashSet = new HashSet<>();
            hashSet.add(entity);
            cancelDownloadStatus(hashSet);
        }
    }

    /**
     * 取消下载
     *
     * @param handicappedEntitySet
     */
    private void cancelDownloadStatus(HashSet<HandicappedEntity> handicappedEntitySet) {
        if (handicappedEntitySet == null || handicappedEntitySet.isEmpty()) {
            return;
        }
        // Reset before building, so the string holds only this request's ids when MyHandler reads
        // it.
        mSelectedHandicappedIdStr = "";
        ArrayList<SyncStatusJsonListEntity> list = new ArrayList<>();
        for (HandicappedEntity entity : handicappedEntitySet) {
            SyncStatusJsonListEntity syncStatusEntity = new SyncStatusJsonListEntity();
            syncStatusEntity.setKEY_ID(entity.getDIS_SURVEY_ID());
            syncStatusEntity.setHAS_DOWNLOAD("N");
            list.add(syncStatusEntity);
            mSelectedHandicappedIdStr += entity.getDIS_SURVEY_ID() + ",";
        }
        // Drops the trailing comma, e.g. "12,34," becomes "12,34".
        if (Utils.isValidString(mSelectedHandicappedIdStr) && mSelectedHandicappedIdStr.contains(",")) {
            mSelectedHandicappedIdStr = mSelectedHandicappedIdStr.substring(0, mSelectedHandicappedIdStr.length() - 1);
        }
        LogUtil.d(TAG, "mSelectedHandicappedIdStr: " + mSelectedHandicappedIdStr);
        Gson gson = new Gson();
        // Serializes the KEY_ID and HAS_DOWNLOAD "N" pairs as a JSON array string for the request.
        String jsonStr = gson.toJsonTree(list).getAsJsonArray().toString().trim();
        if (Utils.isValidString(jsonStr)) {
            // Type 1 is the value this cancel path sends to syncStatus.
            syncStatus(jsonStr, 1);
        }
    }


    /**
     * 同步（取消下载同步和下载同步）
     *
     * @param jsonStr
     * @param type
     */
    private void syncStatus(String jsonStr, int type) {
        LogUtil.d(TAG, "jsonStr:" + jsonStr + "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        // The reply is delivered to mMyHandler, which closes the progress dialog shown here.
        SynDownStatusRequest synDownStatusRequest = new SynDownStatusRequest(getActivity(), mMyHandler, "synDownStatus");
        synDownStatusRequest.setToken(UserUtil.getToken());
        synDownStatusRequest.setTtype(type);
        synDownStatusRequest.setJsonStr(jsonStr);
        synDownStatusRequest.sendRequest();
    }

    /**
     * 清空搜索框
     */
    private void clearSearchBox() {
        // Setting empty text fires afterTextChanged, which restores the community list if search
        // mode was on.
        mSearchInputBox.setText("");
    }

    /**
     * Handles the reply of the sync request: 0 carries an error text, 1 carries a JSONObject, and
     * anything else only closes the progress dialog.
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Failure shows the message text sent with it.
                case 0:// 失败
                    dismissProgress();
                    showToast((String) msg.obj);
                    break;

                case 1:// 成功

                    // The response is checked on a separate thread. Success is passed back to the
                    // UI through EventBus and a what 10 message to mHandler.
                    final JSONObject jsonResponse = (JSONObject) msg.obj;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String resultStr = jsonResponse.toString();
                            if (Utils.isValidString(resultStr)) {
                                try {
                                    JSONObject jb = new JSONObject(resultStr);
                                    int resultCode = jb.optInt("code");
                                    // Any other code, or a JSONException, leaves the id string in
                                    // place and posts nothing; the progress dialog is still
                                    // dismissed.
                                    if (resultCode == Constants.SUCCESS_CODE) {//取消同步
                                        //修改完实体状态，通知更新
                                        CancelDownloadStatusMsg cancelDownloadStatusMsg = new CancelDownloadStatusMsg();
                                        // Subscribers learn which ids were cancelled from the
                                        // comma-joined string built in cancelDownloadStatus.
                                        cancelDownloadStatusMsg.setCanceledHandicappedIdStr(mSelectedHandicappedIdStr);
                                        EventBusWrapper.getInstance().getEventBus().post(cancelDownloadStatusMsg);
                                        Message message = new Message();
                                        message.what = 10;
                                        mHandler.sendMessage(message);
                                        // Cleared only after posting, because the message above
                                        // reads it first.
                                        mSelectedHandicappedIdStr = "";
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            dismissProgress();
                        }
                    }).start();
                    break;

                default:
                    dismissProgress();
                    break;

            }
        }
    }
}
