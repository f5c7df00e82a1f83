/*
 * Shows HandicappedEntity records as list rows, one per position, each with a red status reading
 * as not submitted. getView inflates or recycles a row, keeps its views in a ViewHolder stored as
 * the row tag, and rewrites every shown field from the entity on each call. The edit, submit and
 * cancel-download buttons pass an event type and the row position to the one callback given
 * through setClickCallBack, which must be set before any button is tapped. Submit and
 * cancel-download can be seen only while a network connection is reported.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.application.MyApplication;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.utils.Utils;

import java.util.List;

/**
 * 待提交残联数据列表
 */
public class HandicappedNotSubmitListAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, read on every call and never changed by the adapter.
     */
    private List<HandicappedEntity> mList;
    private Context mContext;
    private HandicappedAllListAdapter.HandicappedAllListBtnClickCallBack mClickCallBack;

    public HandicappedNotSubmitListAdapter(Context context, List<HandicappedEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * A null argument is ignored, so an earlier callback stays in place instead of being cleared.
     */
    public void setClickCallBack(HandicappedAllListAdapter.HandicappedAllListBtnClickCallBack clickCallBack) {
        if (clickCallBack != null) {
            mClickCallBack = clickCallBack;
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list view asks for no row.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it moves with the row when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only a fresh row is inflated and looked up. A recycled row already carries its holder as
        // its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.handicapped_not_submit_list_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        HandicappedEntity handicappedEntity = mList.get(position);
        // A null entry is returned without any field or listener being set.
        if (handicappedEntity != null) {
            vh.notSubmitTitle.setText(handicappedEntity.getR1_NAME());
            vh.notSubmitStatus.setTextColor(Color.RED);
            vh.notSubmitStatus.setText(mContext.getString(R.string.not_submit));
            vh.notSubmitCommunity.setText(handicappedEntity.getOUNAME());
            vh.notSubmitAge.setText(String.valueOf(handicappedEntity.getAGE()));
            // Only the string "1" maps to the man label. Any other value, null included, shows the
            // woman label, and calling equals on the literal keeps a null from throwing.
            vh.notSubmitSex.setText("1".equals(handicappedEntity.getSEX()) ? mContext.getString(R.string.man) : mContext.getString(R.string.woman));
            // Connectivity is read each time the row is bound. Both states are set explicitly
            // because a recycled row may carry the other state, and INVISIBLE keeps the buttons'
            // space so the row layout does not shift.
            if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                vh.notSubmitCancelDownloadBtn.setVisibility(View.VISIBLE);
                vh.notSubmitSubmitBtn.setVisibility(View.VISIBLE);
            } else {
                vh.notSubmitCancelDownloadBtn.setVisibility(View.INVISIBLE);
                vh.notSubmitSubmitBtn.setVisibility(View.INVISIBLE);
            }
            String surveyWay = handicappedEntity.getSURVEY_WAY_NAME();
            vh.notSubmitSurveyWay.setText(surveyWay);

            String lostVisitReasonName = handicappedEntity.getKEEP_PARAMS_TWO();
            // Keeps only the text before the first semicolon, so "a;b" shows "a" and ";b" shows
            // nothing. split drops trailing empty strings, so ";;" yields an empty array and the
            // length check falls back to "".
            if (Utils.isValidString(lostVisitReasonName)) {
                String[] split = lostVisitReasonName.split(";");
                lostVisitReasonName = split.length > 0 ? split[0] : "";
            }
            // Anything Utils.isValidString rejects, including an empty first segment, is shown as
            // an empty string, so a recycled view never keeps old text here.
            if (!Utils.isValidString(lostVisitReasonName)) {
                lostVisitReasonName = "";
            }
            vh.lostVisitReasonName.setText(lostVisitReasonName);

            // Listeners are replaced on every bind so that a recycled row reports its current
            // position, not the one it was created for.
            vh.notSubmitEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.onHandItemBtnClick(HandicappedAllListAdapter.HandicappedBtnEventType.EVENT_EDIT, position);
                }
            });
            vh.notSubmitSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.onHandItemBtnClick(HandicappedAllListAdapter.HandicappedBtnEventType.EVENT_SUBMIT, position);
                }
            });
            vh.notSubmitCancelDownloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.onHandItemBtnClick(HandicappedAllListAdapter.HandicappedBtnEventType.EVENT_CANCEL_DOWNLOAD, position);
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.not_submit_submit_btn)
        TextView notSubmitSubmitBtn;
        @Bind(R.id.not_submit_cancel_download_btn)
        TextView notSubmitCancelDownloadBtn;
        @Bind(R.id.not_submit_edit_btn)
        TextView notSubmitEditBtn;
        @Bind(R.id.not_submit_title)
        TextView notSubmitTitle;
        @Bind(R.id.not_submit_status)
        TextView notSubmitStatus;
        @Bind(R.id.not_submit_community)
        TextView notSubmitCommunity;
        @Bind(R.id.not_submit_age)
        TextView notSubmitAge;
        @Bind(R.id.not_submit_sex)
        TextView notSubmitSex;
        @Bind(R.id.not_submit_survey_way)
        TextView notSubmitSurveyWay;
        @Bind(R.id.lost_visit_reason)
        TextView lostVisitReasonName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
