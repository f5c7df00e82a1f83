/*
 * Lists the communities of one history survey activity and opens the submitted questionnaires of a
 * chosen community. The activity id and name arrive as intent extras. The id drives a
 * getCommunityList request whose reply is stamped, sorted, kept in mList and turned into
 * title/status rows in mItemList. A search matches converted names on a worker thread, hands the
 * matches to mHandler, and shows them in a second ListView. Clearing the box switches back to the
 * full list, and only one of the two lists is shown at a time.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetCommunityListRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史调查活动的社区列表页：从服务器获取该活动的社区，点击社区查看其已提交的问卷
 */
public class HistoryCommunityListActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = HistoryCommunityListActivity.class.getSimpleName();

    /**
     * Map keys shared by fillItems and both SimpleAdapters. The adapters bind KEY_TITLE to
     * R.id.title and KEY_STATUS to R.id.status in each row.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_STATUS = "status";

    private TextView mCenterTitleTextView;
    private Toolbar mToolBar;
    private ListView mListView;
    private ListView mSearchResultListView;
    private TextView mEmptyView;
    private EditText mSearchInputBox;
    private ImageView mSearchBtn;

    /**
     * Activity id from the intent. Requests use it, every fetched entity is stamped with it, and
     * it is passed on to the detail screen. It stays null when the extra is absent, and then
     * nothing is fetched.
     */
    private String mInQuId;
    private String mInQuName;
    /**
     * Current search text, kept up to date by the TextWatcher. It starts empty, so a search before
     * any typing only shows a prompt.
     */
    private String mKey = "";

    /**
     * Full sorted list of communities. mItemList holds one row map per entry in the same order, so
     * a row position indexes straight into mList.
     */
    private ArrayList<CommunityEntity> mList = new ArrayList<>();
    private ArrayList<Map<String, String>> mItemList = new ArrayList<>();
    private SimpleAdapter mAdapter;

    /**
     * Search matches and their rows, filled only by mHandler. They are kept apart from mList so
     * that clearing the search can show the full list again without a new request.
     */
    private ArrayList<CommunityEntity> mSearchResultList = new ArrayList<>();
    private ArrayList<Map<String, String>> mSearchItemList = new ArrayList<>();
    private SimpleAdapter mSearchResultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_community_list);
        mToolBar = (Toolbar) findViewById(R.id.m_tool_bar);
        mCenterTitleTextView = (TextView) findViewById(R.id.m_center_title_text_view);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        // initView must run first because initData sets the title view and may start the request.
        // setAdapter builds the adapter on its first call and only notifies it later, so it works
        // whenever the reply arrives.
        initView();
        initData();
        initListener();
        setAdapter();
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.m_list_view);
        mSearchResultListView = (ListView) findViewById(R.id.m_search_result_list_view);
        mEmptyView = (TextView) findViewById(R.id.m_empty_view);
        mSearchInputBox = (EditText) findViewById(R.id.m_search_input_box);
        mSearchBtn = (ImageView) findViewById(R.id.m_clear_btn);
        // Both lists use the same empty view, so an empty search result and an empty community
        // list show the same text.
        mListView.setEmptyView(mEmptyView);
        mSearchResultListView.setEmptyView(mEmptyView);
        mCenterTitleTextView.setText(getString(R.string.survey_history));
    }

    private void initData() {
        Intent intent = getIntent();
        // Each extra is optional. Without the name, the title stays at the generic survey history
        // string set in initView.
        if (intent != null && intent.hasExtra("intent_key_in_qu_id")) {
            mInQuId = intent.getStringExtra("intent_key_in_qu_id");
        }
        if (intent != null && intent.hasExtra("intent_key_in_qu_name")) {
            mInQuName = intent.getStringExtra("intent_key_in_qu_name");
            mCenterTitleTextView.setText(mInQuName);
        }
        // Without a valid activity id no request is made and the list stays empty.
        if (Utils.isValidString(mInQuId)) {
            getCommunityList(mInQuId);
        }
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchBtn.setOnClickListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position outside mList is ignored rather than throwing.
                if (position >= 0 && position < mList.size()) {
                    jumpToNextPage(mList.get(position));
                }
            }
        });
        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search rows are resolved against mSearchResultList, not mList, because the two
                // lists hold different entries in different orders.
                if (position >= 0 && position < mSearchResultList.size()) {
                    jumpToNextPage(mSearchResultList.get(position));
                }
            }
        });

        // Any editor action, such as the keyboard's search key, runs a search with the current
        // mKey. Returning true marks the action as handled.
        mSearchInputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                doSearch(mKey);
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
                // mKey follows the box on every edit, so both the button and the editor action
                // search for the latest text.
                mKey = s.toString();
                if (!Utils.isValidString(mKey)) {// 输入框清空时恢复原列表
                    setAdapter();
                }
            }
        });

        mSearchInputBox.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // On Enter only the keyboard is hidden. Returning false leaves the key event
                // unconsumed, so its normal handling still runs.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    hideKeyboard();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The view with id m_clear_btn, held as mSearchBtn, starts a search.
            case R.id.m_clear_btn:
                doSearch(mKey);
                break;
            default:
                break;
        }
    }

    /**
     * 进入该社区已提交问卷的只读页面
     */
    private void jumpToNextPage(CommunityEntity entity) {
        // A null entity is skipped. The extras carry the community's OUCODE and OUNAME plus this
        // screen's activity id and name.
        if (entity != null) {
            Intent intent = new Intent(this, CommunitySubmittedDetailActivity.class);
            intent.putExtra("intent_key_community_id", entity.getOUCODE());
            intent.putExtra("intent_key_community_name", entity.getOUNAME());
            intent.putExtra("intent_key_active_id", mInQuId);
            intent.putExtra("intent_key_active_name", mInQuName);
            startActivity(intent);
        }
    }

    /**
     * 根据活动Id获取社区列表
     */
    private void getCommunityList(String inQuId) {
        // The holder is given to showProgress before the request starts. It receives the
        // HttpHandler returned by getCommunityList only afterwards.
        RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        // Request arguments are the literal 1, the token and OUCODE from UserUtil, and the
        // activity id.
        rhh.mHttpHandler = BusinessManager.getInstance(this).getCommunityList(new GetCommunityListRequest(1,
                UserUtil.getToken(), UserUtil.getOUCODE(this), inQuId), new MyCallback<ArrayList<CommunityEntity>>() {
            @Override
            public void onSuccess(ArrayList<CommunityEntity> result, String message) {
                // A null result leaves the current list as it is, while an empty result clears it.
                if (result != null) {
                    LogUtil.d(TAG, "result.size: " + result.size());
                    for (CommunityEntity entity : result) {
                        entity.setINQU_ID(mInQuId);
                    }
                    // Sorting happens before the copy into mList, so row positions and mList
                    // indexes follow the same sorted order.
                    Collections.sort(result, new CommunityEntity.CommunityCompare());
                    mList.clear();
                    mList.addAll(result);
                    fillItems(mList, mItemList);
                    setAdapter();
                }
            }

            @Override
            public void onSuccess(String result, String message) {
            }

            @Override
            public void onError(String errorCode, String message) {
                // Errors only show the server message, and the previous list stays on screen.
                showToast(message);
            }

            @Override
            public void onGetOrgResponse(ResponseInfo<String> response) {
            }

            @Override
            public void onFinished() {
                // Closes the progress dialog opened at the start of getCommunityList.
                dismissProgress();
            }
        });
    }

    /**
     * 每个社区一行：名称和调查状态
     */
    private void fillItems(List<CommunityEntity> entities, List<Map<String, String>> items) {
        // The target is cleared first, so a second call with a new source replaces the rows
        // instead of appending. Entities and rows end up in the same order.
        items.clear();
        for (CommunityEntity entity : entities) {
            Map<String, String> item = new HashMap<>();
            item.put(KEY_TITLE, entity.getOUNAME());
            item.put(KEY_STATUS, getStatusText(entity.getSURVEY_STATUS()));
            items.add(item);
        }
    }

    /**
     * Maps SURVEY_STATUS to a label: "100" gives not_submit, "1" or "2" give submitted, and
     * anything else, null included, gives not_survey. For example "2" reads as submitted and "0"
     * falls through to not_survey.
     */
    private String getStatusText(String status) {
        if ("100".equals(status)) {
            return getString(R.string.not_submit);
        } else if ("1".equals(status) || "2".equals(status)) {
            return getString(R.string.submitted);
        }
        return getString(R.string.not_survey);
    }

    /**
     * The main adapter is created once over mItemList and only notified afterwards, because
     * mItemList is refilled in place. The method then shows the main list and hides the search
     * list.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new SimpleAdapter(this, mItemList, R.layout.history_community_list_item,
                    new String[]{KEY_TITLE, KEY_STATUS}, new int[]{R.id.title, R.id.status});
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mSearchResultListView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern over mSearchItemList, with the visibilities swapped so the matches replace the
     * full list.
     */
    private void setSearchResultAdapter() {
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new SimpleAdapter(this, mSearchItemList, R.layout.history_community_list_item,
                    new String[]{KEY_TITLE, KEY_STATUS}, new int[]{R.id.title, R.id.status});
            mSearchResultListView.setAdapter(mSearchResultAdapter);
        } else {
            mSearchResultAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.GONE);
        mSearchResultListView.setVisibility(View.VISIBLE);
    }

    private void hideKeyboard() {
        // Acts only when some view has focus, because its window token is what the input method
        // manager needs to close the keyboard.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 按社区名称（拼音）搜索，在线程中搜索，handler中更新
     */
    private void doSearch(final String key) {
        Log.e(TAG, "doSearch key = " + key);
        // An empty or invalid key shows a prompt and starts no thread.
        if (!Utils.isValidString(key)) {
            showToast(R.string.please_input_key_str);
            return;
        }
        hideKeyboard();
        showProgress("");
        // The worker thread searches a copy, so later changes to mList on the main thread do not
        // affect the loop.
        final List<CommunityEntity> source = new ArrayList<>(mList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The key and each name go through the same Utils.getPinYin conversion. A name
                // matches when its converted form contains the converted key.
                String keyStr = Utils.getPinYin(key);
                Log.e(TAG, "doSearch getPinYin key = " + keyStr);
                ArrayList<CommunityEntity> result = new ArrayList<>();
                for (CommunityEntity entity : source) {
                    String title = entity.getOUNAME();
                    // Names that are not valid strings are skipped before conversion.
                    if (Utils.isValidString(title) && Utils.getPinYin(title).contains(keyStr)) {
                        result.add(entity);
                    }
                }
                // The matches travel as msg.obj. No what code is set, and mHandler treats every
                // message as a search result.
                Message message = new Message();
                message.obj = result;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Made with the no-argument constructor while the activity is built, so handleMessage runs on
     * the main thread's looper, where the views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Closes the progress dialog opened in doSearch, then replaces the earlier matches and
            // shows the search list, even when nothing matched.
            dismissProgress();
            mSearchResultList.clear();
            mSearchResultList.addAll((List<CommunityEntity>) msg.obj);
            fillItems(mSearchResultList, mSearchItemList);
            setSearchResultAdapter();
        }
    };
}
