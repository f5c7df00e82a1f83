/*
 * Lists the surveys the server returns for type 0 and opens the community history for the tapped
 * one. Fetched entries are appended to mList, which the list adapter is built over, so a tap's
 * position indexes straight into that list. The empty view shows while the list has no entries.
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

public class ComHistorySurveyActivity extends BaseActivity {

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
     * Backing data for the adapter; it is only appended to in the success callback and never
     * cleared here.
     */
    private ArrayList<ActiveInfoEntity> mList = new ArrayList<ActiveInfoEntity>();

    public static final String TAG = ComHistorySurveyActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_com_history_survey);
        ButterKnife.bind(this);

        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        initView();
        initData();
        initListener();
        // setAdapter attaches the adapter to mList whether or not data has arrived; later calls
        // only notify it.
        setAdapter();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.survey_history));
        // The ListView shows mEmptyView whenever the adapter is empty, which includes a failed or
        // empty fetch.
        mListView.setEmptyView(mEmptyView);
    }

    private void initData() {
        getActiveInfoList(0);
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
                // The adapter was built over mList, so the clicked position is used directly as an
                // index into it.
                ActiveInfoEntity entity = mList.get(position);
                jumpToHistoryCommunityListActivity(entity);
            }
        });
    }

    /**
     * This is the same request as the current-survey screen but with type 0; the progress stays up
     * until onFinished.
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
                // A null or empty result leaves the list unchanged; otherwise the entries are
                // appended and the adapter is notified.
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
                // Errors only show a toast, so the list keeps what it held and the empty view
                // stays if nothing was loaded.
                showToast(message);
            }

            @Override
            public void onFinished() {
                dismissProgress();
            }
        });
    }

    private void jumpToHistoryCommunityListActivity(ActiveInfoEntity entity) {
        // Passes the survey id, its name and its TABLE_MODEL under the meta id key; a null entity
        // opens nothing.
        if (entity != null) {
            Intent intent = new Intent(this, HistoryCommunityListActivity.class);
            intent.putExtra("intent_key_in_qu_id", entity.getINQU_ID());
            intent.putExtra("intent_key_in_qu_name", entity.getINQU_NAME());
            intent.putExtra("intent_key_meta_id", entity.getTABLE_MODEL());
            startActivity(intent);
        }
    }

    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new ActiveInfoAdapter(this, mList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
