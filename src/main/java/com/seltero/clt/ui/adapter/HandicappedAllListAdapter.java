/*
 * Feeds a ListView with HandicappedEntity records, drawing each row from one layout that holds
 * three alternative sections: not surveyed, not submitted and submitted. getView reuses a recycled
 * row and its ViewHolder when one is passed in. It then picks the section from the record's
 * SURVEY_STATUS, fills it, makes it the only visible section and wires its buttons. Each button
 * click goes to the single HandicappedAllListBtnClickCallBack with an event type and the row
 * position, and the caller performs the action. The callback must be set through setClickCallBack
 * before a user can tap a button, because the listeners call it directly.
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
import com.seltero.clt.application.MyApplication;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.utils.Utils;

import java.util.List;

public class HandicappedAllListAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list itself, not a copy. Changes the caller makes to it
     * show up the next time the list view asks this adapter for counts or rows.
     */
    private List<HandicappedEntity> mList;
    /**
     * Used to inflate rows and to look up strings and colours.
     */
    private Context mContext;

    /**
     * Reports which button was tapped. EVENT_SURVEY comes only from not-surveyed rows; EVENT_EDIT
     * and EVENT_SUBMIT come only from not-submitted rows; EVENT_SUBMITTED_EDIT comes only from
     * submitted rows. EVENT_CANCEL_DOWNLOAD is shared by both unsubmitted states, so the receiver
     * has to look up the record at the given position to tell them apart.
     */
    public enum HandicappedBtnEventType {
        EVENT_SURVEY,
        EVENT_EDIT,
        EVENT_SUBMIT,
        EVENT_CANCEL_DOWNLOAD,
        EVENT_SUBMITTED_EDIT
    }

    private HandicappedAllListBtnClickCallBack mClickCallBack;

    public HandicappedAllListAdapter(Context context, List<HandicappedEntity> list) {
        mList = list;
        mContext = context;
    }

    /**
     * A null argument is ignored and the previous callback is kept, so once a callback is set it
     * cannot be cleared through this method.
     */
    public void setClickCallBack(HandicappedAllListBtnClickCallBack clickCallBack) {
        if (clickCallBack != null) {
            this.mClickCallBack = clickCallBack;
        }
    }

    public interface HandicappedAllListBtnClickCallBack {
        void onHandItemBtnClick(HandicappedBtnEventType eventType, int position);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view asks for no rows.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever rows are inserted or removed
        // before a record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflates with the parent but attachToRoot false, so the row gets layout params from
            // the parent while the list view does the attaching. The ViewHolder is built once per
            // inflated row and kept in the view's tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.handicapped_all_list_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled view's tag is the ViewHolder created when that view was first inflated
            // here.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // If the record is null, no branch runs and the recycled view is returned as it was, still
        // showing whatever row it last displayed.
        HandicappedEntity entity = mList.get(position);
        if (entity != null) {
            String status = entity.getSURVEY_STATUS();
            // The status picks the section. "0", or a value that Utils.isValidString rejects,
            // means not surveyed; "100" means not submitted; "1" or "2" means submitted. Any other
            // value, for example "3", matches no branch and leaves a recycled view as it was.
            if ("0".equals(status) || !Utils.isValidString(status)) { // 未调查

                // Views are recycled across states, so every branch sets all three section layouts
                // and exactly one ends up VISIBLE.
                viewHolder.notSurveyLayout.setVisibility(View.VISIBLE);
                viewHolder.notSubmitLayout.setVisibility(View.GONE);
                viewHolder.submittedLayout.setVisibility(View.GONE);

                viewHolder.notSurveyTitle.setText(entity.getR1_NAME());
                viewHolder.notSurveyStatus.setTextColor(Color.RED);
                viewHolder.notSurveyStatus.setText(mContext.getString(R.string.not_survey));
                viewHolder.notSurveyCommunity.setText(entity.getOUNAME());
                viewHolder.notSurveyAge.setText(String.valueOf(entity.getAGE()));
                // Only "1" maps to the man string; any other value, including null, shows the
                // woman string.
                viewHolder.notSurveySex.setText(("1".equals(entity.getSEX())) ?
                        mContext.getString(R.string.man) : mContext.getString(R.string.woman));
                String surveyWay = entity.getSURVEY_WAY_NAME();
                viewHolder.notSurveySurveyWay.setText(surveyWay);
                // KEEP_PARAMS_TWO can hold several ';'-separated values; only the first is shown.
                // For example "Moved;Other" shows "Moved". A value of ";" keeps its empty
                // segments, so index 0 is an empty string.
                String lostVisitReasonName = entity.getKEEP_PARAMS_TWO();
                if (Utils.isValidString(lostVisitReasonName)) {
                    lostVisitReasonName = lostVisitReasonName.split(";", -1)[0];
                }
                // Turns a missing value, or an empty first segment, into an empty string before it
                // is shown.
                if (!Utils.isValidString(lostVisitReasonName)) {
                    lostVisitReasonName = "";
                }
                viewHolder.notSurveyLostVisitReasonName.setText(lostVisitReasonName);

                // 调查按钮
                viewHolder.notSurveySurveyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_SURVEY, position);
                    }
                });

                // 未调查下载标识
                boolean isFromNet = Utils.isNetworkConnected(MyApplication.getInstance());
                // The cancel-download button is shown only while the network is connected. It
                // uses INVISIBLE, not GONE, so the row keeps its size offline.
                if (isFromNet) {
                    viewHolder.notSurveyCancelDownloadBtn.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.notSurveyCancelDownloadBtn.setVisibility(View.INVISIBLE);
                }
                // 取消下载标识
                viewHolder.notSurveyCancelDownloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_CANCEL_DOWNLOAD, position);
                    }
                });

            } else if ("100".equals(status)) { // 未提交

                viewHolder.notSurveyLayout.setVisibility(View.GONE);
                viewHolder.notSubmitLayout.setVisibility(View.VISIBLE);
                viewHolder.submittedLayout.setVisibility(View.GONE);

                viewHolder.notSubmitTitle.setText(entity.getR1_NAME());
                viewHolder.notSubmitStatus.setTextColor(Color.RED);
                viewHolder.notSubmitStatus.setText(mContext.getString(R.string.not_submit));
                viewHolder.notSubmitCommunity.setText(entity.getOUNAME());
                viewHolder.notSubmitAge.setText(String.valueOf(entity.getAGE()));
                viewHolder.notSubmitSex.setText(("1".equals(entity.getSEX())) ?
                        mContext.getString(R.string.man) : mContext.getString(R.string.woman));
                String surveyWay = entity.getSURVEY_WAY_NAME();
                viewHolder.notSubmitSurveyWay.setText(surveyWay);
                String lostVisitReasonName = entity.getKEEP_PARAMS_TWO();
                if (Utils.isValidString(lostVisitReasonName)) {
                    // Uses the same first-segment rule for KEEP_PARAMS_TWO as the not-surveyed
                    // branch.
                    lostVisitReasonName = lostVisitReasonName.split(";", -1)[0];
                }
                if (!Utils.isValidString(lostVisitReasonName)) {
                    lostVisitReasonName = "";
                }
                viewHolder.notSubmitLostVisitReasonName.setText(lostVisitReasonName);

                // The edit button has no network check, so it stays usable offline.
                viewHolder.notSubmitEditBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_EDIT, position);
                    }
                });

                // 提交按钮
                viewHolder.notSubmitSubmitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_SUBMIT, position);
                    }
                });

                // 未提交下载标识
                boolean isFromNets = Utils.isNetworkConnected(MyApplication.getInstance());
                // Offline, cancel-download is GONE, so it gives up its space, while submit is only
                // INVISIBLE, so it keeps its place. The not-surveyed branch uses INVISIBLE for its
                // cancel-download button instead.
                if (isFromNets) {
                    viewHolder.notSubmitCancelDownloadSubmitBtn.setVisibility(View.VISIBLE);
                    viewHolder.notSubmitSubmitBtn.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.notSubmitCancelDownloadSubmitBtn.setVisibility(View.GONE);
                    viewHolder.notSubmitSubmitBtn.setVisibility(View.INVISIBLE);
                }

                viewHolder.notSubmitCancelDownloadSubmitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_CANCEL_DOWNLOAD, position);
                    }
                });

            } else if ("1".equals(status) || "2".equals(status)) { // 已提交

                viewHolder.notSurveyLayout.setVisibility(View.GONE);
                viewHolder.notSubmitLayout.setVisibility(View.GONE);
                viewHolder.submittedLayout.setVisibility(View.VISIBLE);

                viewHolder.submittedTitle.setText(entity.getR1_NAME());
                // The submitted status is coloured from the status_green resource, while the other
                // two states use Color.RED directly.
                viewHolder.submittedStatus.setTextColor(mContext.getResources().getColor(R.color.status_green));
                viewHolder.submittedStatus.setText(mContext.getString(R.string.submitted));
                viewHolder.submittedCommunity.setText(entity.getOUNAME());
                viewHolder.submittedAge.setText(String.valueOf(entity.getAGE()));
                viewHolder.submittedSex.setText(("1".equals(entity.getSEX())) ?
                        mContext.getString(R.string.man) : mContext.getString(R.string.woman));
                String surveyWay = entity.getSURVEY_WAY_NAME();
                String lostVisitReasonName = entity.getKEEP_PARAMS_TWO();
                if (Utils.isValidString(lostVisitReasonName)) {
                    lostVisitReasonName = lostVisitReasonName.split(";", -1)[0];
                }
                if (!Utils.isValidString(lostVisitReasonName)) {
                    lostVisitReasonName = "";
                }
                viewHolder.submittedSurveyWay.setText(surveyWay);
                viewHolder.lostVisitReasonName.setText(lostVisitReasonName);

                // When this flag is false, neither the button's visibility nor its listener is
                // touched here, so the button keeps whatever state it already had.
                if (Constants.isSupportSubmittedEdit) {
                    viewHolder.submittedEditBtn.setVisibility(View.VISIBLE);
                    viewHolder.submittedEditBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_SUBMITTED_EDIT, position);
                        }
                    });
                }

            }
        }

        // The row is returned even when the record was null.
        return convertView;
    }

    /**
     * Caches the views of all three sections of a row, so that each inflated row looks them up
     * only once.
     */
    static class ViewHolder {
        // 已提交
        @Bind(R.id.submitted_title)
        TextView submittedTitle;
        @Bind(R.id.submitted_status)
        TextView submittedStatus;
        @Bind(R.id.submitted_community)
        TextView submittedCommunity;
        @Bind(R.id.submitted_age)
        TextView submittedAge;
        @Bind(R.id.submitted_sex)
        TextView submittedSex;
        @Bind(R.id.submitted_edit_btn)
        TextView submittedEditBtn;
        /**
         * Bound to survey_way, which has no submitted_ prefix, unlike the same view in the other
         * sections.
         */
        @Bind(R.id.survey_way)
        TextView submittedSurveyWay;
        @Bind(R.id.lost_visit_reason)
        TextView lostVisitReasonName;
        @Bind(R.id.submitted_layout)
        RelativeLayout submittedLayout;

        // 未提交
        @Bind(R.id.not_submit_submit_btn)
        TextView notSubmitSubmitBtn;
        /**
         * The field name differs from its id: it holds the not-submitted cancel-download button.
         */
        @Bind(R.id.not_submit_cancel_download_btn)
        TextView notSubmitCancelDownloadSubmitBtn;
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
        @Bind(R.id.not_submit_lost_visit_reason)
        TextView notSubmitLostVisitReasonName;
        @Bind(R.id.not_submit_layout)
        RelativeLayout notSubmitLayout;

        // 未调查
        @Bind(R.id.not_survey_survey_btn)
        TextView notSurveySurveyBtn;
        @Bind(R.id.not_survey_cancel_download_btn)
        TextView notSurveyCancelDownloadBtn;
        @Bind(R.id.not_survey_title)
        TextView notSurveyTitle;
        @Bind(R.id.not_survey_status)
        TextView notSurveyStatus;
        @Bind(R.id.not_survey_community)
        TextView notSurveyCommunity;
        @Bind(R.id.not_survey_age)
        TextView notSurveyAge;
        @Bind(R.id.not_survey_sex)
        TextView notSurveySex;
        @Bind(R.id.not_survey_survey_way)
        TextView notSurveySurveyWay;
        @Bind(R.id.not_survey_lost_visit_reason)
        TextView notSurveyLostVisitReasonName;
        @Bind(R.id.not_survey_layout)
        RelativeLayout notSurveyLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
