/*
 * Fetches a list of ActiveInfoEntity records for type 0 and shows them in a ListView, opening
 * HistoryHandicappedListActivity for the tapped row. onCreate binds views and sets up the toolbar,
 * then starts the request, wires listeners and attaches the adapter. The request callback appends
 * results to mList and refreshes the adapter, and item clicks read rows from that same mList.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.GetActiveInfoRequest;
import com.seltero.clt.ui.adapter.ActiveInfoAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;

import java.util.ArrayList;

public class HanHistorySurveyActivity extends BaseActivity {
    public static final String TAG = HanHistorySurveyActivity.class.getSimpleName();
    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_list_view)
    ListView mListView;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;
    private ActiveInfoAdapter mAdapter;
    /**
     * Starts out non-null and empty so setAdapter can attach it before any data arrives; rows are
     * only ever appended.
     */
    private ArrayList<ActiveInfoEntity> mList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_history_survey);
        // Must run before any view field is used, since those fields stay null until binding.
        ButterKnife.bind(this);
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        initView();
        initData();
        initListener();
        // Attaches the adapter over the still-empty list; when results arrive, onSuccess calls
        // setAdapter again, which then only notifies.
        setAdapter();

    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.survey_history));
        // With no rows, the ListView shows mEmptyView instead, for example after an empty or
        // failed response.
        mListView.setEmptyView(mEmptyView);
    }

    private void initData() {
        int type = 0;
        getActiveInfoList(type);
    }

    private void initListener() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList directly because no header views are added to the
                // list.
                ActiveInfoEntity entity = mList.get(position);
                jumpToHistoryCommunityListActivity(entity);
            }
        });
    }

    /**
     * 获取社区调查列表
     */
    private void getActiveInfoList(int type) {
        LogUtil.d(TAG, "type: " + type);
        GetActiveInfoRequest request = new GetActiveInfoRequest(UserUtil.getToken(), type);
        // The holder goes to showProgress before the handler exists; the handler is stored into
        // that same holder once getActiveInfoList returns it.
        final RequestHandlerHolder rhh = new RequestHandlerHolder();
        showProgress("", rhh);
        rhh.mHttpHandler = BusinessManager.getInstance(this).getActiveInfoList(request, new MyCallback<ArrayList<ActiveInfoEntity>>() {

            @Override
            public void onSuccess(ArrayList<ActiveInfoEntity> result, String message) {
                // Null or empty results leave the list unchanged; results are appended, so a
                // second call would stack its rows after the first batch.
                if (result != null && !result.isEmpty()) {
                    LogUtil.d(TAG, "result.size: " + result.size());
                    mList.addAll(result);
                    setAdapter();
                }
            }

            @Override
            public void onSuccess(String result, String message) {

            }

            @Override
            public void onError(String errorCode, String message) {
                // An error only shows a toast, and the list keeps whatever rows it already had.
                showToast(message);
            }

            @Override
            public void onGetOrgResponse(ResponseInfo<String> response) {

            }

            @Override
            public void onFinished() {
                // Closes the progress display opened before the request.
                dismissProgress();
            }
        });
    }

    /**
     * 跳转历史调查
     */
    private void jumpToHistoryCommunityListActivity(ActiveInfoEntity entity) {
        // A null entity is ignored, so nothing is opened.
        if (entity != null) {
            Intent intent = new Intent(this, HistoryHandicappedListActivity.class);
            // The receiving activity must read these exact key strings.
            intent.putExtra("intent_key_in_qu_id", entity.getINQU_ID());
            intent.putExtra("intent_key_in_qu_name", entity.getINQU_NAME());
            intent.putExtra("intent_key_meta_id", entity.getTABLE_MODEL());
            startActivity(intent);
        }
    }

    private void setAdapter() {
        // The first call creates and attaches the adapter; later calls only notify it, so it is
        // never replaced.
        if (mAdapter == null) {
            mAdapter = new ActiveInfoAdapter(this, mList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
