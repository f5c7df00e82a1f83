/*
 * Shows a centered, fixed-width tip dialog with one button, and setTipMsg fills in its message.
 * The button is found by the cancel id and closes the dialog unless setOkBtnListener replaces its
 * listener. Unlike the two-button dialog, this one ignores both the back key and outside touches,
 * so the user can close it only through the button.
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

public class CommonTipDialog extends Dialog{
    private View cancleButton;
    private TextView mTipInfoTV;

    public CommonTipDialog(Context context) {
        super(context, R.style.alert_dialog);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.common_tip_dialog, null);
        cancleButton = contentView.findViewById(R.id.cancel);
        cancleButton.setOnClickListener(defaultListener);
        mTipInfoTV = (TextView) contentView.findViewById(R.id.version_info);

        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        onWindowAttributesChanged(lp);
        setContentView(contentView);
        // Together with the outside-touch setting above, this leaves the button's listener as the
        // user's only way to close the dialog.
        setCancelable(false);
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


    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonTipDialog.this.cancel();
        }
    };

    public void setTipMsg(String msg) {
        if (mTipInfoTV != null) {
            mTipInfoTV.setText(msg);
        }
    }

    public void setOkBtnTag(Object tag) {
        if (cancleButton != null) {
            cancleButton.setTag(tag);
        }
    }

    /**
     * This targets the same single button as the default cancel, so a listener passed here must
     * close the dialog itself or the dialog stays open.
     */
    public void setOkBtnListener(View.OnClickListener listener) {
        if (cancleButton != null) {
            cancleButton.setOnClickListener(listener);
        }
    }
}
