/*
 * Shows version text in a centered, fixed-width dialog with a cancel button and an update button.
 * The constructor inflates the layout and wires the cancel button to close the dialog. The update
 * button has no action until setUpdateBtnListener is called, and its tag can carry data for that
 * listener. Outside touches are ignored, but the back key still cancels.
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

/**
 * <p> 说	明： 版本更新的弹出框
 */
public class VersionInfoDialog extends Dialog{
    private View cancelButton;
    private View mUpdateBtn;
    private TextView mVersionInfoTV;

    public VersionInfoDialog(Context context) {
        super(context, R.style.alert_dialog);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.app_info_dialog, null);
        cancelButton = contentView.findViewById(R.id.cancle);
        // defaultListener is declared further down, but its field initializer runs before this
        // constructor body, so it is not null here.
        cancelButton.setOnClickListener(defaultListener);
        mUpdateBtn = contentView.findViewById(R.id.update_btn);
        mVersionInfoTV = (TextView) contentView.findViewById(R.id.version_info);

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
        lp.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_320);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    public void setData(String versionInfo) {
        if (mVersionInfoTV != null) {
            mVersionInfoTV.setText(versionInfo);
        }
    }

    /**
     * The tag stays on the view, so the update listener can read it back with getTag() on the
     * clicked view.
     */
    public void setUpdateBtnTag(Object tag) {
        if (mUpdateBtn != null) {
            mUpdateBtn.setTag(tag);
        }
    }

    public void setUpdateBtnListener(View.OnClickListener listener) {
        if (mUpdateBtn != null) {
            mUpdateBtn.setOnClickListener(listener);
        }
    }

    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VersionInfoDialog.this.cancel();
        }
    };

    /**
     * This overrides the default close behavior, so the new listener must call dismiss or cancel
     * if the dialog should close.
     */
    public void setCancelBtnListener(View.OnClickListener listener) {
        if (cancelButton != null) {
            cancelButton.setOnClickListener(listener);
        }
    }
}
