/*
 * A TextView with the three standard constructors and nothing added, so it is laid out, styled and
 * set exactly like a plain TextView.
 */
package com.seltero.clt.ui.view.customspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 标题栏里的下拉选择框，显示当前选中项的文字。
 * QueryActivity只切换它的显示和隐藏，没有界面给它设置列表。
 */
public class CustomSpinner extends TextView {

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
