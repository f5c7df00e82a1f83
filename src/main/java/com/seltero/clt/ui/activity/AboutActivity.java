/*
 * Shows the About screen: a toolbar whose back icon closes the activity, a centred title and a
 * version line.
 */
package com.seltero.clt.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.Utils;

/**
 * 关于：应用名称、图标和版本号
 */
public class AboutActivity extends BaseActivity {

	private Toolbar mToolBar;
	private TextView mCenterTitleTextView;
	private TextView mVersionTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		mToolBar = (Toolbar) findViewById(R.id.m_tool_bar);
		mCenterTitleTextView = (TextView) findViewById(R.id.m_center_title_text_view);
		mVersionTextView = (TextView) findViewById(R.id.about_version_text_view);

		// The toolbar's own title is blanked, so only the centred text view shows a title.
		mToolBar.setTitle("");
		mToolBar.setNavigationIcon(R.drawable.ic_back);
		setSupportActionBar(mToolBar);
		mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mCenterTitleTextView.setText("关于");
		// The value from Utils.getVersion is turned into a string and formatted into
		// R.string.version_text.
		mVersionTextView.setText(getString(R.string.version_text, String.valueOf(Utils.getVersion(this))));
	}
}
