/*
 * Builds the pages of a swipeable news banner, one page per top-news entity. instantiateItem
 * creates each page in code as a RelativeLayout. The page holds a cropped image loaded through the
 * shared ImageLoader and, when a title exists, a one-line caption strip at the bottom. Tapping the
 * page opens NewsDetailActivity for that item's content id. The page layout itself serves as the
 * page's key object: destroyItem removes it and isViewFromObject compares against it by identity.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.entity.NewsTopEntity;
import com.seltero.clt.ui.activity.NewsDetailActivity;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HomeTopNewsAdapter extends PagerAdapter {
    private static final String TAG = HomeTopNewsAdapter.class.getSimpleName();
    /**
     * The constructor replaces this initial list with the caller's list and keeps it by reference,
     * and getCount needs that list to be non-null.
     */
    private List<NewsTopEntity> mItems = new ArrayList<>();
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    private Context mContext;

    public HomeTopNewsAdapter(Context context, List<NewsTopEntity> items) {
        mImageLoader = ImageLoader.getInstance();
        // One default drawable is shown while loading, for an empty URI and on failure, and loaded
        // images are cached both in memory and on disk.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_default_avatar)
                .showImageForEmptyUri(R.drawable.ic_default_avatar).showImageOnFail(R.drawable.ic_default_avatar)
                .cacheInMemory(true).cacheOnDisc(true).build();
        mItems = items;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        RelativeLayout layout = new RelativeLayout(mContext);
        final NewsTopEntity entity = mItems.get(position);
        if (entity != null) {
            ImageView img = new ImageView(mContext);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String imgUrl = entity.getTHUMB();
            LogUtil.d(TAG, "imgUrl: " + imgUrl);
            // With no valid thumbnail URL, a fixed image path on the server at
            // Constants.mDefaultIP and Constants.mDefaultPort is loaded instead.
            if (Utils.isValidString(imgUrl)) {
                mImageLoader.displayImage(imgUrl, img, mOptions);
            } else {
                mImageLoader.displayImage("http://" + Constants.mDefaultIP + ":" + Constants.mDefaultPort + "/images/1449104584499.jpg", img, mOptions);
            }
            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            layout.addView(img, imgParams);
            String desc = entity.getTITLE();
            LogUtil.d(TAG, "desc: " + desc);
            if (!TextUtils.isEmpty(desc)) {
                TextView txt = new TextView(mContext);
                txt.setText(desc);
                // The value 14 is in scaled pixels, the default unit of setTextSize(float).
                txt.setTextSize(14);
                txt.setTextColor(Color.WHITE);
                // Padding values are raw pixels, so they do not scale with screen density.
                txt.setPadding(40, 20, 200, 20);
                txt.setSingleLine();
                txt.setEllipsize(TextUtils.TruncateAt.END);
                txt.setBackgroundColor(mContext.getResources().getColor(R.color.transparent_half));
                RelativeLayout.LayoutParams txtparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The value -1 equals RelativeLayout.TRUE, which pins the caption strip to the
                // bottom edge, on top of the image.
                txtparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
                layout.addView(txt, txtparams);
            }
            // Adding the layout to the container is what puts the page on screen, and it must
            // happen before the key is returned.
            container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsDetailActivity.class);
                    // The content id travels under the key detail_news_item_cont_id, so the opened
                    // activity must read it under that same key.
                    intent.putExtra("detail_news_item_cont_id", entity.getCONT_ID());
                    mContext.startActivity(intent);
                }
            });
        }
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returning POSITION_NONE tells ViewPager that no existing page keeps its place, so
     * notifyDataSetChanged destroys and rebuilds every page instead of reusing them.
     */
    @Override
    public int getItemPosition(Object object) {
        // force the total views to reload
        return PagerAdapter.POSITION_NONE;
    }
}
