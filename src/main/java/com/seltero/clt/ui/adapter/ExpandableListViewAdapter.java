/*
 * Drives a two-level list. Group i is mCommunityList.get(i), and its children are found in
 * mDataHashMap using that community as the key. The map's keys must therefore equal the
 * CommunityEntity objects held in the list. Group rows show the community name and its child
 * count, and child rows show a person's name, sex, age and number. Groups follow list order, and
 * children follow the order of each mapped list.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.entity.HandicappedEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 历史调查残疾人列表适配器：按社区分组
 * Groups are the communities in list order; a group's children are the persons the map holds for
 * that community. Both collections are shared with the activity, so a notify shows its changes.
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Lookups go through CommunityEntity's equals and hashCode, as with any HashMap. A community
     * with no key counts as having zero children.
     */
    private HashMap<CommunityEntity, List<HandicappedEntity>> mDataHashMap;
    private ArrayList<CommunityEntity> mCommunityList;

    public ExpandableListViewAdapter(Context context, HashMap<CommunityEntity, List<HandicappedEntity>> dataHashMap,
                                     ArrayList<CommunityEntity> communityList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        mDataHashMap = dataHashMap;
        mCommunityList = communityList;
    }

    @Override
    public int getGroupCount() {
        if (mCommunityList != null) {
            return mCommunityList.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Example: if the first community has no key and the second maps to a list of two persons,
        // group 0 reports 0 children and group 1 reports 2.
        List<HandicappedEntity> children = mDataHashMap.get(mCommunityList.get(groupPosition));
        if (children != null) {
            return children.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mCommunityList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reads the same map entry that getChildrenCount uses, so child indexes match the order of
        // the person list held for that community.
        return mDataHashMap.get(mCommunityList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and child ids repeat from one group to the next, which is why
        // hasStableIds reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.history_handicapped_group_item, parent, false);
            holder = new GroupViewHolder();
            holder.communityName = (TextView) convertView.findViewById(R.id.group_community_name);
            holder.count = (TextView) convertView.findViewById(R.id.group_handicapped_count);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        CommunityEntity entity = mCommunityList.get(groupPosition);
        if (entity != null) {
            holder.communityName.setText(entity.getOUNAME());
        }
        // The count is recomputed from the map on every bind, so it tracks changes without a
        // separate field; a community holding 5 persons shows "5".
        holder.count.setText(String.valueOf(getChildrenCount(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.history_handicapped_child_item, parent, false);
            holder = new ChildViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.child_name);
            holder.sex = (TextView) convertView.findViewById(R.id.child_sex);
            holder.age = (TextView) convertView.findViewById(R.id.child_age);
            holder.disNo = (TextView) convertView.findViewById(R.id.child_dis_no);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Fetches through getChild, so the person comes from the same map entry that the group
        // count used.
        HandicappedEntity entity = (HandicappedEntity) getChild(groupPosition, childPosition);
        if (entity != null) {
            holder.name.setText(entity.getR1_NAME());
            // Only "1" is a man, as in the other person lists.
            holder.sex.setText("1".equals(entity.getSEX()) ? mContext.getString(R.string.man)
                    : mContext.getString(R.string.woman));
            holder.age.setText(entity.getAGE());
            holder.disNo.setText(entity.getR2_DIS_NO());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable, or the activity's child click listener never fires.
        return true;
    }

    /**
     * Group and child rows come from different layouts, so each has its own holder type cached in
     * the row tag. Rebinding a recycled row therefore skips findViewById.
     */
    static class GroupViewHolder {
        TextView communityName;
        TextView count;
    }

    static class ChildViewHolder {
        TextView name;
        TextView sex;
        TextView age;
        TextView disNo;
    }
}
