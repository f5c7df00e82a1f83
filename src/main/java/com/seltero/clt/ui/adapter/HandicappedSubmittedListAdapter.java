/*
 * Supplies rows for a list of submitted handicapped entities, one row per list entry. getView
 * inflates a row only once, keeps the row's views in a ViewHolder stored as the row's tag, and on
 * each call fills those views from the entity at that position. When the edit button is shown, it
 * reports clicks through the callback given to setClickCallBack. That callback type is shared with
 * HandicappedAllListAdapter, and each click passes EVENT_SUBMITTED_EDIT and the row position.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.utils.Utils;

import java.util.List;

public class HandicappedSubmittedListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is kept by reference, so later changes to it appear after notifyDataSetChanged.
     */
    private List<HandicappedEntity> mList;
    private HandicappedAllListAdapter.HandicappedAllListBtnClickCallBack mClickCallBack;

    public HandicappedSubmittedListAdapter(Context context, List<HandicappedEntity> list) {
        mList = list;
        mContext = context;
    }

    /**
     * A null argument is ignored, so any earlier callback stays in place.
     */
    public void setClickCallBack(HandicappedAllListAdapter.HandicappedAllListBtnClickCallBack clickCallBack) {
        if (clickCallBack != null) {
            mClickCallBack = clickCallBack;
        }
    }

    @Override
    public int getCount() {
        // A null list reads as an empty adapter.
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow an entity when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a new row is inflated; a recycled convertView already carries its ViewHolder as its
        // tag, so the view lookups are not repeated.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.handicapped_submitted_list_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HandicappedEntity entity = mList.get(position);
        if (entity != null) {
            holder.submittedTitle.setText(entity.getR1_NAME());
            // Every row in this list gets the same green submitted status, whatever the entity
            // holds.
            holder.submittedStatus.setTextColor(mContext.getResources().getColor(R.color.status_green));
            holder.submittedStatus.setText(mContext.getString(R.string.submitted));
            holder.submittedCommunity.setText(entity.getOUNAME());
            holder.submittedAge.setText(String.valueOf(entity.getAGE()));
            // Only the exact string "1" maps to the man label; any other value, including null,
            // shows the woman label.
            holder.submittedSex.setText("1".equals(entity.getSEX()) ? mContext.getString(R.string.man) : mContext
                    .getString(R.string.woman));

            String survey_way_name = entity.getSURVEY_WAY_NAME();
            holder.submittedSurveyWay.setText(survey_way_name);
            String lost_visit_reason_name = entity.getKEEP_PARAMS_TWO();
            // The stored value may hold several parts separated by semicolons, and only the text
            // before the first one is shown, so "A;B" becomes "A".
            if (Utils.isValidString(lost_visit_reason_name)) {
                lost_visit_reason_name = lost_visit_reason_name.split(";", -1)[0];
            }
            // Catches both an invalid stored value and an invalid first part, so the view is given
            // an empty string in either case.
            if (!Utils.isValidString(lost_visit_reason_name)) {
                lost_visit_reason_name = "";
            }
            holder.lostVisitReasonName.setText(lost_visit_reason_name);
            if (Constants.isSupportSubmittedEdit) {
                holder.submittedEditBtn.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind and captures this call's position, so a
                // recycled row reports the position it now shows.
                holder.submittedEditBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onHandItemBtnClick(
                                HandicappedAllListAdapter.HandicappedBtnEventType.EVENT_SUBMITTED_EDIT, position);
                    }
                });
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.submitted_title)
        TextView submittedTitle;
        @Bind(R.id.submitted_status)
        TextView submittedStatus;
        @Bind(R.id.submitted_edit_btn)
        TextView submittedEditBtn;
        @Bind(R.id.submitted_community)
        TextView submittedCommunity;
        @Bind(R.id.submitted_age)
        TextView submittedAge;
        @Bind(R.id.submitted_sex)
        TextView submittedSex;
        @Bind(R.id.submitted_survey_way)
        TextView submittedSurveyWay;
        @Bind(R.id.lost_visit_reason)
        TextView lostVisitReasonName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
