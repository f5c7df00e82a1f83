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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.application.MyApplication;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.ActiveInfoEntity;
import com.seltero.clt.entity.eventmsg.CommunityFirstRefreshMsg;
import com.seltero.clt.entity.eventmsg.CommunityNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.CommunitySubmittedUpdateMsg;
import com.seltero.clt.ui.activity.CommunitySubmittedDetailActivity;
import com.seltero.clt.ui.activity.CommunitySubmittedEditSurveyListActivity;
import com.seltero.clt.ui.activity.LoginActivity;
import com.seltero.clt.ui.adapter.CommunityAllListAdapter;
import com.seltero.clt.ui.base.BaseFragment;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NoFastClickUtils;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已上传社区列表（状态"2"）：点击一行查看已提交的问卷，支持修改时显示“编辑”按钮
 */
public class CommunitySubmittedListFragment extends BaseFragment implements TabFragment,
        CommunityAllListAdapter.CommunityAllListBtnClickCallBack, View.OnClickListener {
    public static final String TAG = CommunitySubmittedListFragment.class.getSimpleName();

    private ListView mListView;
    private ListView mSearchResultListView;
    private TextView mEmptyView;
    private ImageView mCleanBtn;
    private EditText mSearchInputBox;
    private TextView mTotalComNumTextView;

    private CommunityAllListAdapter mAdapter;
    private CommunityAllListAdapter mSearchResultAdapter;
    private ArrayList<CommunityEntity> mCommunityList = new ArrayList<>();
    private ArrayList<CommunityEntity> mSearchResultList = new ArrayList<>();
    private boolean isInSearchMode = false;
    private String mKey = "";

    /**
     * 显示doSearch在线程中找到的社区
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissProgress();
            mSearchResultList.clear();
            mSearchResultList.addAll((List<CommunityEntity>) msg.obj);
            setSearchResultAdapter();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_list, container, false);
        initView(view);
        initListener();
        refreshDataFromDB();
        return view;
    }

    private void initView(View view) {
        mListView = (ListView) view.findViewById(R.id.m_list_view);
        mSearchResultListView = (ListView) view.findViewById(R.id.m_search_result_list_view);
        mEmptyView = (TextView) view.findViewById(R.id.m_empty_view);
        mCleanBtn = (ImageView) view.findViewById(R.id.m_clear_btn);
        mSearchInputBox = (EditText) view.findViewById(R.id.m_search_input_box);
        mTotalComNumTextView = (TextView) view.findViewById(R.id.m_total_com_num_text_view);
        mListView.setEmptyView(mEmptyView);
        mSearchResultListView.setEmptyView(mEmptyView);
    }

    private void initListener() {
        EventBusWrapper.getInstance().getEventBus().register(this);
        mCleanBtn.setOnClickListener(this);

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
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    hideKeyboard();
                }
                return false;
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= mCommunityList.size()) {
                    return;
                }
                onCommunityClick(mCommunityList.get(position));
            }
        });

        mSearchResultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < 0 || position >= mSearchResultList.size()) {
                    return;
                }
                onCommunityClick(mSearchResultList.get(position));
            }
        });
    }

    /**
     * 点击后进入已提交问卷详情，需要网络
     */
    private void onCommunityClick(CommunityEntity entity) {
        if (entity != null) {
            if (Utils.isNetworkConnected(MyApplication.getInstance())) {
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
                if (!NoFastClickUtils.isFastClick()) {
                    doSearch(mKey);
                }
                break;
            default:
                break;
        }
    }

    private void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommunityAllListAdapter(getActivity(), mCommunityList);
            mListView.setAdapter(mAdapter);
            mAdapter.setClickCallBack(this);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        mListView.setVisibility(View.VISIBLE);
        mSearchResultListView.setVisibility(View.GONE);
        mTotalComNumTextView.setText(getString(R.string.total_community_num, mCommunityList.size()));
    }

    private void setSearchResultAdapter() {
        if (mSearchResultAdapter == null) {
            mSearchResultAdapter = new CommunityAllListAdapter(getActivity(), mSearchResultList);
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
     * 从数据库中读取当前活动下已上传（"2"）的社区
     */
    private void refreshDataFromDB() {
        mCommunityList.clear();
        List<CommunityEntity> list = CommunityEntity.findByStatus(getActivity(), CommunityEntity.COMMUNITY_STATUS_ALREADY_SUBMIT_TWO);
        if (list != null && !list.isEmpty()) {
            Collections.sort(list, new CommunityEntity.CommunityCompare());
            mCommunityList.addAll(list);
        }
        setAdapter();
        if (isInSearchMode) {
            clearSearchBox();
        }
    }

    public void onEventMainThread(CommunitySubmittedUpdateMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    public void onEventMainThread(CommunityNotSubmitUpdateMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    public void onEventMainThread(CommunityFirstRefreshMsg message) {
        if (message != null) {
            refreshDataFromDB();
        }
    }

    @Override
    public String getFragmentName() {
        return "已上传";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusWrapper.getInstance().getEventBus().unregister(this);
    }

    @Override
    public void onCommItemBtnClick(CommunityAllListAdapter.CommunityBtnEventType eventType, int position) {
        LogUtil.d(TAG, "eventType: " + eventType.toString() + " position: " + position);
        CommunityEntity entity = getClickItem(position);
        if (entity == null) {
            return;
        }
        switch (eventType) {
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
     * 跳转至已提交问卷的编辑界面
     */
    private void jumpToSubmittedEditActivity(CommunityEntity entity) {
        Intent intent = new Intent(getActivity(), CommunitySubmittedEditSurveyListActivity.class);
        intent.putExtra("intent_key_community_id", entity.getOUCODE());
        intent.putExtra("intent_key_community_survey_id", entity.getCOMMU_SURVEY_ID());
        intent.putExtra("intent_key_community_name", entity.getOUNAME());
        intent.putExtra("intent_key_is_need_load", true);
        startActivity(intent);
    }

    /**
     * 跳转至已提交问卷详情界面
     */
    private void jumpToSubmittedDetailActivity(CommunityEntity entity) {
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
        if (!Utils.isValidString(key)) {
            showToast(R.string.please_input_key_str);
            return;
        }
        hideKeyboard();
        isInSearchMode = true;
        showProgress("");
        final List<CommunityEntity> source = new ArrayList<>(mCommunityList);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String keyStr = Utils.getPinYin(key);
                Log.e(TAG, "doSearch getPinYin key = " + keyStr);
                ArrayList<CommunityEntity> result = new ArrayList<>();
                for (CommunityEntity entity : source) {
                    String title = entity.getOUNAME();
                    if (Utils.isValidString(title) && Utils.getPinYin(title).contains(keyStr)) {
                        result.add(entity);
                    }
                }
                Message message = new Message();
                message.obj = result;
                mHandler.sendMessage(message);
            }
        }).start();
    }

    private void clearSearchBox() {
        mSearchInputBox.setText("");
    }
}
