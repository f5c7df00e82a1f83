/*
 * Shows a list of LookEntity records as rows of one inflated layout, each holding three sections:
 * unsurveyed, surveyed but unsubmitted, and submitted. getView picks one section from the record's
 * SURVEY_STATUS, shows it and hides the other two. It then fills that section's text from the
 * entity and wires its buttons to report a HandicappedBtnEventType plus the row position through
 * LookListBtnClickCallBack. Rows are recycled through a ViewHolder stored as the view's tag, so
 * each bind must reset what the previous record left visible. The callback must be set before any
 * click, since the listeners call it without a null check.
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
import com.seltero.clt.entity.LookEntity;
import com.seltero.clt.utils.Utils;

import java.util.List;

public class LookListAdapter extends BaseAdapter {

    /**
     * The list is kept as passed in, not copied. A null list makes getCount report zero rows.
     */
    private List<LookEntity> mList;
    private Context mContext;
    /**
     * Receives every button click from every row. It stays null until setClickCallBack is given a
     * non-null value.
     */
    private LookListBtnClickCallBack mClickCallBack;
    /**
     * position is the adapter position captured when the row was last bound, suitable for getItem.
     */
    public interface LookListBtnClickCallBack {
        void onHandItemBtnClick(HandicappedBtnEventType type, int position);
    }

    /**
     * EVENT_CANCEL_DOWNLOAD comes from both the unsurveyed and the unsubmitted sections.
     * EVENT_EDIT comes only from the unsubmitted section and EVENT_SUBMITTED_EDIT only from the
     * submitted one.
     */
    public enum HandicappedBtnEventType {
        EVENT_SURVEY, EVENT_EDIT, EVENT_SUBMIT, EVENT_CANCEL_DOWNLOAD, EVENT_SUBMITTED_EDIT
    }

    public LookListAdapter(Context context, List<LookEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * A null argument is ignored, so an existing callback cannot be cleared through this method.
     */
    public void setClickCallBack(LookListBtnClickCallBack callBack) {
        if (callBack != null) {
            this.mClickCallBack = callBack;
        }
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this does not guard a null list. Callers must pass a position below
        // getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Ids are just positions, so they shift whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row builds its holder once and stores it as the tag, while a recycled row reuses
        // the tag. This is why each branch below sets all three section visibilities rather than
        // only the one it shows.
        ViewHolder holder = null;
        if (view == null) {
            // attachToRoot is false because the ListView adds the row itself. Passing parent still
            // lets the root's layout params apply.
            view = LayoutInflater.from(mContext).inflate(R.layout.handicapped_all_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        LookEntity lookEntity = mList.get(position);
        // A null entity skips all binding, so a recycled row keeps showing its previous record.
        if (lookEntity != null) {
            String surveyStatus = lookEntity.getSURVEY_STATUS();
            // The status picks the section: "0" or any value Utils.isValidString rejects selects
            // unsurveyed, "100" selects unsubmitted, and "1" or "2" selects submitted. Any other
            // value matches no branch, and the row keeps whatever a recycled view last displayed.
            if ("0".equals(surveyStatus) || !Utils.isValidString(surveyStatus)) {
                holder.notSurveyLayout.setVisibility(View.VISIBLE);
                holder.notSubmitLayout.setVisibility(View.GONE);
                holder.submittedLayout.setVisibility(View.GONE);

                holder.notSurveyTitle.setText(lookEntity.getR1_NAME());
                holder.notSurveyStatus.setTextColor(Color.RED);
                holder.notSurveyStatus.setText(mContext.getString(R.string.not_survey));
                holder.notSurveyCommunity.setText(lookEntity.getOUNAME());
                // String.valueOf turns the age into text. If AGE is an int, passing it straight to
                // setText would pick the resource-id overload instead.
                holder.notSurveyAge.setText(String.valueOf(lookEntity.getAGE()));
                // Only "1" maps to the man string. Any other value, including null, shows the
                // woman string.
                holder.notSurveySex.setText("1".equals(lookEntity.getSEX()) ? mContext.getString(R.string.man) : mContext.getString(R.string.woman));
                String surveyWayName = lookEntity.getSURVEY_WAY_NAME();
                holder.notSurveySurveyWay.setText(surveyWayName);

                String lostVisitReasonName = lookEntity.getKEEP_PARAMS_TWO();
                if (Utils.isValidString(lostVisitReasonName)) {
                    // Only the first ;-separated part is shown, so "reasonA;extra" gives
                    // "reasonA". The -1 limit keeps empty parts, so ";extra" yields an empty first
                    // part. The next check turns any value isValidString rejects into "", so the
                    // row shows empty text.
                    String[] strArray = lostVisitReasonName.split(";", -1);
                    lostVisitReasonName = strArray[0];
                }
                if (!Utils.isValidString(lostVisitReasonName)) {
                    lostVisitReasonName = "";
                }
                holder.notSurveyLostVisitReasonName.setText(lostVisitReasonName);
                holder.notSurveySurveyBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the final parameter captured here. Listeners are replaced on
                        // every bind, so a recycled row reports its current position, not an old
                        // one.
                        mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_SURVEY, position);
                    }
                });
                // 无网络连接时隐藏删除按钮
                boolean isConnected = Utils.isNetworkConnected(MyApplication.getInstance());
                // Connectivity is read only at bind time. The button's visibility does not follow
                // later network changes until the row is bound again.
                if (isConnected) {
                    holder.notSurveyCancelDownloadBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.notSurveyCancelDownloadBtn.setVisibility(View.GONE);
                }
                holder.notSurveyCancelDownloadBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_CANCEL_DOWNLOAD, position);
                    }
                });
            } else if ("100".equals(surveyStatus)) {
                // Same three-way visibility switch as the unsurveyed branch, this time showing the
                // unsubmitted section.
                holder.notSurveyLayout.setVisibility(View.GONE);
                holder.notSubmitLayout.setVisibility(View.VISIBLE);
                holder.submittedLayout.setVisibility(View.GONE);

                holder.notSubmitTitle.setText(lookEntity.getR1_NAME());
                holder.notSubmitStatus.setTextColor(Color.RED);
                holder.notSubmitStatus.setText(mContext.getString(R.string.not_submit));
                holder.notSubmitCommunity.setText(lookEntity.getOUNAME());
                holder.notSubmitAge.setText(String.valueOf(lookEntity.getAGE()));
                holder.notSubmitSex.setText("1".equals(lookEntity.getSEX()) ? mContext.getString(R.string.man) : mContext.getString(R.string.woman));
                String surveyWay = lookEntity.getSURVEY_WAY_NAME();

                holder.notSubmitSurveyWay.setText(surveyWay);
                // Same first-part parsing of KEEP_PARAMS_TWO as in the unsurveyed branch.
                String lostVisitReasonName = lookEntity.getKEEP_PARAMS_TWO();
                if (Utils.isValidString(lostVisitReasonName)) {
                    String[] strArray = lostVisitReasonName.split(";", -1);
                    lostVisitReasonName = strArray[0];
                }
                if (!Utils.isValidString(lostVisitReasonName)) {
                    lostVisitReasonName = "";
                }
                holder.notSubmitLostVisitReasonName.setText(lostVisitReasonName);
                // Edit and submit report their own event types. The cancel button below reuses
                // EVENT_CANCEL_DOWNLOAD, so a receiver must check the record's status to know
                // which section sent it.
                holder.notSubmitEditBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_EDIT, position);
                    }
                });
                holder.notSubmitSubmitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_SUBMIT, position);
                    }
                });
                // 无网络连接时隐藏删除按钮
                boolean isConnected = Utils.isNetworkConnected(MyApplication.getInstance());
                if (isConnected) {
                    holder.notSubmitCancelDownloadSubmitBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.notSubmitCancelDownloadSubmitBtn.setVisibility(View.GONE);
                }
                holder.notSubmitCancelDownloadSubmitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_CANCEL_DOWNLOAD, position);
                    }
                });
            } else if ("1".equals(surveyStatus) || "2".equals(surveyStatus)) {
                holder.notSurveyLayout.setVisibility(View.GONE);
                holder.notSubmitLayout.setVisibility(View.GONE);
                holder.submittedLayout.setVisibility(View.VISIBLE);

                holder.submittedTitle.setText(lookEntity.getR1_NAME());
                // The submitted status takes its color from a resource, while the other two
                // sections use Color.RED.
                holder.submittedStatus.setTextColor(mContext.getResources().getColor(R.color.status_green));
                holder.submittedStatus.setText(mContext.getString(R.string.submitted));
                holder.submittedCommunity.setText(lookEntity.getOUNAME());
                holder.submittedAge.setText(String.valueOf(lookEntity.getAGE()));
                holder.submittedSex.setText("1".equals(lookEntity.getSEX()) ? mContext.getString(R.string.man) : mContext.getString(R.string.woman));

                String surveyWay = lookEntity.getSURVEY_WAY_NAME();
                String lostVisitReasonName = lookEntity.getKEEP_PARAMS_TWO();
                if (Utils.isValidString(lostVisitReasonName)) {
                    String[] strArray = lostVisitReasonName.split(";", -1);
                    lostVisitReasonName = strArray[0];
                }
                if (!Utils.isValidString(lostVisitReasonName)) {
                    lostVisitReasonName = "";
                }
                holder.submittedSurveyWay.setText(surveyWay);
                holder.lostVisitReasonName.setText(lostVisitReasonName);

                // The edit button is made visible and wired only when
                // Constants.isSupportSubmittedEdit is true. When it is false, this bind leaves the
                // button's visibility and listener as the layout or an earlier bind set them.
                if (Constants.isSupportSubmittedEdit) {
                    holder.submittedEditBtn.setVisibility(View.VISIBLE);
                    holder.submittedEditBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mClickCallBack.onHandItemBtnClick(HandicappedBtnEventType.EVENT_SUBMITTED_EDIT, position);
                        }
                    });
                }
            }
        }
        // The row is returned whether or not the entity was null or matched a status.
        return view;
    }

    /**
     * Holds a row's views after one lookup, so recycled rows skip the search. Each field must
     * match an id in handicapped_all_list_item.
     */
    static class ViewHolder {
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
        @Bind(R.id.survey_way)
        TextView submittedSurveyWay;
        @Bind(R.id.lost_visit_reason)
        TextView lostVisitReasonName;
        @Bind(R.id.submitted_layout)
        RelativeLayout submittedLayout;
        @Bind(R.id.not_submit_submit_btn)
        TextView notSubmitSubmitBtn;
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

        /**
         * Binding happens once per inflated row, here at construction, and getView assumes every
         * field is then set.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
