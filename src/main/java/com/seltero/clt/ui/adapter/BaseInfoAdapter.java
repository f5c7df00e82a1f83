/*
 * Renders QueryEntity records as rows showing a photo, name, sex, ID number, DIS_NO, type and
 * level. The photo is loaded through Universal Image Loader with one shared option set that shows
 * ic_default_avatar while loading, for an empty URI and on failure, and caches results in memory
 * and on disk. Numeric fields are held as strings; they are parsed with Integer.valueOf and turned
 * into display values through Utils. Rows are recycled the same way as in the contacts adapter:
 * getView delegates to getExView, which caches the child views in a tagged ViewHolder.
 */
package com.seltero.clt.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltero.clt.R;
import com.seltero.clt.entity.ContactEntity;
import com.seltero.clt.entity.QueryEntity;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BaseInfoAdapter extends BaseAdapter implements View.OnClickListener, View.OnHoverListener {

    /**
     * getInstance returns the process-wide loader, and displayImage needs it to have been
     * initialised with a configuration beforehand.
     */
    private final ImageLoader mImageLoader = ImageLoader.getInstance();
    /**
     * Built once for each adapter and reused for every row's image request.
     */
    private DisplayImageOptions mOptions = new DisplayImageOptions.Builder()
    .showImageOnLoading(R.drawable.ic_default_avatar)
    .showImageForEmptyUri(R.drawable.ic_default_avatar)
    .showImageOnFail(R.drawable.ic_default_avatar)
    .cacheInMemory(true)
    .cacheOnDisc(true).build();
	private Context mContext;
	private ArrayList<QueryEntity> mDataList;
	private LayoutInflater layoutInflater;
	
	public BaseInfoAdapter(Context context, ArrayList<QueryEntity> list) {
		mContext = context;
		mDataList = list;
		layoutInflater = (LayoutInflater) mContext.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Inflates base_info_list_item with a null parent when no view is recycled, caching its seven
	 * child views. Every field is then rewritten from the current entity.
	 */
	protected View getExView(int position, View convertView, ViewGroup parent, LayoutInflater inflater) {
		
		QueryEntity currentEntity = (QueryEntity) getItem(position);
		
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.base_info_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.my_photo = (ImageView) convertView.findViewById(R.id.my_photo);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.sex = (TextView) convertView.findViewById(R.id.sex);
			viewHolder.id_num = (TextView) convertView.findViewById(R.id.id_num);
			viewHolder.deformity_num = (TextView) convertView.findViewById(R.id.deformity_num);
			viewHolder.type = (TextView) convertView.findViewById(R.id.type);
			viewHolder.level = (TextView) convertView.findViewById(R.id.level);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.name.setText(currentEntity.getNAME());
		
        String imgUrl = currentEntity.getDISABLED_HEAD_URL();
        // Only a URL that passes Utils.isValidString is handed to the loader.
        if (Utils.isValidString(imgUrl)) {
            mImageLoader.displayImage(imgUrl, viewHolder.my_photo, mOptions);
        } else {
            // a recycled row would otherwise keep the previous person's photo
            viewHolder.my_photo.setImageResource(R.drawable.ic_default_avatar);
        }
		
		// The boxed Integer is unboxed, so the comparison is by value: "1" or "01" gives the man
		// text and any other integer gives the women text. A null or non-numeric SEX makes
		// Integer.valueOf throw NumberFormatException.
		if(Integer.valueOf(currentEntity.getSEX()) == 1){
			viewHolder.sex.setText(R.string.sex_man_text);
		} else {
			viewHolder.sex.setText(R.string.sex_women_text);
		}
		viewHolder.id_num.setText(currentEntity.getCRET_NO());
		viewHolder.deformity_num.setText(currentEntity.getDIS_NO());
		
        // DIS_SORT and DIS_LEVEL must also be decimal integer strings. The parsed value goes to
        // the Utils lookup, and its result is passed straight to setText.
        viewHolder.type.setText(Utils.getDIS_SORT(Integer.valueOf(currentEntity.getDIS_SORT())));

        viewHolder.level.setText(Utils.getDIS_LEVEL(Integer.valueOf(currentEntity.getDIS_LEVEL())));
		
		return convertView;
	}
	
	/**
	 * Does nothing, and getExView never sets this adapter as a click listener on any view.
	 */
	@Override
	public void onClick(View v) {
	}
	
	class ViewHolder{
		TextView level;
		TextView type;
		TextView deformity_num;
		TextView id_num;
		TextView sex;
		TextView name;
		ImageView my_photo;
	}
	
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
		return mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getExView(position, convertView, parent, layoutInflater);
	}
}
