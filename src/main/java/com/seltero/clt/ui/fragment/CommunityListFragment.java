/*
 * Shared machinery for the community tab fragments. onCreateView inflates the layout and registers
 * for event bus messages in initListener, then loads rows through the subclass's findCommunities
 * and shows them through an adapter from createAdapter. Two lists and two ListViews are kept:
 * mCommunityList for the full list and mSearchResultList for pinyin search hits, with
 * isInSearchMode recording which one is in use. Row buttons reach onCommItemBtnClick, which opens
 * the survey, submit or edit screens or sends a cancel-download request whose successful reply
 * posts CancelComDownloadStatusMsg. Any BaseCommunityUpdateMsg or CommunityFirstRefreshMsg reloads
 * the data from the database.
 */
package com.seltero.clt.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltero.clt.R;
import com.seltero.clt.application.MyApplication;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.SyncStatusJsonListEntity;
import com.seltero.clt.entity.eventmsg.BaseCommunityUpdateMsg;
import com.seltero.clt.entity.eventmsg.CancelComDownloadStatusMsg;
import com.seltero.clt.entity.eventmsg.CommunityFirstRefreshMsg;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.webservicenet.requestentity.SynDownStatusRequest;
import com.seltero.clt.ui.activity.CommunitySubmitActivity;
import com.seltero.clt.ui.activity.CommunitySubmittedDetailActivity;
import com.seltero.clt.ui.activity.CommunitySubmittedEditSurveyListActivity;
import com.seltero.clt.ui.activity.CommunitySurveyListActivity;
import com.seltero.clt.ui.activity.LoginActivity;
import com.seltero.clt.ui.adapter.CommunityAllListAdapter;
import com.seltero.clt.ui.base.BaseFragment;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NoFastClickUtils;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

/**
 * 社区列表各标签页（全部、未登记、未上传、已上传）的共同部分：按拼音搜索、列表与搜索结果的切换、
 * 行内按钮打开的界面、取消下载，以及收到更新消息后从数据库刷新。各页只给出自己的社区、适配器和名称
 */
public abstract class CommunityListFragment extends BaseFragment implements TabFragment,
        CommunityAllListAdapter.CommunityAllListBtnClickCallBack, View.OnClickListener {
    /**
     * 日志标签：各标签页的类名
     */
    protected final String TAG = getClass().getSimpleName();

    private ListView mListView;
    /**
     * Search hits get their own ListView and adapter, so leaving a search only switches visibility
     * back to mListView.
     */
    private ListView mSearchResultListView;
    private TextView mEmptyView;
    private ImageView mCleanBtn;
    private EditText mSearchInputBox;
    private TextView mTotalComNumTextView;

    /**
     * Built lazily on the first setAdapter call; later calls only call notifyDataSetChanged, so
     * the adapter keeps pointing at mCommunityList, and that list must be changed in place, never
     * replaced.
     */
    private BaseAdapter mAdapter;
    private BaseAdapter mSearchResultAdapter;
    /**
     * Cleared and refilled in place by refreshDataFromDB, because the adapter holds this exact
     * instance.
     */
    protected ArrayList<CommunityEntity> mCommunityList = new ArrayList<>();
    protected ArrayList<CommunityEntity> mSearchResultList = new ArrayList<>();
    /**
     * Set as soon as doSearch starts and cleared only when the search box is emptied; getClickItem
     * and the subclass's selectAll use it to decide which list a position refers to.
     */
    protected boolean isInSearchMode = false;
    /**
     * Latest text of the search box, updated on every edit; the clear button searches with this
     * value.
     */
    private String mKey = "";

    /**
     * 本次取消下载的社区编号（OUCODE），逗号分隔；ComCurrentSurveyActivity按它删除本地社区
     */
    private String mSelectedCommunityIdStr = "";
    /**
     * Receives the synDownStatus reply for cancel-download requests sent by syncStatus.
     */
    private MyHandler mMyHandler = new MyHandler();

    /**
     * 显示doSearch在线程中找到的社区
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The result list arrives from the search thread; mSearchResultList is cleared and
            // refilled in place so an existing search adapter keeps seeing the same instance.
            dismissProgress();
            mSearchResultList.clear();
            mSearchResultList.addAll((List<CommunityEntity>) msg.obj);
            setSearchResultAdapter();
        }
    };

    /**
     * 从数据库中读取本页的社区
     */
    protected abstract List<CommunityEntity> findCommunities();

    /**
     * 本页的适配器，行内按钮回调到onCommItemBtnClick
     */
    protected abstract BaseAdapter createAdapter(List<CommunityEntity> list);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_list, container, false);
        // Order matters: initListener attaches to the views that initView looks up, and
        // refreshDataFromDB comes last because setAdapter needs mListView and
        // mTotalComNumTextView.
        initView(view);
        initListener();
        refreshDataFromDB();
        return view;
    }

    protected void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.m_list_view);
        mSearchResultListView = (ListView) view.findViewById(R.id.m_search_result_list_view);
        mEmptyView = (TextView) view.findViewById(R.id.m_empty_view);
        mCleanBtn = (ImageView) view.findViewById(R.id.m_clear_btn);
        mSearchInputBox = (EditText) view.findViewById(R.id.m_search_input_box);
        mTotalComNumTextView = (TextView) view.findViewById(R.id.m_total_com_num_text_view);
        // Both ListViews share one empty view, so whichever list is visible shows the same
        // placeholder when it has no rows.
        mListView.setEmptyView(mEmptyView);
        mSearchResultListView.setEmptyView(mEmptyView);
    }

    protected void initListener() {
        // Registered here and unregistered in onDestroyView, so events are handled only while the
        // view exists.
        EventBusWrapper.getInstance().getEventBus().register(this);
        mCleanBtn.setOnClickListener(this);

        // Returning true consumes every editor action, so the keyboard action key triggers no
        // default handling; a search starts only from the clear button.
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
                // 输入框清空时退出搜索，恢复原列表
                mKey = s.toString();
                // This is also the path taken when clearSearchBox empties the box in code, which
                // is how refreshDataFromDB and a successful cancel leave search mode. setAdapter
                // runs only if a search was active.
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
                // Enter only hides the keyboard; returning false lets the key event continue to
                // the EditText.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    /**
     * 点击列表或搜索结果中的一行时调用onCommunityClick；只有行可点击的标签页调用
     */
    protected void setOnCommunityClickListener() {
        // The flag tells onCommunityClick which list the row came from, so a subclass can refresh
        // the matching adapter.
        setOnCommunityClickListener(mListView, mCommunityList, false);
        setOnCommunityClickListener(mSearchResultListView, mSearchResultList, true);
    }

    private void setOnCommunityClickListener(ListView listView, final List<CommunityEntity> list,
            final boolean isSearchResult) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores positions outside the backing list, for example a click that arrives
                // after a refresh has shrunk the list.
                if (position < 0 || position >= list.size()) {
                    return;
                }
                onCommunityClick(list.get(position), isSearchResult);
            }
        });
    }

    /**
     * 只有已上传（"1"或"2"）的社区点击后进入已提交问卷详情，需要网络
     *
     * @param isSearchResult 点击的是否为搜索结果列表中的一行
     */
    protected void onCommunityClick(CommunityEntity entity, boolean isSearchResult) {
        // Rows in other states ignore the click. Because the constant is compared first, a null
        // status simply fails the check.
        if (entity != null && ("1".equals(entity.getSURVEY_STATUS()) || "2".equals(entity.getSURVEY_STATUS()))) {
            if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                // When online and Constants.WithouNetWorkLogin is set, the user is sent to login
                // instead of the detail screen.
                if (Constants.WithouNetWorkLogin) {
                    jumpToLoginActivity();
                } else {
                    jumpToSubmittedDetailActivity(entity);
                }
            } else {
                showToast("离线模式下不支持查看。。");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_clear_btn:
                // Rapid repeat taps are ignored through NoFastClickUtils, which avoids starting
                // several overlapping search threads.
                if (!NoFastClickUtils.isFastClick()) {
                    doSearch(mKey);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the full list and hides the search list. The count text uses the full list's size, so
     * 12 rows format total_community_num with 12.
     */
    protected void setAdapter() {
        if (mAdapter == null) {
            mAdapter = createAdapter(mCommunityList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.VISIBLE);
        mSearchResultListView.setVisibility(View.GONE);
        mTotalComNumTextView.setText(getString(R.string.total_community_num, mCommunityList.size()));
    }

    /**
     * Mirror of setAdapter for search hits: lazy adapter over mSearchResultList, search list
     * visible, count taken from the number of hits.
     */
    protected void setSearchResultAdapter() {
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = createAdapter(mSearchResultList);
            mSearchResultListView.setAdapter(mSearchResultAdapter);
        } else {
            mSearchResultAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.GONE);
        mSearchResultListView.setVisibility(View.VISIBLE);
        mTotalComNumTextView.setText(getString(R.string.total_community_num, mSearchResultList.size()));
    }

    /**
     * Rows are sorted with CommunityEntity.CommunityCompare before being copied; a null or empty
     * result leaves the list empty, and the empty view shows.
     */
    protected void refreshDataFromDB() {
        mCommunityList.clear();
        List<CommunityEntity> list = findCommunities();
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new CommunityEntity.CommunityCompare());
            mCommunityList.addAll(list);
        }
        setAdapter();
        // Search hits may now be stale, so an active search ends by emptying the box;
        // afterTextChanged then shows the full list and resets isInSearchMode.
        if (isInSearchMode) {
            clearSearchBox();
        }
    }

    /**
     * 未调查、未提交、已提交列表的变化都会影响本列表
     */
    public void onEventMainThread(BaseCommunityUpdateMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    /**
     * The first-refresh message reloads in the same way as an update message.
     */
    public void onEventMainThread(CommunityFirstRefreshMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    /**
     * 各适配器只发出本页行内按钮的事件
     */
    @Override
    public void onCommItemBtnClick(CommunityAllListAdapter.CommunityBtnEventType eventType, int position) {
        LogUtil.d(TAG, "eventType: " + eventType.toString() + " position: " + position);
        // The position comes from whichever adapter raised the event; getClickItem maps it by
        // isInSearchMode and returns null when it is past the end.
        CommunityEntity entity = getClickItem(position);
        if (entity == null) {
            return;
        }
        switch (eventType) {
            case EVENT_SURVEY:
                //点击“调查”：从服务器加载问卷
                if (Utils.isNetworkConnected(MyApplication.getInstance()) && Constants.WithouNetWorkLogin) {
                    jumpToLoginActivity();
                } else {
                    jumpToSurveyListActivity(entity, true);
                }
                break;
            case EVENT_EDIT:
                //点击“编辑”：使用本地保存的问卷
                if (Utils.isNetworkConnected(MyApplication.getInstance()) && Constants.WithouNetWorkLogin) {
                    jumpToLoginActivity();
                } else {
                    jumpToSurveyListActivity(entity, false);
                }
                break;
            case EVENT_SUBMIT:
                //点击“提交”
                if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                    if (Constants.WithouNetWorkLogin) {
                        jumpToLoginActivity();
                    } else {
                        jumpToSubmitActivity(entity);
                    }
                }
                break;
            case EVENT_CANCEL_DOWNLOAD:
                //点击“取消下载”
                if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                    if (Constants.WithouNetWorkLogin) {
                        jumpToLoginActivity();
                    } else {
                        cancelDownloadStatus(entity);
                    }
                } else {
                    // Offline, no request is sent and the full list is redrawn through setAdapter.
                    setAdapter();
                }
                break;
            case EVENT_SUBMITTED_EDIT:
                //点击已上传社区的“编辑”
                if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                    if (Constants.WithouNetWorkLogin) {
                        jumpToLoginActivity();
                    } else {
                        jumpToSubmittedEditActivity(entity);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 根据点击的position，从当前显示的列表中取出对应的实体
     */
    private CommunityEntity getClickItem(int position) {
        // While searching, positions index mSearchResultList, otherwise mCommunityList; for
        // example, position 5 in a 5-row list yields null.
        CommunityEntity entity = null;
        if (isInSearchMode) {
            if (mSearchResultList.size() > position) {
                entity = mSearchResultList.get(position);
            }
        } else {
            if (mCommunityList.size() > position) {
                entity = mCommunityList.get(position);
            }
        }
        return entity;
    }

    private void jumpToLoginActivity() {
        Intent intent = new Intent();
        intent.putExtra("isFromCheckLogin", true);
        intent.setClass(MyApplication.getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 跳转至问卷界面
     *
     * @param isNeedLoad 是否需要从服务器加载问卷
     */
    private void jumpToSurveyListActivity(CommunityEntity entity, boolean isNeedLoad) {
        Intent intent = new Intent(getActivity(), CommunitySurveyListActivity.class);
        // The community code, survey id and name travel as intent_key_* extras; the flag passed in
        // becomes intent_key_is_need_load.
        intent.putExtra("intent_key_community_id", entity.getOUCODE());
        intent.putExtra("intent_key_community_survey_id", entity.getCOMMU_SURVEY_ID());
        intent.putExtra("intent_key_community_name", entity.getOUNAME());
        intent.putExtra("intent_key_is_need_load", isNeedLoad);
        startActivity(intent);
    }

    /**
     * 跳转至提交界面
     */
    private void jumpToSubmitActivity(CommunityEntity entity) {
        Intent intent = new Intent(getActivity(), CommunitySubmitActivity.class);
        intent.putExtra("intent_key_community_id", entity.getOUCODE());
        startActivity(intent);
    }

    /**
     * 跳转至已提交问卷的编辑界面
     */
    private void jumpToSubmittedEditActivity(CommunityEntity entity) {
        Intent intent = new Intent(getActivity(), CommunitySubmittedEditSurveyListActivity.class);
        intent.putExtra("intent_key_community_id", entity.getOUCODE());
        intent.putExtra("intent_key_community_survey_id", entity.getCOMMU_SURVEY_ID());
        intent.putExtra("intent_key_community_name", entity.getOUNAME());
        // This screen always gets intent_key_is_need_load set to true.
        intent.putExtra("intent_key_is_need_load", true);
        startActivity(intent);
    }

    /**
     * 跳转至已提交问卷详情界面
     */
    private void jumpToSubmittedDetailActivity(CommunityEntity entity) {
        // With no saved active info entity the tap does nothing, because the detail screen is
        // given the activity id and name from it.
        ActiveInfoEntity activeEntity = ConfigManager.getActiveInfoEntity(getActivity());
        if (activeEntity != null) {
            Intent intent = new Intent(getActivity(), CommunitySubmittedDetailActivity.class);
            intent.putExtra("intent_key_community_id", entity.getOUCODE());
            intent.putExtra("intent_key_community_name", entity.getOUNAME());
            intent.putExtra("intent_key_active_id", activeEntity.getINQU_ID());
            intent.putExtra("intent_key_active_name", activeEntity.getINQU_NAME());
            startActivity(intent);
        }
    }

    private void hideKeyboard() {
        // Both checks are needed: the fragment may be detached, and without a focused view there
        // is no window token to close the keyboard for.
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 按社区名称（拼音）搜索当前列表，在线程中搜索，handler中更新
     */
    private void doSearch(final String key) {
        Log.e(TAG, "doSearch key = " + key);
        // An invalid key only shows a prompt, and search mode is not entered.
        if (!Utils.isValidString(key)) {
            showToast(R.string.please_input_key_str);
            return;
        }
        hideKeyboard();
        // Search mode starts before results arrive, so row taps during the wait are mapped to the
        // previous search results.
        isInSearchMode = true;
        showProgress("");
        // A snapshot copy means the background thread never iterates mCommunityList while a
        // refresh on the main thread clears and refills it.
        final List<CommunityEntity> source = new ArrayList<>(mCommunityList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The key and each name are both converted with Utils.getPinYin and matched as
                // substrings, so a partial pinyin key matches any name whose pinyin contains it.
                // Names that fail isValidString are skipped.
                String keyStr = Utils.getPinYin(key);
                Log.e(TAG, "doSearch getPinYin key = " + keyStr);
                ArrayList<CommunityEntity> result = new ArrayList<>();
                for (CommunityEntity entity : source) {
                    String title = entity.getOUNAME();
                    if (Utils.isValidString(title) && Utils.getPinYin(title).contains(keyStr)) {
                        result.add(entity);
                    }
                }
                // Results go back through mHandler, which dismisses the progress dialog and shows
                // the hits.
                Message message = new Message();
                message.obj = result;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void clearSearchBox() {
        mSearchInputBox.setText("");
    }

    private void cancelDownloadStatus(CommunityEntity entity) {
        // Wraps one row in a set so that single and batch cancellation share one request path.
        HashSet<CommunityEntity> hashSet = new HashSet<>();
        hashSet.add(entity);
        cancelDownloadStatus(hashSet);
    }

    /**
     * 取消下载：每个社区一项 {KEY_ID: COMMU_SURVEY_ID, HAS_DOWNLOAD: "N"}，类型2（社区）
     */
    protected void cancelDownloadStatus(HashSet<CommunityEntity> communityEntitySet) {
        if (communityEntitySet == null || communityEntitySet.isEmpty()) {
            return;
        }
        ArrayList<SyncStatusJsonListEntity> list = new ArrayList<>();
        StringBuilder idStr = new StringBuilder();
        for (CommunityEntity entity : communityEntitySet) {
            SyncStatusJsonListEntity syncStatusEntity = new SyncStatusJsonListEntity();
            syncStatusEntity.setKEY_ID(entity.getCOMMU_SURVEY_ID());
            syncStatusEntity.setHAS_DOWNLOAD("N");
            list.add(syncStatusEntity);
            // Codes are joined with commas and no leading comma; for example, codes A and B give
            // "A,B", in the set's iteration order.
            if (idStr.length() > 0) {
                idStr.append(",");
            }
            idStr.append(entity.getOUCODE());
        }
        // Kept in a field because the reply handler posts it later; a second cancel sent before
        // the first reply arrives overwrites it.
        mSelectedCommunityIdStr = idStr.toString();
        LogUtil.d(TAG, "mSelectedCommunityIdStr: " + mSelectedCommunityIdStr);
        Gson gson = new Gson();
        // Serialised with Gson as one JSON array holding an object per community.
        String jsonStr = gson.toJsonTree(list).getAsJsonArray().toString().trim();
        if (Utils.isValidString(jsonStr)) {
            syncStatus(jsonStr, 2);
        }
    }

    private void syncStatus(String jsonStr, int type) {
        LogUtil.d(TAG, "jsonStr:" + jsonStr + "; type:" + type);
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        // The reply is delivered to mMyHandler; the request carries the user's token, the type and
        // the JSON array.
        SynDownStatusRequest synDownStatusRequest = new SynDownStatusRequest(getActivity(), mMyHandler, "synDownStatus");
        synDownStatusRequest.setToken(UserUtil.getToken());
        synDownStatusRequest.setTtype(type);
        synDownStatusRequest.setJsonStr(jsonStr);
        synDownStatusRequest.sendRequest();
    }

    /**
     * 取消下载的回复：0 失败（错误信息），1 成功（JSONObject）
     */
    class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed on every reply, whether it succeeded or not.
            dismissProgress();
            switch (msg.what) {
                case 0:
                    showToast((String) msg.obj);
                    break;
                case 1:
                    JSONObject jsonResponse = (JSONObject) msg.obj;
                    // Success needs what equal to 1 and a response code equal to
                    // Constants.SUCCESS_CODE; any other code shows the server's msg only when one
                    // is present.
                    if (jsonResponse != null && jsonResponse.optInt("code") == Constants.SUCCESS_CODE) {
                        //通知删除已取消下载的社区
                        CancelComDownloadStatusMsg cancelMsg = new CancelComDownloadStatusMsg();
                        cancelMsg.setCanceledCommunityIdStr(mSelectedCommunityIdStr);
                        // Reset right after being copied into the message, so the same codes are
                        // not posted twice.
                        mSelectedCommunityIdStr = "";
                        EventBusWrapper.getInstance().getEventBus().post(cancelMsg);
                        // An active search ends by emptying the box, which brings back the full
                        // list.
                        if (isInSearchMode) {
                            clearSearchBox();
                        }
                    } else if (jsonResponse != null && Utils.isValidString(jsonResponse.optString("msg"))) {
                        showToast(jsonResponse.optString("msg"));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
