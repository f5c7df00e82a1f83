/*
 * Shows one contact's details passed in through the launching intent's extras. From here the user
 * can dial the mobile number, or add the contact to favorites or remove it through a server
 * request. initData must run before initView because the button label depends on mType, which is
 * read from the extras. A tap on the edit button disables it and picks add or remove from mType
 * and the action toggle. The request callback then reports back through setResult, with 5001 for
 * add or 5002 for remove, and carries the list position so the caller can find the row.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.R;
import com.seltero.clt.entity.ContactEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.AddOrRemoveContactsRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.utils.UserUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详细信息界面
 */
public class ContactDetailActivity extends BaseActivity implements
		View.OnClickListener
{
	private static final String TAG = ContactDetailActivity.class
			.getSimpleName();

	/**
	 * Toggle used only when mType is 5001: 0 means the next edit tap adds and 1 means it removes.
	 * It flips as soon as the request is sent, not when the response arrives.
	 */
	private int action = 0;
	//从哪个界面进入详细界面
	private int mType = 5002;
	private Bundle mBundle;

	@Bind(R.id.m_tool_bar)
	Toolbar mToolBar;
	@Bind(R.id.my_photo)
	ImageView mMyPhoto;
	@Bind(R.id.name)
	TextView mName;
	@Bind(R.id.department_txt)
	TextView mDepartment;
	@Bind(R.id.duty_txt)
	TextView mDuty;
	@Bind(R.id.officePhone_txt)
	TextView mOfficePhone;
	@Bind(R.id.mobilePhone_txt)
	TextView mMobilePhone;
	@Bind(R.id.email_txt)
	TextView mEmail;
	@Bind(R.id.edit_btn)
	Button mEditBtn;
	@Bind(R.id.dail)
	ImageView mDail;

	/**
	 * Mobile number from the MOBILE extra; doDail reuses it to build the tel: URI.
	 */
	private String mMobileNUM;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		ButterKnife.bind(this);
		mToolBar.setTitle("");
		mToolBar.setNavigationIcon(R.drawable.ic_back);
		setSupportActionBar(mToolBar);
		initData();
		initView();
		initListener();
	}

	private void initView() {
		// Type 5001 starts with the add label. Any other value, including 0 when the extra is
		// missing, starts with the remove label.
		if (mType == 5001) {
			mEditBtn.setText(R.string.btn_add_text);
		} else {
			mEditBtn.setText(R.string.btn_remove_text);
		}
	}

	private void initData() {
		Intent intent = getIntent();
		mBundle = intent.getExtras();
		// Overwrites the 5002 default. A missing type extra gives 0, which initView and onClick
		// treat the same as 5002.
		mType = mBundle.getInt("type", 0);
		mName.setText(mBundle.getString("USER_NAME"));
		mDepartment.setText(mBundle.getString("ORG_NAME"));
		mDuty.setText(mBundle.getString("POST"));
		mOfficePhone.setText(mBundle.getString("PHONE"));
		mMobileNUM = mBundle.getString("MOBILE");
		mMobilePhone.setText(mMobileNUM);
		mEmail.setText(mBundle.getString("EMAIL"));
	}

	private void initListener() {
		mEditBtn.setOnClickListener(this);
		mDail.setOnClickListener(this);
		mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dail:
			doDail();
			break;
		case R.id.edit_btn:
			// The button stays unclickable until a callback's onFinished restores it, so a second
			// tap cannot start an overlapping request.
			mEditBtn.setClickable(false);
			if (mType == 5001) {

				// Worked case for type 5001: the first tap adds and sets action to 1, and the
				// second tap removes and sets it back to 0, in step with the label that onFinished
				// swaps.
				if (action == 0) {
					doAdd();
					action = 1;
				} else {
					doRemove();
					action = 0;
				}
			} else {
				// For every type other than 5001, the button only ever removes.
				doRemove();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 删除操作
	 */
	private void doRemove() {

		sendRemoveRequest();
	}

	/**
	 * 添加操作
	 */
	private void doAdd() {

		sendAddRequest();

	}

	/**
	 * 呼叫电话
	 */
	private void doDail() {

		// ACTION_DIAL opens the dialer with the number filled in, and the user still places the
		// call. A null mMobileNUM becomes the text tel:null.
		Uri uri = Uri.parse("tel:" + mMobileNUM);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);

	}

	private void sendRemoveRequest()
	{
		final RequestHandlerHolder rhh = new RequestHandlerHolder();
		// The holder goes to showProgress first and receives the handler only once
		// editFavoriteContacts returns.
		showProgress("", rhh);
		rhh.mHttpHandler = BusinessManager.getInstance(this)
				.editFavoriteContacts(
						new AddOrRemoveContactsRequest(mBundle
								.getString("coll_user_id"), UserUtil.getUserId(this),
								"removeBookFav.action?"),
						new MyCallback<ArrayList<com.seltero.clt.entity.ContactEntity>>() {
							@Override
							public void onSuccess(ArrayList<ContactEntity> result,
									String message) {
							}

							@Override
							public void onSuccess(String result, String message) {
								try {
									JSONObject obj = new JSONObject(result);
									int code = obj.getInt("code");
									// On the success code the caller gets result 5002 with the row
									// POSITION. Type 5002 also closes the screen, while type 5001
									// stays open so the contact can be added again.
									if (code == Constants.SUCCESS_CODE) {
										Intent intent = new Intent();
										Bundle bundle = new Bundle();
										bundle.putInt("POSITION",
												mBundle.getInt("POSITION"));
										intent.putExtras(bundle);
										setResult(5002, intent);
										onFinished();
										if (mType == 5002)
										{
											finish();
                                        }
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onError(String errorCode, String message) {
								showToast(message);
							}

							@Override
							public void onGetOrgResponse(
									ResponseInfo<String> response) {

							}

							@Override
							public void onFinished() {
								// Re-enables the button and switches its label to add, matching
								// the toggled action state for the next tap.
								mEditBtn.setClickable(true);
								mEditBtn.setText(R.string.btn_add_text);
								showToast(getResources().getString(
										R.string.success_remove_favorite_text));
								dismissProgress();
							}
						});
	}

	private void sendAddRequest() {

		final RequestHandlerHolder rhh = new RequestHandlerHolder();
		showProgress("", rhh);
		rhh.mHttpHandler = BusinessManager.getInstance(this)
				.editFavoriteContacts(
						new AddOrRemoveContactsRequest(mBundle
								.getString("coll_user_id"), UserUtil.getUserId(this),
								"copyBookFav.action?"),
						new MyCallback<ArrayList<com.seltero.clt.entity.ContactEntity>>() {
							@Override
							public void onSuccess(ArrayList<ContactEntity> result,
									String message) {
							}

							@Override
							public void onSuccess(String result, String message) {
								try {
									JSONObject obj = new JSONObject(result);
									int code = obj.getInt("code");
									// Unlike removal, the add result 5001 carries both POSITION
									// and GROUP_POSITION, and the screen stays open.
									if (code == Constants.SUCCESS_CODE) {
										Intent intent = new Intent();
										Bundle bundle = new Bundle();
										bundle.putInt("POSITION",
												mBundle.getInt("POSITION"));
										bundle.putInt("GROUP_POSITION",
												mBundle.getInt("GROUP_POSITION"));
										intent.putExtras(bundle);
										setResult(5001, intent);
										showToast(getResources().getString(
												R.string.success_add_favorite_text));
										onFinished();

									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onError(String errorCode, String message) {
								showToast(message);
							}

							@Override
							public void onGetOrgResponse(
									ResponseInfo<String> response) {

							}

							@Override
							public void onFinished() {
								mEditBtn.setClickable(true);
								mEditBtn.setText(R.string.btn_remove_text);
								dismissProgress();
							}
						});
	}
}
