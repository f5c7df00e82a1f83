/*
 * Supplies the already-submitted community list to CommunityListFragment. findCommunities reads
 * the entries with the already-submitted status. createAdapter shows them through
 * CommunityAllListAdapter, with this fragment taking row clicks. Community update messages re-read
 * the database only when they come from the submitted or not-submitted lists.
 */
package com.seltero.clt.ui.fragment;

import android.widget.BaseAdapter;

import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.eventmsg.BaseCommunityUpdateMsg;
import com.seltero.clt.entity.eventmsg.CommunityNotSubmitUpdateMsg;
import com.seltero.clt.entity.eventmsg.CommunitySubmittedUpdateMsg;
import com.seltero.clt.ui.adapter.CommunityAllListAdapter;

import java.util.List;

/**
 * 已上传社区列表（状态"2"）：点击一行查看已提交的问卷，支持修改时显示“编辑”按钮
 */
public class CommunitySubmittedListFragment extends CommunityListFragment {

    @Override
    protected void initListener() {
        super.initListener();
        // Row clicks are wired only after the base class has set up its own listeners.
        setOnCommunityClickListener();
    }

    /**
     * 从数据库中读取当前活动下已上传（"2"）的社区
     */
    @Override
    protected List<CommunityEntity> findCommunities() {
        return CommunityEntity.findByStatus(getActivity(), CommunityEntity.COMMUNITY_STATUS_ALREADY_SUBMIT_TWO);
    }

    @Override
    protected BaseAdapter createAdapter(List<CommunityEntity> list) {
        CommunityAllListAdapter adapter = new CommunityAllListAdapter(getActivity(), list);
        // The fragment itself is the adapter's click callback, so clicks on a row come back here.
        adapter.setClickCallBack(this);
        return adapter;
    }

    /**
     * 只有未上传、已上传列表的变化会影响已上传列表
     */
    @Override
    public void onEventMainThread(BaseCommunityUpdateMsg message) {
        // Any other kind of update message is ignored, so this list is not reloaded for changes
        // that cannot affect it.
        if (message instanceof CommunitySubmittedUpdateMsg || message instanceof CommunityNotSubmitUpdateMsg) {
            refreshDataFromDB();
        }
    }

    @Override
    public String getFragmentName() {
        return "已上传";
    }
}
