/*
 * Shows a centered, fixed-width tip dialog with a message and two buttons, all inflated once in
 * the constructor. Callers then set the message, button texts, colors, tags and listeners through
 * setters that check for null, and show the dialog. The cancel button closes the dialog by
 * default. The OK button does nothing until setOkBtnListener is called. Width and height are
 * applied in onCreate, when the window is first created.
 */
package com.seltero.clt.ui.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.seltero.clt.R;

public class CommonTip2BtnDialog extends Dialog{
    private TextView cancleButton;
    private TextView mOkBtn;
    private TextView mTipInfo;

    public CommonTip2BtnDialog(Context context) {
        super(context, R.style.alert_dialog);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.common_tip_2_btn_dialog, null);

        cancleButton = (TextView) contentView.findViewById(R.id.cancle);
        // defaultListener is set by a field initializer, so it is already assigned when this
        // constructor body runs.
        cancleButton.setOnClickListener(defaultListener);

        mOkBtn = (TextView) contentView.findViewById(R.id.ok_btn);
        mTipInfo = (TextView)contentView.findViewById(R.id.tip_info);

        // Touches outside the dialog do not close it, but it stays cancelable, so the back key
        // still cancels it.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lp);
        setContentView(contentView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width comes from the dp_320 dimension resource, converted to pixels. Height wraps the
        // content.
        lp.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_320);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }


    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonTip2BtnDialog.this.cancel();
        }
    };

    public void setTipMsg(String msg) {
        if (mTipInfo != null) {
            mTipInfo.setText(msg);
        }
    }

    public void setOkBtnTag(Object tag) {
        if (mOkBtn != null) {
            mOkBtn.setTag(tag);
        }
    }

    public void setOkBtnListener(View.OnClickListener listener) {
        if (mOkBtn != null) {
            mOkBtn.setOnClickListener(listener);
        }
    }
    /**
     * This replaces the default cancel behavior, so the given listener must dismiss the dialog
     * itself if the dialog should close.
     */
    public void setCancelBtnListener(View.OnClickListener listener) {
        if (cancleButton != null) {
            cancleButton.setOnClickListener(listener);
        }
    }

    public void setCancelBtnTag(Object tag) {
        if (cancleButton != null) {
            cancleButton.setTag(tag);
        }
    }
    public void setBtnText(String okText, String cancelText){
        if(mOkBtn != null){
            mOkBtn.setText(okText);
        }

        if(cancleButton != null){
            cancleButton.setText(cancelText);
        }
    }
    public void setBtnTextColor(int okColor, int cancelColor){
        if(mOkBtn != null){
            mOkBtn.setTextColor(okColor);
        }

        if(cancleButton != null){
            cancleButton.setTextColor(cancelColor);
        }
    }
}
