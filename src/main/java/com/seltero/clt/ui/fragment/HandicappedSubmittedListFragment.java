/*
 * Shows the entities loaded from the database with status "2", grouped by community, with a
 * spinner to pick a community and a keyword search over that community's rows. refreshDataFromDB
 * rebuilds mAllDataHashMap, which has one entry per community plus an all-community entry holding
 * every row, and rebuilds the spinner's list. Picking a spinner item copies that community's rows
 * into mHandicappedByCommunityList, which the main adapter wraps. A search runs on a worker thread
 * over that list and posts its matches to mHandler, which fills mSearchResultList and swaps which
 * ListView is visible. isInSearchMode decides which of the two lists the row-button callbacks
 * index into, and event-bus messages trigger a full reload.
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

import com.seltero.clt.R;
import com.seltero.clt.application.MyApplication;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.eventmsg.HandicappedFirstRefreshMsg;
import com.seltero.clt.entity.eventmsg.HandicappedNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.HandicappedSubmittedUpdateMsg;
import com.seltero.clt.ui.activity.HandicappedBaseInfoActivity;
import com.seltero.clt.ui.activity.HandicappedSubmittedDetailActivity;
import com.seltero.clt.ui.activity.LoginActivity;
import com.seltero.clt.ui.adapter.HandicappedAllListAdapter;
import com.seltero.clt.ui.adapter.HandicappedSubmittedListAdapter;
import com.seltero.clt.ui.adapter.SearchSpinnerAdapter;
import com.seltero.clt.ui.base.BaseFragment;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NoFastClickUtils;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 已上报页面列表
 */
public class HandicappedSubmittedListFragment extends BaseFragment implements TabFragment, View.OnClickListener, HandicappedAllListAdapter.HandicappedAllListBtnClickCallBack {
    public static final String TAG = HandicappedSubmittedListFragment.class.getSimpleName();
    @Bind(R.id.m_list_view)
    ListView mListView;//全部残疾人列表
    @Bind(R.id.m_search_result_list_view)
    ListView mSearchResultListView;//搜索结果列表

    @Bind(R.id.m_empty_view)
    TextView mEmptyView;//布局为空时显示
    @Bind(R.id.m_search_spinner)
    Spinner mSearchSpinner;//社区选择列表
    @Bind(R.id.m_clear_btn)
    ImageView mCleanBtn;//点击后按关键字搜索
    @Bind(R.id.m_search_input_box)
    EditText mSearchInputBox;
    @Bind(R.id.m_total_com_num_text_view)
    TextView mTotalComNumTextView;
    private HandicappedSubmittedListAdapter mAdapter;
    private HandicappedSubmittedListAdapter mSearchResultAdapter;
    private ArrayList<HandicappedEntity> mSearchResultList = new ArrayList<>();
    /**
     * Only mHandler sets this to true, after search results arrive. A reload clears it, and so
     * does the search text becoming invalid. getClickItem reads it to pick a list.
     */
    private boolean isInSearchMode = false;//是否处于搜索状态，避免输入键盘内容为空是刷新界面
    private SearchSpinnerAdapter mSpinnerAdapter;
    /**
     * Spinner items: the keys of mAllDataHashMap sorted with CommunityEntity.CommunityCompare. The
     * spinner adapter wraps this same list, so spinner positions index into it directly.
     */
    private ArrayList<CommunityEntity> mCommunityNameList = new ArrayList<>();
    /**
     * Pseudo-community whose code and id are both "0". Its map entry holds every loaded row. As a
     * map key it depends on CommunityEntity's equality.
     */
    private CommunityEntity mAllCommunityHandicapped;
    /**
     * Stays null until the first non-empty load. After that it is cleared and refilled, never
     * replaced.
     */
    private HashMap<CommunityEntity, List<HandicappedEntity>> mAllDataHashMap;
    /**
     * Rows of the community currently shown. The main adapter wraps this exact list object, and
     * doSearch scans it.
     */
    private ArrayList<HandicappedEntity> mHandicappedByCommunityList = new ArrayList<>();
    /**
     * Latest search box text. It is updated on every edit and read when the search button is
     * clicked.
     */
    private String mKey = "";

    public HandicappedSubmittedListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_handicapped_list, container, false);
        ButterKnife.bind(this, view);
        // initData already reads the database and calls setAdapter and setSpinnerAdapter, so the
        // views must be bound before it runs. The later setAdapter call then only notifies the
        // existing adapter.
        initData();
        initView();
        initListener();
        setAdapter();
        return view;
    }

    private void initData() {
        mAllCommunityHandicapped = new CommunityEntity();
        mAllCommunityHandicapped.setOUNAME(getString(R.string.all_community));
        mAllCommunityHandicapped.setOUCODE("0");
        mAllCommunityHandicapped.setINQU_ID("0");
        refreshDataFromDB();
    }

    private void initView() {
        // Both lists share one empty view, and each list shows it when its adapter has no rows.
        mListView.setEmptyView(mEmptyView);
        mSearchResultListView.setEmptyView(mEmptyView);
    }

    private void initListener() {
        // Paired with unregister in onDestroyView. The onEventMainThread methods below receive the
        // reload messages.
        EventBusWrapper.getInstance().getEventBus().register(this);
        mCleanBtn.setOnClickListener(this);
        // Returning true consumes every editor action, so the IME action key triggers nothing
        // here. A search starts only through the button.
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
                // When the text stops being valid for Utils.isValidString, the screen leaves
                // search mode. If results were showing, setAdapter brings the community list back.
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
                // Hides the soft keyboard on Enter. Returning false lets the key event continue to
                // other handlers.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    if (getActivity().getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return false;
            }
        });
        mSearchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen community's rows are copied into the shown list and the main list is
                // displayed. Clearing the search text afterwards also leaves search mode through
                // the text watcher.
                CommunityEntity communityEntity = mCommunityNameList.get(position);
                LogUtil.d(TAG, "communityName: " + communityEntity.getOUNAME());
                mHandicappedByCommunityList.clear();
                mHandicappedByCommunityList.addAll(mAllDataHashMap.get(communityEntity));
                setAdapter();
                mSearchInputBox.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Falls back to every row when nothing is selected, guarding against a missing map
                // or a missing all-community entry.
                mHandicappedByCommunityList.clear();
                if (mAllDataHashMap != null && !mAllDataHashMap.isEmpty() && mAllDataHashMap.get(mAllCommunityHandicapped) != null) {
                    mHandicappedByCommunityList.addAll(mAllDataHashMap.get(mAllCommunityHandicapped));
                }
                setAdapter();
                mSearchInputBox.setText("");
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index mHandicappedByCommunityList because this view's adapter wraps
                // it. Out-of-range positions are ignored.
                if (position < 0 || position >= mHandicappedByCommunityList.size()) {
                    return;
                }
                HandicappedEntity entity = mHandicappedByCommunityList.get(position);
                if (entity != null) {
                    // Opening details needs a network connection. With a connection,
                    // Constants.WithouNetWorkLogin sends the user to login first. Entities whose
                    // trimmed survey-way name equals the fixed text get a toast instead, and all
                    // others open the detail page.
                    if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                        } else if(entity.getSURVEY_WAY_NAME().trim().equals("失访")) {
                            showToast("失访用户无登记表！");
                        }else{
                            jumpToSubmittedDetailActivity(entity.getDIS_SURVEY_ID(), entity.getR1_NAME(), entity.getSURVEY_WAY(), entity.getAGE());
                        }
                    } else {
                        showToast("离线模式下不支持查看。。");
                    }
                }
            }
        });
        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same checks as the main list, but indexed into mSearchResultList, which the
                // search adapter wraps.
                if (position < 0 || position >= mSearchResultList.size()) {
                    return;
                }
                HandicappedEntity entity = mSearchResultList.get(position);
                if (entity != null) {
                    if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                        if (Constants.WithouNetWorkLogin) {
                            jumpToLoginActivity();
                        } else if(entity.getSURVEY_WAY_NAME().trim().equals("失访")){
                            showToast("失访用户无登记表！");
                        }else{
                            jumpToSubmittedDetailActivity(entity.getDIS_SURVEY_ID(), entity.getR1_NAME(), entity.getSURVEY_WAY(), entity.getAGE());
                        }
                    } else {
                        showToast("离线模式下不支持查看。。");
                    }
                }
            }
        });
    }

    @NonNull
    private String jumpToLoginActivity() {
        String message = getString(R.string.login_token_invalidate);
        Intent intent = new Intent();
        intent.putExtra("isFromCheckLogin", true);
        intent.setClass(MyApplication.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        return message;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_clear_btn:
                // Clicks that NoFastClickUtils reports as too quick are dropped, so a single tap
                // starts only one search.
                if (NoFastClickUtils.isFastClick()) {
                    return;
                }
                doSearch(mKey);
                break;
        }
    }

    private void setAdapter() {
        // The adapter is created once around mHandicappedByCommunityList. Later calls only notify
        // it, because that list is filled in place and never replaced. The count text uses the
        // list size, so 12 rows format total_community_num with 12.
        if (mAdapter == null) {
            mAdapter = new HandicappedSubmittedListAdapter(getActivity(), mHandicappedByCommunityList);
            mListView.setAdapter(mAdapter);
            mAdapter.setClickCallBack(this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.VISIBLE);
        mSearchResultListView.setVisibility(View.GONE);
        mTotalComNumTextView.setText(getString(R.string.total_community_num, mHandicappedByCommunityList.size()));
    }

    private void setSpinnerAdapter() {
        // Same create-once pattern over mCommunityNameList, which refreshDataFromDB refills in
        // place.
        if (mSpinnerAdapter == null) {
            mSpinnerAdapter = new SearchSpinnerAdapter(getActivity(), mCommunityNameList);
            mSearchSpinner.setAdapter(mSpinnerAdapter);
        } else {
            mSpinnerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * All three message types cause the same full reload, and a null message is ignored.
     */
    public void onEventMainThread(HandicappedSubmittedUpdateMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    public void onEventMainThread(HandicappedNotSubmitUpdateMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    public void onEventMainThread(HandicappedFirstRefreshMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    private void refreshDataFromDB() {
        // Every list and the map are cleared before reading, so an empty result leaves the list
        // and the spinner empty and the count at 0.
        mHandicappedByCommunityList.clear();
        mCommunityNameList.clear();
        if (mAllDataHashMap != null) {
            mAllDataHashMap.clear();
        }
        List<HandicappedEntity> result = HandicappedEntity.findByStatus(getActivity(), "2");
        if (result != null && !result.isEmpty()) {
            // The shown list receives every row, which is the all-community view, until the
            // spinner next reports a selection.
            mHandicappedByCommunityList.addAll(processHandicappedStatus(result));
        }
        // A reload always leaves search mode and shows the main list.
        isInSearchMode = false;
        setAdapter();
        setSpinnerAdapter();
    }

    /**
     * Mutates and returns the same list. Each entity's SURVEY_STATUS is replaced by the stored
     * row's status, matched on DIS_SURVEY_ID, or set to "0" when no stored row exists. Entities
     * are then grouped by the community built from each one. Example: rows a and b in community X
     * and c in Y give the map {all:[a,b,c], X:[a,b], Y:[c]} and three sorted spinner entries.
     */
    private List<HandicappedEntity> processHandicappedStatus(List<HandicappedEntity> result) {
        if (result != null && !result.isEmpty()) {
            if (mAllDataHashMap == null) {
                mAllDataHashMap = new HashMap<>();
            } else {
                mAllDataHashMap.clear();
            }
            // The all-community key maps to the result list object itself.
            mAllDataHashMap.put(mAllCommunityHandicapped, result);
            for (HandicappedEntity entity : result) {
                HandicappedEntity dbEntity = DBManager.getInstance(getActivity()).getEntityByColumn(HandicappedEntity.class, "DIS_SURVEY_ID", entity.getDIS_SURVEY_ID());
                if (dbEntity != null) {
                    entity.setSURVEY_STATUS(dbEntity.getSURVEY_STATUS());
                } else {
                    entity.setSURVEY_STATUS("0");
                }
                CommunityEntity communityEntity = CommunityEntity.initFromHandicappedEntity(entity);
                // Grouping relies on CommunityEntity's equals and hashCode: entities that produce
                // equal communities share one list.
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
                mCommunityNameList.addAll(mAllDataHashMap.keySet());
                Collections.sort(mCommunityNameList, new CommunityEntity.CommunityCompare());
            }
        }
        return result;
    }

    @Override
    public String getFragmentName() {
        return "已上传";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so the event-bus registration is removed here too,
        // which stops reloads from reaching a fragment without views.
        ButterKnife.unbind(this);
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    private void doSearch(final String key) {
        Log.e(TAG, "doSearch key = " + key);
        // An invalid key only shows a prompt. Otherwise the progress indicator stays up until
        // mHandler receives a reply.
        if (!Utils.isValidString(key)) {
            showToast(R.string.please_input_key_str);
            return;
        }

        showProgress("");

        new Thread(new Runnable() {
            public void run() {
                // The key and every searched field pass through Utils.getPinYin, so matching is
                // substring containment on the converted text.
                final String keyStr = Utils.getPinYin(key);
                Log.e(TAG, "doSearch getPinYin key = " + keyStr);
                if (getActivity().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Matches are collected here and handed to the main thread, which fills
                // mSearchResultList and enters search mode.
                final ArrayList<HandicappedEntity> found = new ArrayList<>();
                // An empty community list posts what=2. mHandler answers that only by dismissing
                // progress, and the current view stays as it was.
                if (mHandicappedByCommunityList == null || mHandicappedByCommunityList.isEmpty()) {
                    Message message = new Message();
                    message.what = 2;
                    mHandler.sendMessage(message);
                    return;
                }
                // An entity matches if its name, CERT_NO or R2_DIS_NO is valid and its converted
                // form contains the converted key. For example, a converted key "123" matches a
                // CERT_NO whose converted form contains "123". Each entity is added at most once.
                for (HandicappedEntity entity : mHandicappedByCommunityList) {
                    String title = entity.getR1_NAME();
                    String cert_no = entity.getCERT_NO();
                    String r2_dis_no = entity.getR2_DIS_NO();
                    if ((Utils.isValidString(title) && Utils.getPinYin(title).contains(keyStr))||(Utils.isValidString(cert_no) && Utils.getPinYin(cert_no).contains(keyStr))||
                            (Utils.isValidString(r2_dis_no) && Utils.getPinYin(r2_dis_no).contains(keyStr))) {
                        found.add(entity);
                    }
                }

                // The matches reach the main thread inside the message, and mSearchResultList is
                // never touched from this thread.
                Message message = new Message();
                message.what = 1;
                message.obj = found;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment. Every message dismisses progress, but only what=1 replaces the search results,
     * enters search mode and shows the result list.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            dismissProgress();

            if (msg.what == 1) {
                mSearchResultList.clear();
                mSearchResultList.addAll((List<HandicappedEntity>) msg.obj);
                isInSearchMode = true;
                setSearchResultAdapter();
            }
        }
    };

    private void setSearchResultAdapter() {
        // Same create-once pattern over mSearchResultList. Only the result list stays visible, and
        // the count shows the number of matches, so 3 matches give 3.
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new HandicappedSubmittedListAdapter(getActivity(), mSearchResultList);
            mSearchResultListView.setAdapter(mSearchResultAdapter);
            mSearchResultAdapter.setClickCallBack(this);
        } else {
            mSearchResultAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.GONE);
        mSearchResultListView.setVisibility(View.VISIBLE);
        mTotalComNumTextView.setText(getString(R.string.total_community_num, mSearchResultList.size()));
    }

    private void jumpToSubmittedDetailActivity(final String disSurveyId, String disSurveyName, String surveyWay, String age) {
        // Nothing starts when ConfigManager has no active info. The extras carry that info's
        // INQU_ID and INQU_NAME along with the row's id, name, age and survey way.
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

    @Override
    public void onHandItemBtnClick(HandicappedAllListAdapter.HandicappedBtnEventType eventType, int position) {
        LogUtil.d(TAG, "eventType: " + eventType.toString() + " position: " + position);
        HandicappedEntity entity = getClickItem(position);
        if (entity != null) {
            switch (eventType) {
                case EVENT_SUBMITTED_EDIT:
                    jumpToBaseInfoActivity(entity, false, true);
                    break;
                default:
                    break;
            }
        }
    }

    private HandicappedEntity getClickItem(int position) {
        HandicappedEntity entity = null;
        // The adapter position refers to whichever list is showing, chosen by isInSearchMode. A
        // position past the end yields null.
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

    private void jumpToBaseInfoActivity(HandicappedEntity entity, boolean isNeedLoad, boolean isToSubmittedEditPage) {
        Intent intent = new Intent(getActivity(), HandicappedBaseInfoActivity.class);
        intent.putExtra("intent_key_dis_survey_id", entity.getDIS_SURVEY_ID());
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        intent.putExtra("intent_key_dis_survey_name", entity.getR1_NAME());
        intent.putExtra("intent_key_survey_way", entity.getSURVEY_WAY());
        // KEEP_PARAMS_TWO is split on ';' and only the first part is sent: "A;B" gives "A", and
        // ";B" gives an empty part, which the next check turns into "". A null or invalid value
        // also becomes "".
        String lost_visit_reason_name = entity.getKEEP_PARAMS_TWO();
        if (Utils.isValidString(lost_visit_reason_name)) {
            lost_visit_reason_name = lost_visit_reason_name.split(";", -1)[0];
        }
        if (!Utils.isValidString(lost_visit_reason_name)) {
            lost_visit_reason_name = "";
        }
        intent.putExtra("intent_key_lost_visit_reason_name", lost_visit_reason_name);
        intent.putExtra("intent_key_survey_way_name", entity.getSURVEY_WAY_NAME());
        intent.putExtra("intent_key_is_to_submitted_edit_page", isToSubmittedEditPage);
        startActivity(intent);
    }
}
