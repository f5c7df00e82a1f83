/*
 * Shows every community entity in one list, choosing for each row which of three panels to show
 * from the entity's survey status, and forwards button taps to a single registered callback as an
 * event type plus the row position. getView inflates the row layout only when no recycled view is
 * offered and keeps its ViewHolder in the view's tag. It then sets the title, the status text and
 * colour, and fresh click listeners for the visible panel. The event enum and callback interface
 * declared here are also used by the not-submit and not-survey adapters, so one callback
 * implementation can serve all three lists.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.utils.Utils;

import java.util.List;

public class CommunityAllListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The list is held by reference, so later getCount and getView calls see whatever the caller
     * has since added to or removed from it.
     */
    private List<CommunityEntity> mList;
    private CommunityAllListBtnClickCallBack mClickCallBack;

    public CommunityAllListAdapter(Context mContext, List<CommunityEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    /**
     * 设置回调函数，方便设置对应的回调事件
     *
     * @param mClickCallBack
     */
    public void setClickCallBack(CommunityAllListBtnClickCallBack mClickCallBack) {
        // A null argument is ignored, so once a callback is set it cannot be cleared through this
        // method. The tap listeners call it directly, so it needs to be set before any row button
        // is tapped.
        if (mClickCallBack != null) {
            this.mClickCallBack = mClickCallBack;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        if (mList != null) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when items are inserted or removed and are not
        // tied to any entity.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // The row is inflated with parent but attachToRoot false, so it gets the parent's layout
        // params without being added to it. The holder goes in the tag so a recycled view skips
        // the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.community_all_list_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // position is final and captured by each listener, so a tap reports the row it was last
        // bound for.
        CommunityEntity entity = mList.get(position);
        if (entity != null) {
            String status = entity.getSURVEY_STATUS();
            // Putting the literal first keeps a null status from throwing in this comparison.
            // Status "0", or any value Utils.isValidString rejects, shows the not-survey panel.
            // "100" shows the not-submit panel and "2" the submitted panel. Any other value, for
            // example "1", hides all three and leaves a blank row.
            if ("0".equals(status) || !Utils.isValidString(status)) {
                // Every branch sets all three visibilities because a recycled row may still be
                // showing the panel from its previous status.
                vh.mNotSurveyLayout.setVisibility(View.VISIBLE);
                vh.mNotSubmitLayout.setVisibility(View.GONE);
                vh.mSubmittedLayout.setVisibility(View.GONE);
                vh.mNotSurveyTitle.setText(entity.getOUNAME());
                vh.mNotSurveyStatus.setTextColor(Color.RED);
                vh.mNotSurveyStatus.setText(mContext.getString(R.string.not_survey));
                // Listeners are set again on every call, since a recycled view would otherwise
                // keep the previous row's listener and position.
                vh.mNotSurveySurveyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onCommItemBtnClick(CommunityBtnEventType.EVENT_SURVEY, position);
                    }
                });
                vh.notSurveyCancelDownloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The not-submit panel sends this same event type, so the callback can
                        // tell the two cancel-download buttons apart only by position.
                        mClickCallBack.onCommItemBtnClick(CommunityBtnEventType.EVENT_CANCEL_DOWNLOAD, position);
                    }
                });
            } else if ("100".equals(status)) {
                vh.mNotSurveyLayout.setVisibility(View.GONE);
                vh.mNotSubmitLayout.setVisibility(View.VISIBLE);
                vh.mSubmittedLayout.setVisibility(View.GONE);
                vh.mNotSubmitTitle.setText(entity.getOUNAME());
                vh.mNotSubmitStatus.setTextColor(Color.RED);
                vh.mNotSubmitStatus.setText(mContext.getString(R.string.not_submit));
                vh.mNotSubmitEditBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onCommItemBtnClick(CommunityBtnEventType.EVENT_EDIT, position);
                    }
                });
                vh.mNotSubmitSubmitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onCommItemBtnClick(CommunityBtnEventType.EVENT_SUBMIT, position);
                    }
                });
                vh.mNotSubmitCancelDownloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onCommItemBtnClick(CommunityBtnEventType.EVENT_CANCEL_DOWNLOAD, position);
                    }
                });
            } else if ("2".equals(status)) {
                vh.mNotSurveyLayout.setVisibility(View.GONE);
                vh.mNotSubmitLayout.setVisibility(View.GONE);
                vh.mSubmittedLayout.setVisibility(View.VISIBLE);
                vh.mSubmittedTitle.setText(entity.getOUNAME());
                vh.mSubmittedStatus.setTextColor(mContext.getResources().getColor(R.color.status_green));
                vh.mSubmittedStatus.setText(mContext.getString(R.string.submitted));
                // The edit button is made visible and given a listener only when this Constants
                // flag is on.
                if (Constants.isSupportSubmittedEdit) {
                    vh.submittedEditBtn.setVisibility(View.VISIBLE);
                    vh.submittedEditBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClickCallBack.onCommItemBtnClick(CommunityBtnEventType.EVENT_SUBMITTED_EDIT, position);
                        }
                    });
                }
            } else {
                vh.mNotSurveyLayout.setVisibility(View.GONE);
                vh.mNotSubmitLayout.setVisibility(View.GONE);
                vh.mSubmittedLayout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    static class ViewHolder {

        @Bind(R.id.m_not_survey_title)
        TextView mNotSurveyTitle;
        @Bind(R.id.m_not_survey_status)
        TextView mNotSurveyStatus;
        @Bind(R.id.m_not_survey_layout)
        RelativeLayout mNotSurveyLayout;
        @Bind(R.id.m_not_submit_submit_btn)
        TextView mNotSubmitSubmitBtn;
        @Bind(R.id.m_not_submit_cancel_download_btn)
        TextView mNotSubmitCancelDownloadBtn;
        @Bind(R.id.m_not_submit_edit_btn)
        TextView mNotSubmitEditBtn;
        @Bind(R.id.m_not_submit_title)
        TextView mNotSubmitTitle;
        @Bind(R.id.m_not_submit_status)
        TextView mNotSubmitStatus;
        @Bind(R.id.m_not_submit_layout)
        RelativeLayout mNotSubmitLayout;
        @Bind(R.id.m_submitted_title)
        TextView mSubmittedTitle;
        @Bind(R.id.m_submitted_status)
        TextView mSubmittedStatus;
        @Bind(R.id.not_survey_cancel_download_btn)
        TextView notSurveyCancelDownloadBtn;
        @Bind(R.id.submitted_edit_btn)
        TextView submittedEditBtn;
        @Bind(R.id.m_submitted_layout)
        RelativeLayout mSubmittedLayout;
        @Bind(R.id.m_not_survey_survey_btn)
        TextView mNotSurveySurveyBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 所有列表按钮事件类型
     */
    public enum CommunityBtnEventType {
        /**
         * These values are shared by all three community adapters.
         */
        EVENT_SURVEY,
        EVENT_EDIT,
        EVENT_SUBMIT,
        EVENT_CANCEL_DOWNLOAD,
        EVENT_SUBMITTED_EDIT
    }

    /**
     * 小区列表中的按钮点击事件回调函数
     */
    public interface CommunityAllListBtnClickCallBack {

        /**
         * position is the adapter position the row was bound at, which the receiver can pass to
         * getItem to reach the entity.
         */
        void onCommItemBtnClick(CommunityBtnEventType eventType, int position);
    }
}
