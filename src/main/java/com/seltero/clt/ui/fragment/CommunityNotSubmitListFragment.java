/*
 * Limits the shared list fragment to communities with status
 * CommunityEntity.COMMUNITY_STATUS_NOT_SUBMIT_NEW and shows them with the not-submit adapter. Its
 * row buttons report back to onCommItemBtnClick, and the rows themselves get no click handler
 * because setOnCommunityClickListener is never called here.
 */
package com.seltero.clt.ui.fragment;

import android.widget.BaseAdapter;

import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.ui.adapter.CommunityNotSubmitListAdapter;

import java.util.List;

/**
 * 未上传社区列表（状态"100"，问卷已保存在本机）：行内按钮可编辑、提交或取消下载
 */
public class CommunityNotSubmitListFragment extends CommunityListFragment {

    /**
     * 从数据库中读取当前活动下未上传（"100"）的社区
     */
    @Override
    protected List<CommunityEntity> findCommunities() {
        return CommunityEntity.findByStatus(getActivity(), CommunityEntity.COMMUNITY_STATUS_NOT_SUBMIT_NEW);
    }

    @Override
    protected BaseAdapter createAdapter(List<CommunityEntity> list) {
        CommunityNotSubmitListAdapter adapter = new CommunityNotSubmitListAdapter(getActivity(), list);
        adapter.setClickCallBack(this);
        return adapter;
    }

    @Override
    public String getFragmentName() {
        return "未上传";
    }
}
