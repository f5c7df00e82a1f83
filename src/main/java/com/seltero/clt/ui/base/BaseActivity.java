/*
 * Gives every screen one progress dialog at a time, plus shortcuts for toasts, confirm dialogs and
 * starting activities. showProgress dismisses any dialog it already holds before creating a new
 * one. dismissProgress always clears the field, so mProgressDialog is either null or the most
 * recent dialog. onDestroy dismisses it before the activity is torn down.
 */
package com.seltero.clt.ui.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.seltero.clt.http.request.RequestHandlerHolder;

/**
 * 所有界面的基类：进度框、提示、对话框和跳转
 */
public class BaseActivity extends AppCompatActivity {

	private ProgressDialog mProgressDialog;

	public void showProgress(String msg) {
		showProgress(msg, null);
	}

	/**
	 * 显示进度框；用户按返回取消时，同时取消holder里的请求
	 */
	public void showProgress(String msg, final RequestHandlerHolder holder) {
		if (isFinishing()) {
			return;
		}
		// Replacing rather than stacking means two quick calls leave exactly one dialog, which the
		// next dismissProgress closes.
		dismissProgress();
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(TextUtils.isEmpty(msg) ? "请稍候..." : msg);
		// Touching outside does not cancel the dialog, but the back key still does, which runs the
		// cancel listener below.
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// holder is null when called through the one-argument overload, and its handler
				// field may also be null. In both cases cancelling only closes the dialog.
				if (holder != null && holder.mHttpHandler != null) {
					holder.mHttpHandler.cancel();
				}
			}
		});
		mProgressDialog.show();
	}

	public void dismissProgress() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		// The field is cleared even if the dialog was already hidden, so a later showProgress
		// starts fresh.
		mProgressDialog = null;
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	/**
	 * 确认对话框：确定执行okListener，取消执行cancelListener（可为null，只关闭对话框）
	 */
	public void showAlertDialog(String title, String msg, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", okListener)
				.setNegativeButton("取消", cancelListener)
				.show();
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		super.onDestroy();
	}
}
