/*
 * Feeds the shared list fragment every community stored for the current activity and shows them
 * with the all-list adapter. Row clicks are turned on here, so tapping an uploaded row opens its
 * detail screen through the base onCommunityClick.
 */
package com.seltero.clt.ui.fragment;

import android.widget.BaseAdapter;

import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.ui.adapter.CommunityAllListAdapter;

import java.util.List;

/**
 * 全部社区列表：当前活动下已下载到本机的所有社区，按状态显示调查、编辑、提交、取消下载等按钮
 */
public class CommunityAllListFragment extends CommunityListFragment {

    @Override
    protected void initListener() {
        super.initListener();
        setOnCommunityClickListener();
    }

    /**
     * 从数据库中读取当前活动的全部社区
     */
    @Override
    protected List<CommunityEntity> findCommunities() {
        return CommunityEntity.findAll(getActivity());
    }

    @Override
    protected BaseAdapter createAdapter(List<CommunityEntity> list) {
        CommunityAllListAdapter adapter = new CommunityAllListAdapter(getActivity(), list);
        // Row button taps come back to this fragment's inherited onCommItemBtnClick.
        adapter.setClickCallBack(this);
        return adapter;
    }

    @Override
    public String getFragmentName() {
        return "全部";
    }
}
