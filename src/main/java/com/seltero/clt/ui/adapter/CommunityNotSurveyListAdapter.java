/*
 * Lists community entities with a check box that mirrors each entity's chosen flag, plus survey
 * and cancel-download buttons whose taps go to the shared callback along with the row position.
 * getView reuses recycled rows through the holder kept in the view's tag. On every call it
 * rewrites the check state, the title and both listeners.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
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

import java.util.List;

public class CommunityNotSurveyListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommunityEntity> mList;

    /**
     * This uses the callback type from CommunityAllListAdapter, so one handler can serve all three
     * community lists.
     */
    private CommunityAllListAdapter.CommunityAllListBtnClickCallBack mClickCallBack;

    /**
     * 设置回调函数，方便设置对应的回调事件
     *
     * @param mClickCallBack
     */
    public void setClickCallBack(CommunityAllListAdapter.CommunityAllListBtnClickCallBack mClickCallBack) {
        // A null argument is ignored, leaving any earlier callback in place.
        if (mClickCallBack != null) {
            this.mClickCallBack = mClickCallBack;
        }
    }

    public CommunityNotSurveyListAdapter(Context mContext, List<CommunityEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // The row is inflated without being attached to parent, and the holder is kept in the tag
        // so recycled rows skip the id lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.community_not_surevy_list_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CommunityEntity entity = mList.get(position);
        if (entity != null) {
            // Both branches set the check state, because a recycled row's box would otherwise keep
            // the previous entity's state. The box only reflects isChosen; no listener here writes
            // a change back to the entity.
            if (entity.isChosen()) {
                vh.checkBox.setChecked(true);
            } else {
                vh.checkBox.setChecked(false);
            }
            vh.title.setText(entity.getOUNAME());
            // This listener is replaced on each call, so the captured position always matches the
            // row currently shown.
            vh.mSurveyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.onCommItemBtnClick(CommunityAllListAdapter.CommunityBtnEventType.EVENT_SURVEY, position);
                }
            });
            vh.notSurveyCancelDownloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.onCommItemBtnClick(CommunityAllListAdapter.CommunityBtnEventType.EVENT_CANCEL_DOWNLOAD, position);
                }
            });
        }
        return convertView;
    }

    /**
     * The constructor fills these fields through ButterKnife.bind from
     * community_not_surevy_list_item.
     */
    static class ViewHolder {
        @Bind(R.id.check_box)
        CheckBox checkBox;
        @Bind(R.id.m_survey_btn)
        TextView mSurveyBtn;
        @Bind(R.id.status)
        TextView status;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.not_survey_cancel_download_btn)
        TextView notSurveyCancelDownloadBtn;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
