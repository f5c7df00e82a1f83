/*
 * Shows a two-entry menu that leads to the current survey list or the survey history. onCreate
 * sets the layout and binds the views, then runs initView, initData, initListener and setAdapter
 * in that order, so mList is filled before the adapter wraps it. A click on a row indexes that
 * same list and passes the entry to jumpToSurveyActivity. That method chooses the target screen
 * from the network state and Constants.WithouNetWorkLogin. With no network, an offline notice
 * dialog appears on create and again on each restart.
 */
package com.seltero.clt.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.HandicappedSurveyEntity;
import com.seltero.clt.ui.adapter.HandicappedSurveyListAdapter;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;

public class HandicappedSurveyActivity extends BaseActivity {
    private static final String TAG = HandicappedSurveyActivity.class.getSimpleName();

    @Bind(R.id.m_center_title_text_view)
    TextView mCenterTitleTextView;
    @Bind(R.id.m_tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.m_list_view)
    ListView mListView;
    @Bind(R.id.m_empty_view)
    TextView mEmptyView;

    /**
     * Created once, in the first setAdapter call; any later setAdapter call only refreshes it.
     */
    private HandicappedSurveyListAdapter mAdapter;
    /**
     * Holds the menu entries shown by the list; a row position is used directly as an index into
     * it.
     */
    private ArrayList<HandicappedSurveyEntity> mList = new ArrayList<>();

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!Utils.isNetworkConnected(this)) {
            // 没网络，提示离线模式
            showNormalDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_handicapped_survey);
        // Must follow setContentView, since binding looks up the views in the layout that was just
        // set.
        ButterKnife.bind(this);

        // The toolbar's own title is blanked; the screen name goes into mCenterTitleTextView in
        // initView instead.
        mToolBar.setTitle("");
        mToolBar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(mToolBar);

        initView();
        initData();
        initListener();
        setAdapter();
    }

    private void initView() {
        mCenterTitleTextView.setText(getString(R.string.home_menu_handicapped_survey));
        mListView.setEmptyView(mEmptyView);
    }

    /**
     * The order of the adds fixes the order on screen: position 0 is the current survey and
     * position 1 is the history. Each call appends, so a second call would duplicate both entries.
     */
    private void initData() {
        if (!Utils.isNetworkConnected(this)) {
            // 没网络，提示离线模式
            showNormalDialog();
        }

        HandicappedSurveyEntity entity = new HandicappedSurveyEntity();
        entity.setTitle(getString(R.string.survey_current));
        entity.setType(HandicappedSurveyEntity.HANDICAPPED_SURVEY_TYPE.SURVEY_CURRENT);
        mList.add(entity);

        entity = new HandicappedSurveyEntity();
        entity.setTitle(getString(R.string.survey_history));
        entity.setType(HandicappedSurveyEntity.HANDICAPPED_SURVEY_TYPE.HISTORY_SURVEY);
        mList.add(entity);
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
                // position indexes mList, the list that setAdapter handed to the adapter.
                HandicappedSurveyEntity entity = mList.get(position);
                if (entity != null) {
                    jumpToSurveyActivity(entity);
                }
            }
        });
    }

    /**
     * Example outcomes. For the current entry: online with the flag false opens
     * HanCurrentSurveyActivity, online with the flag true goes to jumpToLoginActivity, and offline
     * still opens HanCurrentSurveyActivity. For the history entry: online follows the same flag
     * rule with HanHistorySurveyActivity, but offline only shows a toast and stays on this screen.
     */
    private void jumpToSurveyActivity(HandicappedSurveyEntity entity) {
        if (entity != null) {
            switch (entity.getType()) {
                case SURVEY_CURRENT:
                    // 进入当前问卷列表

                    if (Utils.isNetworkConnected(this)) {
                        if (!Constants.WithouNetWorkLogin) {
                            Intent intent = new Intent(HandicappedSurveyActivity.this, HanCurrentSurveyActivity.class);
                            startActivity(intent);
                        } else {
                            jumpToLoginActivity();
                        }
                    } else {
                        Intent intent = new Intent(HandicappedSurveyActivity.this, HanCurrentSurveyActivity.class);
                        startActivity(intent);
                    }
                    break;
                case HISTORY_SURVEY:
                    // 进入历史问卷列表

                    if (Utils.isNetworkConnected(this)) {
                        if (!Constants.WithouNetWorkLogin) {
                            Intent intent = new Intent(HandicappedSurveyActivity.this, HanHistorySurveyActivity.class);
                            startActivity(intent);
                        } else {
                            jumpToLoginActivity();
                        }
                    } else {
                        showToast(R.string.without_network);
                    }

                    break;
                default:
                    break;
            }
        }
    }
    private void showNormalDialog() {
        //构建对话框
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        // Cannot be cancelled, so back or an outside tap does not close it; only the confirm
        // button does, and that button's listener adds nothing else.
        normalDialog.setCancelable(false);
        //设置标题
        normalDialog.setTitle("提示");
        //设置提示内容
        normalDialog.setMessage("您现在处于离线模式，请确保当前程序是最新版本");
        //设置确定按钮
        normalDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        normalDialog.show();
    }
    
    @NonNull
    private String jumpToLoginActivity() {
        String errorMessage = getString(R.string.login_token_invalidate);
        final String username = ConfigManager.getStringSharedPreferences("user_name", this);
        String password = ConfigManager.getStringSharedPreferences(username, this);
        if (password.equals("")) {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);


        } else {
            Intent intent = new Intent();
            intent.putExtra("isFromCheckLogin", true);
            intent.setClass(this, GestureVerifyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }
        return errorMessage;
    }

    /**
     * The adapter keeps the same mList object, so after the first call a notify is enough to show
     * changes to that list.
     */
    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new HandicappedSurveyListAdapter(this, mList);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }
}
