/*
 * Lists community entities in one fixed row layout with edit, submit and cancel-download buttons,
 * with no status checks, and reports taps through the callback type declared by
 * CommunityAllListAdapter. getView reuses recycled rows through the holder stored in the view's
 * tag. It writes the entity's name into the title and replaces the three click listeners, each of
 * which carries the row's position and a fixed event type.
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
import com.seltero.clt.db.db_module.CommunityEntity;

import java.util.List;

public class CommunityNotSubmitListAdapter extends BaseAdapter {

    private Context mContext;
    private List<CommunityEntity> mList;
    private CommunityAllListAdapter.CommunityAllListBtnClickCallBack mClickCallBack;

    public CommunityNotSubmitListAdapter(Context mContext, List<CommunityEntity> mList) {
        this.mList = mList;
        this.mContext = mContext;
    }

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

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
        // Positions double as ids, so an id does not follow an entity if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.community_not_submit_list_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // A null entry skips all binding, so a recycled row keeps the title and listeners it last
        // had.
        CommunityEntity entity = mList.get(position);
        if (entity != null) {
            vh.title.setText(entity.getOUNAME());
            // The listeners are replaced on every call, so taps on a recycled row report the
            // current position and not the one the row was first built for.
            vh.mEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.onCommItemBtnClick(CommunityAllListAdapter.CommunityBtnEventType.EVENT_EDIT, position);
                }
            });
            vh.mSubmitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallBack.onCommItemBtnClick(CommunityAllListAdapter.CommunityBtnEventType.EVENT_SUBMIT, position);
                }
            });
            vh.mCancelDownloadBtn.setOnClickListener(new View.OnClickListener() {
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
     * community_not_submit_list_item.
     */
    static class ViewHolder {
        @Bind(R.id.m_submitted_submit_btn)
        TextView mSubmitBtn;
        @Bind(R.id.m_edit_btn)
        TextView mEditBtn;
        @Bind(R.id.m_cancel_download_btn)
        TextView mCancelDownloadBtn;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.status)
        TextView status;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
