/*
 * Searches records by keyword within the user's area and shows the results page by page. A search
 * from the button or a keyboard action checks the keyword, stores it in mKey and requests page 1.
 * Pulling down repeats page 1, and pulling up asks for mPageNum + 1, both with the stored key.
 * onSuccess clears the list for page 1, appends non-empty pages and advances mPageNum; setAdapter
 * then refreshes the single adapter and switches between the list and the empty view. onFinished
 * closes the progress dialog and ends the pull animation.
 */
package com.seltero.clt.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.QueryEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.impl.GetQueryInfoRequest;
import com.seltero.clt.ui.activity.BaseInfoDetailActivity;
import com.seltero.clt.ui.adapter.BaseInfoAdapter;
import com.seltero.clt.ui.base.BaseFragment;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;

/**
 * 信息查询：基础信息页。按关键字查询本人所属区域(OUCODE)的残疾人基础信息，分页显示，点击进入详情
 */
public class BaseInfoFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = BaseInfoFragment.class.getSimpleName();

    //控件的声明
    private EditText mSearchInputBox;       //搜索关键字输入框
    private Button mSearchBtn;              //搜索按钮
    private PullToRefreshListView mListView;    //查询结果列表(上拉加载下一页)
    /**
     * The inner ListView of the pull-to-refresh widget. It holds the adapter and the header views
     * that shift click positions.
     */
    private ListView mActualListView;
    private TextView mEmptyView;            //暂无数据视图

    //变量的声明
    private BaseInfoAdapter mAdapter;
    /**
     * Never reassigned: the adapter built in setAdapter keeps this same instance. Results are
     * therefore changed in place and then notified.
     */
    private ArrayList<QueryEntity> mDataList = new ArrayList<>();

    /**
     * 当前查询的关键字，搜索时才更新；翻页沿用这个关键字，不读输入框
     */
    private String mKey = "";
    /**
     * 页码从1开始；第1页替换列表，后面的页追加
     */
    private int mPageNum = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_info, container, false);
        initView(view);
        initListener();
        // Runs before any query while mKey is empty, so the list starts visible and the empty view
        // starts hidden.
        setAdapter();
        return view;
    }

    private void initView(View view) {
        mSearchInputBox = (EditText) view.findViewById(R.id.m_search_input_box);
        mSearchBtn = (Button) view.findViewById(R.id.m_search_btn);
        mEmptyView = (TextView) view.findViewById(R.id.m_empty_view);
        mListView = (PullToRefreshListView) view.findViewById(R.id.m_list_view);
        // 还没有查询时不能翻页，第一次查询有结果后才打开上拉
        mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mActualListView = mListView.getRefreshableView();
    }

    private void initListener() {
        mSearchBtn.setOnClickListener(this);

        // 软键盘的搜索/回车键与搜索按钮相同
        mSearchInputBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                doSearch(mSearchInputBox.getText().toString().trim());
                // Returning true consumes every editor action, whatever its actionId, so the
                // keyboard does not also run its default handling.
                return true;
            }
        });

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads page 1 with the stored key, replacing the list. No progress dialog is
                // shown; the pull header shows the activity.
                getQueryInfo(1);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after pages 1 and 2 have loaded, mPageNum is 2, so this asks for page
                // 3. If page 3 comes back empty, mPageNum stays 2 and the next pull asks for page
                // 3 again.
                getQueryInfo(mPageNum + 1);
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下拉刷新的头部占了第0个位置
                int index = position - mActualListView.getHeaderViewsCount();
                // The range check ignores clicks on header or footer rows and on positions the
                // list no longer holds.
                if (index >= 0 && index < mDataList.size()) {
                    jumpToDetailActivity(mDataList.get(index));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_search_btn:
                doSearch(mSearchInputBox.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    private void doSearch(String key) {
        LogUtil.d(TAG, "doSearch key = " + key);
        // A rejected keyword leaves mKey, the list and mPageNum untouched, so the previous results
        // stay on screen.
        if (!Utils.isValidString(key)) {
            showToast(R.string.please_input_key_str);
            return;
        }
        hideSoftInput();
        // mKey is set before the request, so this query and all later pages use it. If the new
        // page 1 is empty, mPageNum keeps its old value. The list is then hidden with pulling
        // disabled, so that value goes unused until a later non-empty page 1 resets it.
        mKey = key;
        showProgress("");
        getQueryInfo(1);
    }

    private void hideSoftInput() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null) {
            // Needs the focused view's window token; with nothing focused, the keyboard is left as
            // it is.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 查询：基础信息，按本人的区域号、页码和关键字
     */
    private void getQueryInfo(final int pageNum) {
        // pageNum is final, so the callback knows whether this reply is page 1 (replace) or a
        // later page (append), even if mPageNum has changed meanwhile.
        BusinessManager.getInstance(mContext).getQueryInfo(
                new GetQueryInfoRequest(mKey, pageNum, String.valueOf(UserUtil.getOUCODE(mContext))),
                new MyCallback<ArrayList<QueryEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<QueryEntity> result, String url) {
                        // Clearing happens even when page 1 comes back empty. A search with no
                        // matches therefore shows the empty view rather than the previous results.
                        if (pageNum == 1) {
                            mDataList.clear();
                        }
                        if (result != null && !result.isEmpty()) {
                            LogUtil.d(TAG, "page " + pageNum + " result.size: " + result.size());
                            mDataList.addAll(result);
                            // 页码只在取到数据时前进，空页不算
                            mPageNum = pageNum;
                        } else if (pageNum > 1) {
                            // An empty first page shows no toast; setAdapter shows the empty view
                            // instead.
                            showToast("没有更多数据了");
                        }
                        // Runs on every successful reply, including empty ones, to refresh the
                        // rows and the list or empty-view visibility.
                        setAdapter();
                    }

                    @Override
                    public void onSuccess(String result, String url) {

                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // On error the list, mPageNum and the views stay as they were; only the
                        // message is shown.
                        showToast(message);
                    }

                    @Override
                    public void onGetOrgResponse(ResponseInfo<String> responseInfo) {

                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                        // Ends the pull animation. This also runs after button searches, where no
                        // pull is in progress.
                        mListView.onRefreshComplete();
                    }
                });
    }

    /**
     * 适配器只建一次，包着mDataList；没有结果时显示暂无数据视图
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new BaseInfoAdapter(mContext, mDataList);
            mActualListView.setAdapter(mAdapter);
        } else if (mActualListView.getAdapter() == null) {
            // 视图重建后新的列表还没有适配器
            mActualListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // mKey stays empty until the first accepted search, so this branch applies only before any
        // query, with pulling still disabled from initView.
        if (!Utils.isValidString(mKey)) {
            // 还没有查询过
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else if (mDataList.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // BOTH lets a pull down reload page 1 and a pull up fetch the next page.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
            // With no results, pulling is turned off so the hidden list cannot request more pages.
            mListView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    private void jumpToDetailActivity(QueryEntity entity) {
        // Null entries open nothing.
        if (entity != null) {
            Intent intent = new Intent(getActivity(), BaseInfoDetailActivity.class);
            Bundle bundle = new Bundle();
            // putSerializable requires QueryEntity to be Serializable; the entity is stored under
            // KEY_BASEINFOENTITY in the extras.
            bundle.putSerializable(Constants.KEY_BASEINFOENTITY, entity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
