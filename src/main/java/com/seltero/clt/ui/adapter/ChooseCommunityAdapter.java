/*
 * Shows a numbered list of CommunityEntity items, each with a survey status, a download state and
 * a checkbox. Every bind recomputes the text, colours and the checkbox's enabled and checked state
 * from the entity. The checkbox is enabled only for a community whose status is "0" or fails
 * Utils.isValidString and whose HAS_DOWNLOAD is not "Y". Its checked state mirrors
 * entity.isChosen(), and this adapter attaches no listener to it.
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
import com.seltero.clt.db.db_module.CommunityEntity;
import com.seltero.clt.utils.Utils;

import java.util.List;

public class ChooseCommunityAdapter extends BaseAdapter {

    private List<CommunityEntity> mList;
    private Context mContext;

    public ChooseCommunityAdapter(Context context, List<CommunityEntity> entities) {
        mList = entities;
        mContext = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView still call mList.get directly, so they
        // rely on being asked only for positions below getCount.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the view to the parent.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_community_list_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        CommunityEntity entity = mList.get(position);
        // For a null entity nothing is rewritten, so a recycled row keeps the content it showed
        // before.
        if (entity != null) {
            vh.name.setText(entity.getOUNAME());
            // Numbering is 1-based: position 0 shows "1".
            String number = String.valueOf(position + 1);
            vh.num.setText(number);
            String status = entity.getSURVEY_STATUS();
            if (Utils.isValidString(status)) {
                // "0" gives not_survey in red, "100" gives not_submit in red, and "1" or "2" gives
                // submitted in green. Any other string that passes isValidString matches no case
                // and leaves the status text and colour unchanged.
                switch (status) {
                    case "0":
                        vh.status.setText(mContext.getString(R.string.not_survey));
                        vh.status.setTextColor(Color.RED);
                        break;
                    case "100":
                        vh.status.setText(mContext.getString(R.string.not_submit));
                        vh.status.setTextColor(Color.RED);
                        break;
                    case "1":
                    case "2":
                        vh.status.setText(mContext.getString(R.string.submitted));
                        vh.status.setTextColor(Color.GREEN);
                        break;
                }
            } else {
                vh.status.setText(mContext.getString(R.string.not_survey));
                vh.status.setTextColor(Color.RED);
            }

            String downloadStatus = entity.getHAS_DOWNLOAD();
            // Example: status "0" with HAS_DOWNLOAD "N" enables the box; status "0" with "Y"
            // disables it; status "100" disables it whatever the download state.
            if ("0".equals(status) || !Utils.isValidString(status)) {
                if (!"Y".equals(downloadStatus)) {
                    vh.checkBox.setEnabled(true);
                } else {
                    vh.checkBox.setEnabled(false);
                }
            } else {
                vh.checkBox.setEnabled(false);
            }

            // Only the exact string "Y" counts as downloaded. Null or any other value shows
            // not_downloaded in red.
            if ("Y".equals(downloadStatus)) {
                vh.downloadStatus.setText(mContext.getString(R.string.downloaded));
                vh.downloadStatus.setTextColor(Color.GREEN);
            } else {
                vh.downloadStatus.setText(mContext.getString(R.string.not_downloaded));
                vh.downloadStatus.setTextColor(Color.RED);
            }

            // Only reads isChosen. Nothing here writes a user's toggle back to the entity.
            if (entity.isChosen()) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(false);
            }
        }

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter. Its fields are package-private so the
     * binder class can assign them.
     */
    static class ViewHolder {
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.download_status)
        TextView downloadStatus;
        @Bind(R.id.check_box)
        CheckBox checkBox;
        @Bind(R.id.num)
        TextView num;
        @Bind(R.id.title)
        TextView name;

        ViewHolder(View view) {
            // Runs ChooseCommunityAdapter$ViewHolder$$ViewBinder on the row, which throws here if
            // the layout lacks any of the five ids.
            ButterKnife.bind(this, view);
        }
    }
}
