package com.seltero.clt.ui.view.customspinner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 标题栏里的下拉选择框：显示当前选中项的文字，点击后在下方弹出CustomSpinnerBaseAdapter给出的列表，
 * 列表里不含当前选中项；点中一行即选中它。
 */
public class CustomSpinner extends TextView {

    private CustomSpinnerBaseAdapter mAdapter;
    private ListView mListView;
    private PopupWindow mPopupWindow;

    public CustomSpinner(Context context) {
        super(context);
        init(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        setClickable(true);

        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 下拉列表跳过了已选中项，位置换算回完整数据里的下标
                int index = position >= mAdapter.getSelectedIndex() ? position + 1 : position;
                Object tag = view.getTag();
                if (tag instanceof ViewHolder) {
                    setText(((ViewHolder) tag).textView.getText());
                }
                mAdapter.notifyItemSelected(index);
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(context);
        mPopupWindow.setContentView(mListView);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                } else if (mAdapter != null && mAdapter.getCount() > 0) {
                    mPopupWindow.setWidth(getWidth());
                    mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    mPopupWindow.showAsDropDown(CustomSpinner.this);
                }
            }
        });
    }

    public void setAdapter(CustomSpinnerBaseAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(adapter);
    }

    public int getSelectedIndex() {
        return mAdapter == null ? -1 : mAdapter.getSelectedIndex();
    }
}
