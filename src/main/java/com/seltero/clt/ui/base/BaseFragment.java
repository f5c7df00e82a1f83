/*
 * Lets fragments call the same progress, toast and confirm-dialog helpers as BaseActivity.
 * Progress and dialogs are forwarded to the host when it is a BaseActivity, while toasts use
 * whatever activity is attached. Every call does nothing while the fragment is detached. mContext
 * is set in onAttach and is available to subclasses from then on.
 */
package com.seltero.clt.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.seltero.clt.http.request.RequestHandlerHolder;

/**
 * 所有Fragment的基类：进度框、提示和对话框交给所在的BaseActivity
 */
public class BaseFragment extends Fragment {

	protected Context mContext;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	private BaseActivity getBaseActivity() {
		Activity activity = getActivity();
		// Returns null for a host that is not a BaseActivity. Progress and dialogs are then
		// skipped, while toasts still show.
		return activity instanceof BaseActivity ? (BaseActivity) activity : null;
	}

	public void showProgress(String msg) {
		showProgress(msg, null);
	}

	public void showProgress(String msg, RequestHandlerHolder holder) {
		if (getBaseActivity() != null) {
			getBaseActivity().showProgress(msg, holder);
		}
	}

	public void dismissProgress() {
		if (getBaseActivity() != null) {
			getBaseActivity().dismissProgress();
		}
	}

	public void showToast(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToast(int resId) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
		}
	}

	public void showAlertDialog(String title, String msg, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		if (getBaseActivity() != null) {
			getBaseActivity().showAlertDialog(title, msg, okListener, cancelListener);
		}
	}
}
