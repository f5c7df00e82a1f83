/*
 * Shows communities that have not been surveyed and adds multi-select on top of the shared list.
 * Tapping a row toggles its isChosen flag and its place in mSelectedCommunitySet; the top bar
 * selects all, clears, or cancels downloads for the whole selection after a confirmation dialog.
 * The selection survives reloads because findCommunities re-marks entities found in the set, while
 * refreshDataFromDB and CancelComDownloadStatusMsg drop entries that no longer apply. The top bar
 * is shown only when a network connection exists at the moment setAdapter runs.
 */
package com.seltero.clt.ui.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.application.MyApplication;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.eventmsg.CancelComDownloadStatusMsg;
import com.seltero.clt.ui.adapter.CommunityNotSurveyListAdapter;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.Utils;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 未调查社区列表（状态"0"）：可多选后批量取消下载，行内按钮可开始调查或取消下载
 */
public class CommunityNotSurveyListFragment extends CommunityListFragment {

    private View mTopThreeBtnLayout;
    private TextView mTopSelectAllBtn;
    private TextView mTopUnSelectAllBtn;
    private TextView mTopAllCancelDownloadBtn;

    /**
     * 已勾选的社区；刷新后按equals（OUCODE和INQU_ID）恢复勾选状态
     */
    private HashSet<CommunityEntity> mSelectedCommunitySet = new HashSet<>();

    @Override
    protected void initView(View view) {
        super.initView(view);
        mTopThreeBtnLayout = view.findViewById(R.id.m_btn_layout);
        mTopSelectAllBtn = (TextView) view.findViewById(R.id.m_select_all_btn);
        mTopUnSelectAllBtn = (TextView) view.findViewById(R.id.m_cancel_select_all_btn);
        mTopAllCancelDownloadBtn = (TextView) view.findViewById(R.id.m_cancel_download_btn);
    }

    @Override
    protected void initListener() {
        // The base call registers the search listeners and the event bus; the three top buttons
        // then go through this class's onClick.
        super.initListener();
        mTopSelectAllBtn.setOnClickListener(this);
        mTopUnSelectAllBtn.setOnClickListener(this);
        mTopAllCancelDownloadBtn.setOnClickListener(this);
        setOnCommunityClickListener();
    }

    @Override
    protected void onCommunityClick(CommunityEntity entity, boolean isSearchResult) {
        // Search hits are copied from mCommunityList by reference, so flipping the entity shows
        // the same tick in both lists.
        toggleChosen(entity);
        // Only the adapter of the list that was tapped is notified.
        if (isSearchResult) {
            setSearchResultAdapter();
        } else {
            setAdapter();
        }
    }

    /**
     * 点击一行：勾选或取消勾选
     */
    private void toggleChosen(CommunityEntity entity) {
        LogUtil.d(TAG, "toggleChosen getOUNAME:" + entity.getOUNAME());
        if (entity.isChosen()) {
            entity.setIsChosen(false);
            mSelectedCommunitySet.remove(entity);
        } else {
            entity.setIsChosen(true);
            mSelectedCommunitySet.add(entity);
        }
        LogUtil.d(TAG, "toggleChosen mSelectedCommunitySet.size: " + mSelectedCommunitySet.size());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_select_all_btn:
                selectAll();
                break;
            case R.id.m_cancel_select_all_btn:
                cancelSelectAll();
                break;
            case R.id.m_cancel_download_btn:
                judgeCancelDownloadStatus();
                break;
            default:
                // Other ids, including the clear button that starts a search, fall through to the
                // shared handler.
                super.onClick(v);
                break;
        }
    }

    private void judgeCancelDownloadStatus() {
        // An empty selection shows a prompt instead of the dialog.
        if (!mSelectedCommunitySet.isEmpty()) {
            showMakeSureDialog();
        } else {
            showToast(R.string.please_choose_community);
        }
    }

    private void showMakeSureDialog() {
        showAlertDialog(getString(R.string.cancel_download_status),
                getString(R.string.is_sure_cancel_download),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The whole set goes into one request; on success, the
                        // CancelComDownloadStatusMsg posted by the base class also reaches this
                        // fragment and removes those entries.
                        cancelDownloadStatus(mSelectedCommunitySet);
                    }
                }, null);
    }

    /**
     * 全选：选中当前显示的列表
     */
    private void selectAll() {
        // Clearing first makes the selection match the visible list; for example, with 3 search
        // hits out of 10 rows, the set then holds those 3.
        mSelectedCommunitySet.clear();
        List<CommunityEntity> list = isInSearchMode ? mSearchResultList : mCommunityList;
        for (CommunityEntity entity : list) {
            if (entity != null) {
                mSelectedCommunitySet.add(entity);
                entity.setIsChosen(true);
            }
        }
        if (isInSearchMode) {
            setSearchResultAdapter();
        } else {
            setAdapter();
        }
    }

    /**
     * 取消全选
     */
    private void cancelSelectAll() {
        // Flags are cleared in both lists, because the set may have held rows from either one.
        mSelectedCommunitySet.clear();
        for (CommunityEntity entity : mCommunityList) {
            entity.setIsChosen(false);
        }
        for (CommunityEntity entity : mSearchResultList) {
            entity.setIsChosen(false);
        }
        if (isInSearchMode) {
            setSearchResultAdapter();
        } else {
            setAdapter();
        }
    }

    @Override
    protected BaseAdapter createAdapter(List<CommunityEntity> list) {
        CommunityNotSurveyListAdapter adapter = new CommunityNotSurveyListAdapter(getActivity(), list);
        adapter.setClickCallBack(this);
        return adapter;
    }

    @Override
    protected void setAdapter() {
        // Runs after every refresh, toggle and select-all in the full list, so the bar follows the
        // network state at that moment.
        super.setAdapter();
        // 批量操作需要联网
        if (Utils.isNetworkConnected(MyApplication.getInstance())) {
            mTopThreeBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mTopThreeBtnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 从数据库中读取当前活动下未调查（"0"）的社区，并恢复勾选状态
     */
    @Override
    protected List<CommunityEntity> findCommunities() {
        List<CommunityEntity> list = CommunityEntity.findByStatus(getActivity(), CommunityEntity.COMMUNITY_STATUS_NOT_SURVEY);
        if (list != null) {
            for (CommunityEntity entity : list) {
                // Fresh entities come from the database, so the chosen flag is copied from set
                // membership, which matches through equals.
                entity.setIsChosen(mSelectedCommunitySet.contains(entity));
            }
        }
        return list;
    }

    @Override
    protected void refreshDataFromDB() {
        super.refreshDataFromDB();
        // 已不在列表中的社区不再算作已选
        mSelectedCommunitySet.retainAll(mCommunityList);
    }

    /**
     * 其他列表取消下载的社区也从已选中移除
     */
    public void onEventMainThread(CancelComDownloadStatusMsg message) {
        if (message != null && Utils.isValidString(message.getCanceledCommunityIdStr())) {
            // Codes are split on commas; for example, "A,B" removes every selected entity whose
            // OUCODE is A or B. The iterator's own remove is used, so the set is never changed
            // during a for-each.
            String[] ids = message.getCanceledCommunityIdStr().split(",");
            for (String id : ids) {
                for (Iterator<CommunityEntity> iterator = mSelectedCommunitySet.iterator(); iterator.hasNext(); ) {
                    CommunityEntity entity = iterator.next();
                    if (id.equals(entity.getOUCODE())) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    public String getFragmentName() {
        // The tab label differs from the class name; it is the text the tabs display.
        return "未登记";
    }
}
