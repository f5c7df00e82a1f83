/*
 * Unlocks the app with the gesture pattern saved for the current user. onCreate reads the launch
 * flags from the intent, finds the views, and loads the user name from shared preferences. It then
 * loads the gesture stored under that name and gives it to a GestureContentView whose callbacks
 * handle a match or a mismatch. On a match it logs in through BusinessManager when the device is
 * online, or continues offline when it is not. Afterwards it either finishes back to the caller or
 * opens the edit or home screen. "Forget" sends the user to LoginActivity and passes along the
 * same launch flag.
 */
package com.seltero.clt.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.entity.LoginResultEntity;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.LoginRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.view.widget.GestureContentView;
import com.seltero.clt.ui.view.widget.GestureDrawline;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.Utils;

/**
 * 手势解锁Activity
 *
 */
public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 顶部显示的布局
	 */
	private RelativeLayout mTopLayout;
	/**
	 * 头像
	 */
	private ImageView mImgUserLogo;
	/**
	 * 显示手机号或者昵称
	 */
	private TextView mTextPhoneNumber;
	/**
	 * 手势的布局文件
	 */
	private FrameLayout mGestureContainer;
	/**
	 * 手势的密码
	 */
	public String psd = "";
	/**
	 * 手势解锁的视图
	 */
	private GestureContentView mGestureContentView;
	/**
	 * 手势密码错误提示
	 */
	private TextView mTextTip;
	/**
	 * 忘记手势密码
	 */
	private TextView mTextForget;
	/**
	 * 取消
	 */
	private TextView mTextCancel;
	/**
	 * 是否从检查是否登录界面跳进来的
	 */
	private boolean isFromCheckLogin;
	/**
	 * 非登录界面，标题
	 */
	private TextView mTextTitle;
	/**
	 * 是否从修改由GestureEditActivity跳进来的
	 */
	private boolean isFromEdit;
	/**
	 * 用户名
	 */
	private String username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_verify);
		// The flags have to be read before any callback can fire, because the success, offline and
		// forget paths all branch on isFromCheckLogin and isFromEdit.
		ObtainExtraData();
		setUpViews();
		// This call must come after setUpViews. The listeners attach to the cancel and forget
		// views found there, and those fields are null until then.
		setUpListeners();
	}

	/**
	 * 获取上一个界面传递过来的数据
	 */
	private void ObtainExtraData() {
		Intent intent = getIntent();
		// With no intent, both flags keep their default of false, so a successful unlock moves on
		// to HomeActivity.
		if (intent == null)
			return;
		if (null != intent && intent.hasExtra("isFromCheckLogin"))
			isFromCheckLogin = intent.getBooleanExtra("isFromCheckLogin", false);
		if (null != intent && intent.hasExtra("isFromEdit"))
			isFromEdit = intent.getBooleanExtra("isFromEdit", false);
	}

	private void setUpViews() {
		mTopLayout = (RelativeLayout) findViewById(R.id.top_layout);
		mTextTitle = (TextView) findViewById(R.id.text_title);
		mTextCancel = (TextView) findViewById(R.id.text_cancel);
		mImgUserLogo = (ImageView) findViewById(R.id.user_logo);
		mTextPhoneNumber = (TextView) findViewById(R.id.text_phone_number);
		mTextTip = (TextView) findViewById(R.id.text_tip);
		mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
		mTextForget = (TextView) findViewById(R.id.text_forget_gesture);
		if (Utils.isValidString(ConfigManager.getStringSharedPreferences("user_name", this))) {
			mTextPhoneNumber.setText(ConfigManager.getStringSharedPreferences("user_name", this));
		}
		// The stored user name is used as the preference key for the gesture, even when it is not
		// a valid string. psd keeps its initial value unless that key holds a valid string.
		username = ConfigManager.getStringSharedPreferences("user_name", this);
		// 手势密码以用户名为键保存
		if (Utils.isValidString(ConfigManager.getStringSharedPreferences(username, this))) {
			psd = ConfigManager.getStringSharedPreferences(username, this);
		}
		// psd is passed to the view as it was loaded, which may be its initial value. The
		// callbacks below react to the view's verdict on the drawn pattern.
		mGestureContentView = new GestureContentView(this, true, psd, new GestureDrawline.GestureCallBack() {
			@Override
			public void onGestureCodeInput(String inputCode) {
			}

			@Override
			public void checkedSuccess() {
				mGestureContentView.clearDrawlineState(0L);
				Toast.makeText(GestureVerifyActivity.this, "密码正确", Toast.LENGTH_LONG).show();
				// Connectivity decides the path. Online, the app logs in to the server and stores
				// a new login result. Offline, it skips the server and marks the session as an
				// offline login.
				if (Utils.isNetworkConnected(GestureVerifyActivity.this)) {
					doLogin(username, "123456", "1");
				} else {
					doLoginWithoutNetwork();
				}
			}

			@Override
			public void checkedFail() {
				mGestureContentView.clearDrawlineState(1300L);
				mTextTip.setVisibility(View.VISIBLE);
				mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误</font>"));
				// 左右移动动画
				Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
				mTextTip.startAnimation(shakeAnimation);
			}

		});
		mGestureContentView.setParentView(mGestureContainer);
	}

	private void doLogin(String name, String pwd, String type) {
		RequestHandlerHolder rhh = new RequestHandlerHolder();
		// rhh is given to showProgress before mHttpHandler is set. That field is filled by the
		// assignment on the next line.
		showProgress("", rhh);
		rhh.mHttpHandler = BusinessManager.getInstance(this).login(new LoginRequest(name, pwd, Utils.getSIMNumber(this), Utils.getDeviceID(this), type),
				new MyCallback<LoginResultEntity>() {

					@Override
					public void onSuccess(LoginResultEntity result, String msg) {
						// A null result stores nothing and does not navigate. The offline flag and
						// the database are also left unchanged.
						if (result != null) {
							Gson gson = new Gson();
							// The whole entity is serialized to JSON and saved under
							// "login_result_info_json", replacing any earlier value.
							String loginResultInfo = gson.toJson(result, LoginResultEntity.class);
							ConfigManager.setStringSharedPreferences("login_result_info_json", loginResultInfo, GestureVerifyActivity.this);
							// When the screen was opened from the login check, finishing returns
							// to that caller. Otherwise jumpToNextPage picks the next screen.
							if (isFromCheckLogin) {
								GestureVerifyActivity.this.finish();
							} else {
								jumpToNextPage();
							}
							// This clears the offline flag that doLoginWithoutNetwork may have set
							// earlier, then resets the database, the same order the offline path
							// uses.
							Constants.WithouNetWorkLogin = false;
							DBManager.resetDB();
						}
					}

					@Override
					public void onSuccess(String result, String msg) {
					}

					@Override
					public void onError(String errorCode, String msg) {
						showToast(msg);
					}

					@Override
					public void onGetOrgResponse(ResponseInfo<String> response) {

					}

					@Override
					public void onFinished() {
						// This closes the progress shown at the start of doLogin.
						dismissProgress();
					}
				});
	}

	private void setUpListeners() {
		mTextCancel.setOnClickListener(this);
		mTextForget.setOnClickListener(this);
	}

	/**
	 * 跳转到下一个界面
	 */
	private void jumpToNextPage() {
		// Both branches call finish, so the verify screen does not stay on the back stack.
		if (isFromEdit) {//跳到GestureEditActivity
			openActivity(GestureEditActivity.class);
			finish();
		} else {
			openActivity(HomeActivity.class);
			finish();
		}
	}

	/**
	 * 获取保护的手机号
	 *
	 * @param phoneNumber
	 * @return
	 */
	private String getProtectedMobile(String phoneNumber) {
		String protectedMobile = "";
		if (!(TextUtils.isEmpty(phoneNumber)) && phoneNumber.length() >= 11) {
			protectedMobile = phoneNumber.subSequence(0, 3) + "****" + phoneNumber.subSequence(7, 11);
		}
		return protectedMobile;
	}

	/**
	 * 取消和忘记手势密码
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//取消手势
			case R.id.text_cancel:
				finish();
				break;
			//重设手势
			case R.id.text_forget_gesture:
				jumpToLoginActivity();
				break;
		}
	}

	@NonNull
	private void jumpToLoginActivity() {
		// The launch flag is passed on so LoginActivity can return the same way. If both flags are
		// set, isFromCheckLogin wins, and only that path adds FLAG_ACTIVITY_NEW_TASK.
		if (isFromCheckLogin) {
			Intent intent = new Intent();
			intent.putExtra("isFromCheckLogin", true);
			intent.setClass(GestureVerifyActivity.this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else if (isFromEdit) {
			Intent intent = new Intent();
			intent.putExtra("isFromEdit", true);
			intent.setClass(GestureVerifyActivity.this, LoginActivity.class);
			startActivity(intent);
		} else {
			openActivity(LoginActivity.class);
		}
		// Every branch ends by closing this screen.
		finish();
	}

	/**
	 * 无网络登录
	 */
	private void doLoginWithoutNetwork() {
		// When the screen was opened from the login check, an offline unlock is refused with a
		// toast and the screen stays open. Any other offline unlock proceeds, sets
		// WithouNetWorkLogin to true and resets the database.
		if (isFromCheckLogin) {
			showToast("网络异常，请链接网络重新登录");
		} else {
			jumpToNextPage();
			Constants.WithouNetWorkLogin = true;
			DBManager.resetDB();
		}
	}
}
