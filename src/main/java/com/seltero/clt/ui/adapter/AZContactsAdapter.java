/*
 * Binds a list of ContactEntity records to a contacts list and lets a tap on a row's dial icon
 * open the phone dialer with that contact's mobile number. getView hands each row to getExView
 * with the inflater fetched once in the constructor, and rows are recycled through a ViewHolder
 * kept as the view's tag. The dial icon's tag carries the row position, so onClick can look the
 * entity up again. A section header shows only on the first row of each run of equal getHead
 * values. SectionIndexer lookups compare the first character of each head with a section given as
 * a char code.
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
public class AZContactsAdapter extends BaseAdapter implements View.OnClickListener, View.OnHoverListener, SectionIndexer {

	private Context mContext;
	/**
	 * Held by reference, not copied: counts, items and section lookups all read this list
	 * directly.
	 */
	private ArrayList<ContactEntity> mContactsList;
	private LayoutInflater layoutInflater;
	
	public AZContactsAdapter(Context context, ArrayList<ContactEntity> list) {
		mContext = context;
		mContactsList = list;
		// Fetched once here and passed into getExView on every getView call.
		layoutInflater = (LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Reuses the ViewHolder from a recycled convertView, or inflates contacts_az_item and caches
	 * its four child views in a new holder. The null parent means the inflated root gets no layout
	 * params from the list.
	 */
	protected View getExView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
		
		ContactEntity currentEntity = (ContactEntity) getItem(position);
		
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.contacts_az_item, null);
			viewHolder = new ViewHolder();
			viewHolder.head = (TextView) convertView.findViewById(R.id.head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.title);
			viewHolder.telNum = (TextView) convertView.findViewById(R.id.tel_num);
			viewHolder.dail = (ImageView) convertView.findViewById(R.id.dail);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String key = currentEntity.getHead();
		// Visibility is set on every bind, because a recycled view may still carry GONE or VISIBLE
		// from another row. Example: heads "A", "A", "B" show the header at positions 0 and 2 and
		// hide it at 1.
		if (position == 0) {
			viewHolder.head.setVisibility(View.VISIBLE);
		}else if(position != 0){
			ContactEntity preEntity = (ContactEntity) getItem(position-1);
			if(!key.equals(preEntity.getHead())){	//当item的section title不同于上一项的section title时，需要显示,相同时不显示
				viewHolder.head.setVisibility(View.VISIBLE);
			} else {
				viewHolder.head.setVisibility(View.GONE);
			}
		}
			
		viewHolder.head.setText(key);
		viewHolder.name.setText(currentEntity.getUSER_NAME());
		viewHolder.telNum.setText(currentEntity.getMOBILE());
		
		// The position is stored as a boxed Integer, and onClick reads it back through toString
		// and parseInt. The listener is set again on each bind, but it is always this adapter.
		viewHolder.dail.setTag(position);
		viewHolder.dail.setOnClickListener(this);
		
		return convertView;
	}
	
	@Override
	public void onClick(View v) {
		
		// The tag must hold the position set in getExView. Only the dail id starts an action; any
		// other view id falls to the default branch and does nothing.
		ContactEntity entity = (ContactEntity) getItem(Integer.parseInt(v.getTag().toString()));
		String numbers = entity.getMOBILE();
		switch (v.getId()) {
		case R.id.dail:
			Uri uri =  Uri.parse("tel:" + numbers);  
		    // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		    mContext.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	class ViewHolder{
		TextView head;
		TextView name;
		TextView telNum;
		ImageView dail;
	}
	
	/**
	 * On hover move the view gets the hover colour, and on hover exit it gets the layout_select
	 * drawable back. Returning false leaves the event unconsumed, so other handlers still see it.
	 */
	@Override
	public boolean onHover(View v, MotionEvent event) {
		ContactEntity entity = (ContactEntity) getItem(Integer.parseInt(v.getTag().toString()));
		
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
		// Ids are just positions, so they are not stable across changes to the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getExView(position, convertView, parent, layoutInflater);
	}

	
	@Override
	public Object[] getSections() {
		return null;
	}

	/**
	 * Linear scan that returns the first index whose upper-cased first head character equals the
	 * section code, or -1 when none match. Example: section 66 ('B') over heads "a", "b" returns
	 * 1. Every head must be non-empty, because charAt(0) on an empty string throws.
	 */
	@Override
	public int getPositionForSection(int section) {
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
	public int getSectionForPosition(int position) {
		// Returns the raw first character of the head as an int, without upper-casing it.
		return mContactsList.get(position).getHead().charAt(0);
	}
	
}
