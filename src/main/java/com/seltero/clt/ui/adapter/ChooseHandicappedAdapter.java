/*
 * Feeds an AdapterView with one row per HandicappedEntity, each drawn from the
 * choose_handicapped_list_item layout. getView inflates a row only when no recycled view is given
 * and keeps its ViewHolder in the view's tag. It then rewrites every label from the entity at that
 * position: index, name, survey status, download status, community, age, sex, survey way and the
 * first part of KEEP_PARAMS_TWO. The checkbox mirrors the entity's isChosen flag and is enabled
 * only for rows that are neither surveyed nor downloaded.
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
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.utils.Utils;

import java.util.List;

public class ChooseHandicappedAdapter extends BaseAdapter {
    /**
     * Held by reference as passed to the constructor; a null list is reported by getCount as zero
     * rows.
     */
    private List<HandicappedEntity> mList;
    private Context mContext;

    public ChooseHandicappedAdapter(Context context, List<HandicappedEntity> list){
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList!=null?mList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check here; this relies on being asked only for positions below
        // getCount, which is zero for a null list.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than any field of the
        // entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder in the tag, so only a fresh inflation builds
        // one and binds the ten child views.
        if(null == convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_handicapped_list_item,parent,false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        HandicappedEntity item = mList.get(position);

        // A null entry leaves the row's views as they were, so a recycled row keeps the texts of
        // the entity it last showed.
        if(null != item){
            holder.title.setText(item.getR1_NAME());
            // Row numbers are one-based: position 0 shows "1" and position 9 shows "10".
            String num = String.valueOf(position+1);
            holder.num.setText(num);

            String status = item.getSURVEY_STATUS();
            // Codes map to labels: "0" is not surveyed in red, "1" and "2" are submitted in green,
            // and "100" is not submitted in red. A status that Utils.isValidString rejects is
            // treated as not surveyed. Any other code sets neither text nor color, so the view
            // keeps what it last showed.
            if(Utils.isValidString(status)){
                switch (status) {
                    case "0":
                        //未上门
                        holder.status.setText(mContext.getString(R.string.not_survey));
                        holder.status.setTextColor(Color.RED);
                        break;
                    case "1":
                    case "2":
                        //已提交
                        holder.status.setText(mContext.getString(R.string.submitted));
                        holder.status.setTextColor(Color.GREEN);
                        break;
                    case "100":
                        //未提交
                        holder.status.setText(mContext.getString(R.string.not_submit));
                        holder.status.setTextColor(Color.RED);
                        break;
                }
            }else {
                //未上门
                holder.status.setText(mContext.getString(R.string.not_survey));
                holder.status.setTextColor(Color.RED);
            }

            String downloadStatus = item.getHAS_DOWNLOAD();
            // Selection is offered only while the entity is unsurveyed (status "0" or rejected by
            // Utils.isValidString) and HAS_DOWNLOAD is not "Y". For example, status "0" with "N"
            // enables the box, while status "0" with "Y", or status "1", disables it. Every branch
            // sets the state, so a recycled row never keeps an old one.
            if("0".equals(status)||!Utils.isValidString(status)){
                if(!"Y".equals(downloadStatus)){
                    holder.checkBox.setEnabled(true);
                }else {
                    holder.checkBox.setEnabled(false);
                }
            }else {
                holder.checkBox.setEnabled(false);
            }

            // Only exactly "Y" counts as downloaded; null or any other value shows not downloaded
            // in red.
            if ("Y".equals(downloadStatus)) {
                holder.downloadStatus.setText(mContext.getString(R.string.downloaded));
                holder.downloadStatus.setTextColor(Color.GREEN);
            }else {
                holder.downloadStatus.setText(mContext.getString(R.string.not_downloaded));
                holder.downloadStatus.setTextColor(Color.RED);
            }

            // The checked state is set on every call because a recycled row would otherwise keep
            // the previous row's tick.
            if(item.isChosen()){
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }
            holder.community.setText(item.getOUNAME());
            holder.age.setText(String.valueOf(item.getAGE()));
            // Only the code "1" maps to the man string; any other value, null included, shows the
            // woman string.
            holder.sex.setText("1".equals(item.getSEX()) ? mContext.getString(R.string.man) : mContext.getString(R.string.woman));
            String submittedSurveyWay = item.getSURVEY_WAY_NAME();
            holder.submittedSurveyWay.setText(submittedSurveyWay);
            String lostVisitReasonName = item.getKEEP_PARAMS_TWO();
            if(Utils.isValidString(lostVisitReasonName)){
                // Only the part before the first ";" is shown, so "a;b" gives "a". A string of
                // just ";" splits into an empty array, which the length check turns into "".
                String[] tempArr = lostVisitReasonName.split(";");
                lostVisitReasonName = tempArr.length > 0 ? tempArr[0] : "";
            }
            // A value that Utils.isValidString rejects is replaced by an empty string before it
            // reaches the view.
            lostVisitReasonName = Utils.isValidString(lostVisitReasonName) ? lostVisitReasonName : "";
            holder.lostVisitReasonName.setText(lostVisitReasonName);
        }
        return convertView;
    }

    /**
     * Caches the ten row views so getView finds them through the tag instead of searching the
     * layout on each call. ChooseLookAdapter also builds this holder for its rows.
     */
    static class ViewHolder{
        @Bind(R.id.check_box)
        CheckBox checkBox;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.download_status)
        TextView downloadStatus;
        @Bind(R.id.community)
        TextView community;
        @Bind(R.id.age)
        TextView age;
        @Bind(R.id.sex)
        TextView sex;
        @Bind(R.id.survey_way)
        TextView submittedSurveyWay;
        @Bind(R.id.lost_visit_reason)
        TextView lostVisitReasonName;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
