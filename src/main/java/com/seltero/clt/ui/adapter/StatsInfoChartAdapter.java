/*
 * Lists contacts and shows an index letter above the first contact of each run that shares the
 * same head value. A tap on a row's dial icon opens the phone dialer. getView hands off to
 * getExView, which inflates rows only when nothing is recycled and keeps each row's views in a
 * tagged holder. The dial icon carries its row position as its tag, and onClick reads that tag
 * back to find the contact. The SectionIndexer methods map between row positions and the first
 * character of each head value.
 */
package com.seltero.clt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.entity.ContactEntity;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class StatsInfoChartAdapter extends BaseAdapter implements View.OnClickListener, View.OnHoverListener, SectionIndexer {
    private ArrayList<ContactEntity> mContactsList;
    private Context mContext;
    private LayoutInflater layoutInflater;


    public StatsInfoChartAdapter(Context context, ArrayList<ContactEntity> contactsList) {
        super();
        this.mContext = context;
        this.mContactsList = contactsList;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected View getExView(int position, View convertView, ViewGroup parent, LayoutInflater layoutInflater) {
        ContactEntity currentEntity = (ContactEntity) getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.contacts_az_item, null);
            viewHolder = new ViewHolder();
            viewHolder.head = (TextView) convertView.findViewById(R.id.head);
            viewHolder.name = (TextView) convertView.findViewById(R.id.title);
            viewHolder.telNum = (TextView) convertView.findViewById(R.id.tel_num);
            viewHolder.dail = (ImageView) convertView.findViewById(R.id.dail);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getHead must not return null, since the result is compared with the previous row's head
        // below.
        String key = currentEntity.getHead();
        // Visibility is set on every call because a recycled row may carry it from another
        // position. For example, heads A, A, B show the letter on rows 0 and 2 and hide it on row
        // 1.
        if (position == 0) {
            viewHolder.head.setVisibility(View.VISIBLE);
        } else if (position != 0) {
            ContactEntity preEntity = (ContactEntity) getItem(position - 1);
            if (!key.equals(preEntity.getHead())) {
                viewHolder.head.setVisibility(View.VISIBLE);
            } else {
                viewHolder.head.setVisibility(View.GONE);
            }
        }
        viewHolder.head.setText(key);
        viewHolder.name.setText(currentEntity.getUSER_NAME());
        viewHolder.telNum.setText(currentEntity.getMOBILE());
        // The position is boxed as the tag; onClick and onHover parse it back through toString.
        viewHolder.dail.setTag(Integer.valueOf(position));
        viewHolder.dail.setOnClickListener(this);
        return convertView;
    }
    @Override
    public void onClick(View v) {
        ContactEntity entity = (ContactEntity) getItem(Integer.parseInt(v.getTag().toString()));
        String numbers = entity.getMOBILE();
        // In this adapter the listener is attached only to the dial icon. ACTION_DIAL fills in the
        // dialer without placing the call.
        switch (v.getId()) {
            case R.id.dail:
                Uri uri = Uri.parse("tel:" + numbers);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                mContext.startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        // Move events paint the hover colour and exit events restore the layout_select background.
        // Returning false leaves the event to other handlers.
        ContactEntity item = (ContactEntity) getItem(Integer.parseInt(v.getTag().toString()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_MOVE:
                v.setBackgroundColor(mContext.getResources().getColor(R.color.hover));
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                v.setBackgroundResource(R.drawable.layout_select);
                break;

            default:
                break;
        }
        return false;
    }

    class ViewHolder {
        TextView head;
        TextView name;
        TextView telNum;
        ImageView dail;
    }

    @Override
    public int getCount() {
        return mContactsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getExView(position, convertView, parent, layoutInflater);
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the head's first character unchanged, as an int; for head B that is 66.
        return mContactsList.get(position).getHead().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Scans from the top and returns the first row whose upper-cased head starts with the
        // given character, or -1 if none does. For example, section 66 finds the first head
        // starting with b or B.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = mContactsList.get(i).getHead();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

}
