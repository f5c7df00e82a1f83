/*
 * Contact entry screen that leads either to the favorite contacts list or to the organization
 * contacts list. initView looks the views up by id, so initListener must run after it. A single
 * onClick serves every registered view and dispatches on the view id.
 */
package com.seltero.clt.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltero.clt.R;
import com.seltero.clt.ui.base.BaseActivity;

public class ContactMainActivity extends BaseActivity implements View.OnClickListener
{
	private RelativeLayout mFavoriteRelativeLayout;
	private RelativeLayout mOrganization_contactRelativeLayout;

	private TextView mActionBarTitleTextView;
	private ImageView mBackBtn;
	private ImageView mMenuBtn;

	public static final String TAG = ContactMainActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_main_activity);

		initView();
		initData();
		initListener();
	}

	private void initView() {
		mActionBarTitleTextView = (TextView) findViewById(R.id.actionbarTitle);
		mActionBarTitleTextView.setText(R.string.contact_main_title);
		mBackBtn = (ImageView) findViewById(R.id.actionbarBackBtn);
		mMenuBtn = (ImageView) findViewById(R.id.actionbarMenu);
		// INVISIBLE hides the menu icon but still keeps its space in the layout, unlike GONE.
		mMenuBtn.setVisibility(View.INVISIBLE);
		mFavoriteRelativeLayout = (RelativeLayout) findViewById(R.id.favorite);
		mOrganization_contactRelativeLayout = (RelativeLayout) findViewById(R.id.organization_contact);
	}

	private void initData() {

	}

	private void initListener() {
		mBackBtn.setOnClickListener(this);
		mMenuBtn.setOnClickListener(this);
		mFavoriteRelativeLayout.setOnClickListener(this);
		mOrganization_contactRelativeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Ids without a case, such as actionbarMenu, pass through the switch and do nothing.
		switch (v.getId()) {

		case R.id.actionbarBackBtn:
			finish();
			break;
		case R.id.favorite:

			openActivity(FavoriteContactActivity.class);
			break;
		case R.id.organization_contact:
			openActivity(OrganizationContactActivity.class);
			break;
		}
	}

	private void jumpToNextPage()
	{
	}
}
