/*
 * Shows progress in a centered dialog with a progress bar, a current/max text and a cancel button
 * that closes the dialog by default. setProgress can be called again and again to update both
 * views. Outside touches are ignored, while the back key can still cancel.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltero.clt.R;

public class VersionUpdateProgressDialog extends Dialog{
    private View cancleButton;
    private ProgressBar mProgressBar;
    private TextView mProgressTV;

    public VersionUpdateProgressDialog(Context context) {
        super(context, R.style.alert_dialog);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.update_progress_dialog, null);
        cancleButton = contentView.findViewById(R.id.cancle);
        cancleButton.setOnClickListener(defaultListener);
        mProgressBar = (ProgressBar) contentView.findViewById(R.id.update_progress);
        mProgressTV = (TextView) contentView.findViewById(R.id.progress_txt);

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
        // Only the width is set here, so the height stays at whatever the window attributes
        // already held.
        lp.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_320);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    public void setProgress(int current, int max) {
        if (mProgressBar != null) {
            // Max first, otherwise progress is clamped to the previous max
            mProgressBar.setMax(max);
            // ProgressBar keeps the value within 0 to max by itself; nothing here checks it.
            mProgressBar.setProgress(current);
        }

        if (mProgressTV != null) {
            // The text is the raw pair, not a percentage: current 30 and max 120 give "30/120".
            mProgressTV.setText(current + "/" + max);
        }
    }



    private View.OnClickListener defaultListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            VersionUpdateProgressDialog.this.cancel();
        }
    };
}
