/*
 * Feeds an AdapterView with rows for a list of LookEntity records, using the same layout and
 * holder class as ChooseHandicappedAdapter and the same rules for filling them. getView inflates a
 * row only when no recycled view is given and stores a ChooseHandicappedAdapter.ViewHolder in the
 * tag. It then rewrites every label from the entity: index, name, survey and download status,
 * community, age, sex, survey way and the first part of KEEP_PARAMS_TWO. The checkbox mirrors
 * isChosen and is enabled only for entities that are neither surveyed nor downloaded.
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
import com.seltero.clt.entity.LookEntity;
import com.seltero.clt.utils.Utils;

import java.util.List;

public class ChooseLookAdapter extends BaseAdapter {
    /**
     * Kept by reference as given to the constructor; a null list yields zero rows through
     * getCount.
     */
    private List<LookEntity> mList;
    private Context mContext;

    public ChooseLookAdapter(Context context, List<LookEntity> list){
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList!=null?mList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Indexes the list directly and relies on callers asking only for positions below
        // getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not derived from the entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder type is the handicapped adapter's, so the cast on a recycled row expects a
        // ChooseHandicappedAdapter.ViewHolder in its tag.
        ChooseHandicappedAdapter.ViewHolder holder;
        if(null == convertView){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_handicapped_list_item,parent,false);
            holder = new ChooseHandicappedAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ChooseHandicappedAdapter.ViewHolder) convertView.getTag();
        }
        LookEntity item = mList.get(position);

        // A null entry returns the row untouched, leaving whatever a recycled view last displayed.
        if(null != item){
            holder.title.setText(item.getR1_NAME());
            // One-based numbering: position 0 displays "1".
            String num = String.valueOf(position+1);
            holder.num.setText(num);

            String status = item.getSURVEY_STATUS();
            // A status that Utils.isValidString rejects is shown as not surveyed in red. "1" and
            // "2" read submitted in green, "100" reads not submitted in red, and the default
            // branch leaves the label as it was.
            if(!Utils.isValidString(status)){
                //未上门
                holder.status.setText(mContext.getString(R.string.not_survey));
                holder.status.setTextColor(Color.RED);
            }else {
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
                    default:
                        break;
                }
            }

            String downloadStatus = item.getHAS_DOWNLOAD();
            // The box is enabled only when the entity is unsurveyed (status "0" or rejected) and
            // HAS_DOWNLOAD is not exactly "Y". Status "0" with "N" enables it, and status "2"
            // disables it whatever the download flag.
            if("0".equals(status)||!Utils.isValidString(status)){
                if(!"Y".equals(downloadStatus)){
                    holder.checkBox.setEnabled(true);
                }else {
                    holder.checkBox.setEnabled(false);
                }
            }else {
                holder.checkBox.setEnabled(false);
            }

            // Anything but exactly "Y", null included, is shown as not downloaded in red.
            if ("Y".equals(downloadStatus)) {
                holder.downloadStatus.setText(mContext.getString(R.string.downloaded));
                holder.downloadStatus.setTextColor(Color.GREEN);
            }else {
                holder.downloadStatus.setText(mContext.getString(R.string.not_downloaded));
                holder.downloadStatus.setTextColor(Color.RED);
            }

            // Always set, since a recycled row would otherwise keep the previous row's tick.
            if(item.isChosen()){
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }
            holder.community.setText(item.getOUNAME());
            holder.age.setText(String.valueOf(item.getAGE()));
            // "1" shows the man string; every other value shows the woman string.
            holder.sex.setText("1".equals(item.getSEX()) ? mContext.getString(R.string.man) : mContext.getString(R.string.woman));
            String submittedSurveyWay = item.getSURVEY_WAY_NAME();
            holder.submittedSurveyWay.setText(submittedSurveyWay);
            String lostVisitReasonName = item.getKEEP_PARAMS_TWO();
            if(Utils.isValidString(lostVisitReasonName)){
                // Keeps the text before the first ";", so "x;y;z" shows "x". A lone ";" splits to
                // an empty array and so becomes "".
                String[] tempArr = lostVisitReasonName.split(";");
                lostVisitReasonName = tempArr.length > 0 ? tempArr[0] : "";
            }
            // Anything that Utils.isValidString rejects ends up as an empty label.
            lostVisitReasonName = Utils.isValidString(lostVisitReasonName) ? lostVisitReasonName : "";
            holder.lostVisitReasonName.setText(lostVisitReasonName);
        }
        return convertView;
    }

    /**
     * Binds the same ten ids as ChooseHandicappedAdapter.ViewHolder, with identical field names
     * and types. getView above builds the handicapped holder rather than this one.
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
