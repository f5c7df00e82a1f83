/*
 * Settings page where the user enters a server IP and port. The boxes start with
 * Constants.mDefaultIP and Constants.mDefaultPort. Save checks that both are non-blank, hands them
 * to Constants.refreshIPAndPort and closes the page; Cancel and the toolbar back arrow close it
 * without saving.
 */
package com.seltero.clt.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.Utils;

public class InputIPActivity extends BaseActivity implements View.OnClickListener
{
	@Bind(R.id.m_center_title_text_view)
	TextView mCenterTitleTextView;
	@Bind(R.id.m_tool_bar)
	Toolbar mToolBar;
	@Bind(R.id.m_input_box_ip)
	EditText mInputBoxIp;
	@Bind(R.id.m_input_box_port)
	EditText mInputBoxPort;
	@Bind(R.id.m_save_btn)
	Button mSaveBtn;
	@Bind(R.id.m_cancel_btn)
	Button mCancelBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_ip);
		// Binding must follow setContentView so the ids exist in the view tree; every @Bind field
		// is null before this call.
		ButterKnife.bind(this);

		// The toolbar's own title is blanked; the visible title is the text set on
		// mCenterTitleTextView in initView.
		mToolBar.setTitle("");
		mToolBar.setNavigationIcon(R.drawable.ic_back);
		setSupportActionBar(mToolBar);

		initView();
		initListener();
	}

	private void initView() {
		mCenterTitleTextView.setText(getString(R.string.setting));
		mInputBoxIp.setText(Constants.mDefaultIP);
		mInputBoxPort.setText(Constants.mDefaultPort);
	}

	private void initListener() {
		mToolBar.setNavigationOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		mSaveBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.m_save_btn:
				doSaveInput();
				break;
			case R.id.m_cancel_btn:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Both values are trimmed first, so input of only whitespace counts as missing. The IP is
	 * checked before the port, and only the first missing one is reported.
	 */
	private void doSaveInput() {
		String ip = mInputBoxIp.getText().toString().trim();
		String port = mInputBoxPort.getText().toString().trim();
		if (!Utils.isValidString(ip)) {
			showToast(getString(R.string.input_ip_hint_str));
			return;
		}
		if (!Utils.isValidString(port)) {
			showToast(getString(R.string.input_port_hint_str));
			return;
		}
		// Reached only when both boxes are filled; the page closes right after the success toast.
		Constants.refreshIPAndPort(ip, port);
		showToast(getString(R.string.save_success));
		finish();
	}

}
