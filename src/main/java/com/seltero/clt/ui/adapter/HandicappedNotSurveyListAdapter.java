/*
 * Shows HandicappedEntity records as list rows, one per position, each with a red status reading
 * as not surveyed and a check box that mirrors the entity's chosen flag. getView inflates or
 * recycles a row, caches its views in a ViewHolder stored as the row tag, and rewrites every field
 * from the entity on each call. The survey and cancel-download buttons pass an event type and the
 * position to the callback set through setClickCallBack, which must be set before any tap.
 * Cancel-download is shown only while a network connection is reported.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.application.MyApplication;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.utils.Utils;

import java.util.List;

public class HandicappedNotSurveyListAdapter extends BaseAdapter {
    private List<HandicappedEntity> mList;
    private Context mContext;
    private HandicappedAllListAdapter.HandicappedAllListBtnClickCallBack mClickCallBack;

    public HandicappedNotSurveyListAdapter(Context context, List<HandicappedEntity> list) {
        this.mList = list;
        this.mContext = context;
    }

    /**
     * Null is ignored, so a callback once set cannot be removed through this method.
     */
    public void setClickCallBack(HandicappedAllListAdapter.HandicappedAllListBtnClickCallBack clickCallBack) {
        if (clickCallBack != null) {
            mClickCallBack = clickCallBack;
        }
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list view requests none.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so it is not stable when entries are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Inflation and view lookup happen only for a new row. A recycled row's holder comes back
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.handicapped_not_surevy_list_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        HandicappedEntity handicappedEntity = mList.get(position);
        // A null entry leaves the row without any field or listener being set.
        if (handicappedEntity != null) {
            vh.notSurveyTitle.setText(handicappedEntity.getR1_NAME());
            vh.notSurveyStatus.setTextColor(Color.RED);
            vh.notSurveyStatus.setText(mContext.getString(R.string.not_survey));
            vh.notSurveyCommunity.setText(handicappedEntity.getOUNAME());
            vh.notSurveyAge.setText(String.valueOf(handicappedEntity.getAGE()));
            // Only "1" selects the man label. Every other value, null included, selects the woman
            // label.
            vh.notSurveySex.setText("1".equals(handicappedEntity.getSEX()) ? mContext.getString(R.string.man) : mContext.getString(R.string.woman));
            String surveyWay = handicappedEntity.getSURVEY_WAY_NAME();
            vh.notSurveySurveyWay.setText(surveyWay);

            String lostVisitReasonName = handicappedEntity.getKEEP_PARAMS_TWO();
            if (Utils.isValidString(lostVisitReasonName)) {
                // The limit -1 keeps trailing empty strings, so the array always has at least one
                // element and split[0] exists. For example, "a;b" gives "a", and ";;" gives "",
                // which the next check turns into empty text.
                String[] split = lostVisitReasonName.split(";", -1);
                lostVisitReasonName = split[0];
            }
            if (!Utils.isValidString(lostVisitReasonName)) {
                lostVisitReasonName = "";
            }
            vh.lostVisitReasonName.setText(lostVisitReasonName);

            // Both branches run so that a recycled row takes this entity's chosen state instead of
            // the previous entity's. No listener is attached to the box here.
            if (handicappedEntity.isChosen()) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(false);
            }
            // Listeners are reattached on each bind so the captured position matches the entity
            // now shown in this row.
            vh.notSurveySurveyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.onHandItemBtnClick(HandicappedAllListAdapter.HandicappedBtnEventType.EVENT_SURVEY, position);
                }
            });
            // GONE, unlike INVISIBLE, frees the button's space, so the row layout changes with
            // connectivity, which is read at each bind. The listener below is set whatever the
            // visibility.
            if (Utils.isNetworkConnected(MyApplication.getInstance())) {
                vh.notSurveyCancelDownloadBtn.setVisibility(View.VISIBLE);
            } else {
                vh.notSurveyCancelDownloadBtn.setVisibility(View.GONE);
            }
            vh.notSurveyCancelDownloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.onHandItemBtnClick(HandicappedAllListAdapter.HandicappedBtnEventType.EVENT_CANCEL_DOWNLOAD, position);
                }
            });
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.check_box)
        CheckBox checkBox;
        @Bind(R.id.not_survey_survey_btn)
        TextView notSurveySurveyBtn;
        @Bind(R.id.not_survey_title)
        TextView notSurveyTitle;
        @Bind(R.id.not_survey_status)
        TextView notSurveyStatus;
        @Bind(R.id.not_survey_community)
        TextView notSurveyCommunity;
        @Bind(R.id.not_survey_age)
        TextView notSurveyAge;
        @Bind(R.id.not_survey_cancel_download_btn)
        TextView notSurveyCancelDownloadBtn;
        @Bind(R.id.not_survey_sex)
        TextView notSurveySex;
        @Bind(R.id.not_survey_survey_way)
        TextView notSurveySurveyWay;
        @Bind(R.id.lost_visit_reason)
        TextView lostVisitReasonName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
