/*
 * Runs the login screen: it fills the account fields from saved settings, then logs in online
 * through BusinessManager or, with no network, by comparing the input to the name and password
 * saved after the last online login. Both paths set Constants.WithouNetWorkLogin, reset the
 * database and go to the gesture editor or the home screen, unless the screen was opened for a
 * login check. The intent extras read in initData decide which of these branches run. The second
 * half offers an app update: a dialog leads to a Wi-Fi check, a file download whose progress is
 * shown in one notification, and an install intent.
 */
package com.seltero.clt.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RemoteViews;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.entity.LoginResultEntity;
import com.seltero.clt.entity.VersionUpdateEntity;
import com.seltero.clt.http.callback.DownloadFileCallback;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.manager.FileManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.CheckUpdateRequest;
import com.seltero.clt.http.request.impl.LoginRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.view.widget.CommonTip2BtnDialog;
import com.seltero.clt.ui.view.widget.VersionInfoDialog;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NetUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;
import com.seltero.clt.utils.des3.Des3;

import java.io.File;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = LoginActivity.class.getSimpleName();

	private EditText mNameInputBox, mPwdInputBox;
	private Button mLoginBtn;
	/**
	 * Set from the "isFromCheckLogin" extra and false when the extra is absent; when true, the
	 * account field is locked and a successful online login just finishes this screen.
	 */
	private boolean isFromCheckLogin;
	/**
	 * Set from the "isFromEdit" extra and false when absent; it picks the gesture editor instead
	 * of the home screen in jumpToNextPage.
	 */
	private boolean isFromEdit;

	@Bind(R.id.m_setting_btn)
	ImageView mSettingBtn;

	@Bind(R.id.is_remember)
	CheckBox mIs_remember;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// 绑定View到Activity
		ButterKnife.bind(this);
		// initData runs before initView because initView needs isFromCheckLogin to choose how the
		// fields are filled.
		initData();
		initView();
		initListener();
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra("isFromCheckLogin")) {
			isFromCheckLogin = intent.getBooleanExtra("isFromCheckLogin", false);
		}
		if (intent != null && intent.hasExtra("isFromEdit")) {
			isFromEdit = intent.getBooleanExtra("isFromEdit", false);
		}
		mIs_remember.setChecked(UserUtil.isRememberName());

	}

	private void initView() {
		mNameInputBox = (EditText) findViewById(R.id.login_name);
		mPwdInputBox = (EditText) findViewById(R.id.password);
		mLoginBtn = (Button) findViewById(R.id.btnLogin);
		// The last name saved by a successful online login stays in the field only in check-login
		// mode; otherwise the next branch replaces it with the remembered account, which is ""
		// when remembering was turned off.
		String username=ConfigManager.getStringSharedPreferences("user_name",this);
		mNameInputBox.setText(username);
		if (isFromCheckLogin) {
			mNameInputBox.setEnabled(false);
		} else {
			mNameInputBox.setText(UserUtil.getLogin_account());
			mPwdInputBox.setText("");
		}
	}

	private void initListener() {
		mLoginBtn.setOnClickListener(this);
		mSettingBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnLogin:
			String str="YC589xYbuBylp1mpbBco+0dgtWCK149SnQ+1eiFJ6oWUZdu58U7tynWmv7N3 uC5yjXRKK/1Yhpo425AUBAwA54yp3omEO9FnJu36qgGeae4befv24vlkTPXm 3kiFbFyU";
			LogUtil.i(TAG,"str = "+str);
			try {
				String result= Des3.decode(str);
				LogUtil.i(TAG,"decode = "+result);
			}catch (Exception e){
				e.printStackTrace();
			}

			checkInputAndDoLogin();
			break;

		case R.id.m_setting_btn:
			startActivity(new Intent(this, InputIPActivity.class));
			break;

		default:
			break;
		}
	}

	private void checkInputAndDoLogin() {
		// Both inputs are trimmed, and the checks run in a fixed order: name, then password, then
		// network state. So an empty name reports only the name error, even when the password is
		// empty too.
		String name = mNameInputBox.getText().toString().trim();
		String pwd = mPwdInputBox.getText().toString().trim();
		if (!Utils.isValidString(name)) {
			showToast(R.string.login_name_invalid_toast_str);
		} else if (!Utils.isValidString(pwd)) {
			showToast(R.string.login_pwd_invalid_toast_str);
		} else if (Utils.isNetworkConnected(this)) {
			// The "0" is passed to LoginRequest as its type argument.
			doLogin(name, pwd, "0");

		} else {// 没有网络时，进行离线登录判断
			doLoginWithoutNetwork(name, pwd);
		}
	}

	private void doLogin(final String name, final String pwd, String type) {
		LogUtil.d(TAG, "name: " + name);
		// The holder goes to showProgress before its mHttpHandler is filled. The same object then
		// refers to the running request once login() returns.
		final RequestHandlerHolder rhh = new RequestHandlerHolder();
		showProgress("", rhh);
		LoginRequest request = new LoginRequest(name, pwd, Utils.getSIMNumber(LoginActivity.this), Utils.getDeviceID(LoginActivity.this), type);
		rhh.mHttpHandler = BusinessManager.getInstance(LoginActivity.this).login(request, new MyCallback<LoginResultEntity>() {

			@Override
			public void onSuccess(LoginResultEntity result, String message) {
				// A null result does nothing beyond onFinished closing the progress dialog.
				if (result != null) {
					Gson gson = new Gson();
					String loginResultInfo = gson.toJson(result, LoginResultEntity.class);
					//把用户登录信息json串存入SharedPreferences里
					ConfigManager.setStringSharedPreferences("login_result_info_json", loginResultInfo,LoginActivity.this);
					UserUtil.setUserInfo(result);
					// These saved name and password entries are the values doLoginWithoutNetwork
					// later compares against, so offline login only works after an online login
					// has stored them.
					ConfigManager.setStringSharedPreferences("user_name", name,LoginActivity.this);
					ConfigManager.setStringSharedPreferences("password", pwd,LoginActivity.this);
					ConfigManager.setBooleanSharedPreferences("is_remember",true,LoginActivity.this);
					// A login check returns to the screen that asked for it and leaves the
					// remember-name settings as they were.
					if (isFromCheckLogin) {
						finish();
					} else {
						//点击登录按钮，那么就应该吧是否记住用户名的值传递到UserUtil和SharedPreferences里
						if(mIs_remember.isChecked()){
							UserUtil.setIsRememberName(true);
							UserUtil.setLogin_account(name);
						}else{
							UserUtil.setIsRememberName(false);
							UserUtil.setLogin_account("");
						}
						jumpToNextPage();
					}
					// Online success clears the offline flag that doLoginWithoutNetwork sets to
					// true.
					Constants.WithouNetWorkLogin = false;
					//切换到网络登录时，一定要重置数据库
					DBManager.resetDB();
				}
			}
			@Override
			public void onSuccess(String result, String message) {
				// do nothing
			}
			@Override
			public void onError(String errorCode, String message) {
				// Server and network errors are only shown to the user; the fields and saved
				// settings stay unchanged.
				showToast(message);
			}

			@Override
			public void onGetOrgResponse(ResponseInfo<String> response) {

			}

			@Override
			public void onFinished() {
				dismissProgress();
			}
		});
	}

	// 没有网络时登录
	private void doLoginWithoutNetwork(String name, String pwd) {

		// The name and password were trimmed before this call, so the extra trim changes nothing
		// here; the match is exact and case-sensitive.
		if (name.trim().equals(ConfigManager.getStringSharedPreferences("user_name",LoginActivity.this))
				&&
			pwd.trim().equals(ConfigManager.getStringSharedPreferences("password",LoginActivity.this)))
		{
			// In check-login mode a matching offline login only shows a toast and does not leave
			// the screen, yet the offline flag and database reset below still run.
			if (isFromCheckLogin) {
				showToast("网络异常，请链接网络重新登录");
			}else{
				if(mIs_remember.isChecked()){
					UserUtil.setIsRememberName(true);
					UserUtil.setLogin_account(name);
				}else{
					UserUtil.setIsRememberName(false);
					UserUtil.setLogin_account("");
				}
				jumpToNextPage();
			}
			Constants.WithouNetWorkLogin = true;
			//切换到离线登录时，一定要重置数据库
			DBManager.resetDB();
		} else {
			showToast("密码错误");
		}

	}

	private void jumpToNextPage() {
		// Both targets call finish(), so Back from the next screen does not return to the login
		// form.
		if (isFromEdit) {
			openActivity(GestureEditActivity.class);
			finish();
		} else {
			openActivity(HomeActivity.class);
			finish();
		}
	}

	// ===自动更新===
	private VersionInfoDialog mVersionInfoDialog;
	private String mVersion = "";
	private Notification mUpdateNotification;
	private NotificationManager mNotificationManager;
	/**
	 * Built in showUpdateDialog from the app name and the current time in milliseconds; the
	 * download target, the delayed install and the notification's click intent all build their
	 * paths from it.
	 */
	private String mUpdateFileName;
	/**
	 * Handle returned by downloadFile; onError uses it to cancel the transfer.
	 */
	private HttpHandler mDownloadHH;

	@SuppressWarnings("unused")
	// 当前方法暂时不使用
	private void checkUpdate() {
		final double version = Utils.getVersion(LoginActivity.this);
		RequestHandlerHolder rhh = new RequestHandlerHolder();
		rhh.mHttpHandler = BusinessManager.getInstance(this).checkAppVersion(
				new CheckUpdateRequest(UserUtil.getToken()), new MyCallback<VersionUpdateEntity>() {

					@Override
					public void onSuccess(VersionUpdateEntity result, String message) {
						if (result != null) {
							LogUtil.i(TAG, "version = " + version);
							LogUtil.i(TAG, "result.getVERSION() = " + result.getVERSION());
							if (!(version >= result.getVERSION())) {
								showUpdateDialog(result);
							}
						}
					}

					@Override
					public void onSuccess(String result, String message) {

					}

					@Override
					public void onError(String errorCode, String message) {

					}

					@Override
					public void onGetOrgResponse(ResponseInfo<String> response) {

					}

					@Override
					public void onFinished() {
						dismissProgress();
					}
				});
	}

	/**
	 * Returns without showing anything when there is no version info or no download URL.
	 */
	private void showUpdateDialog(VersionUpdateEntity versionInfo) {
		if (versionInfo == null || TextUtils.isEmpty(versionInfo.getURL())) {
			return;
		}
		mUpdateFileName = getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".apk";
		// The dialog and its listener are created once and reused. The listener reads the version
		// info from the button tag, which setUpdateBtnTag refreshes on every call, so a reused
		// dialog acts on the latest info.
		if (mVersionInfoDialog == null) {
			mVersionInfoDialog = new VersionInfoDialog(this);
			mVersionInfoDialog.setTitle(getString(R.string.update_title_choose));
			mVersionInfoDialog.setUpdateBtnListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					VersionUpdateEntity verInfo = (VersionUpdateEntity) v.getTag();
					if (verInfo != null) {
						// On Wi-Fi the download starts at once; on any other connection the user
						// must confirm first through showNetWarnDialog.
						if (NetUtil.isWifiConnected(LoginActivity.this)) {
							downloadApkByNotification(verInfo.getURL(), mUpdateFileName);
						} else {
							showNetWarnDialog(verInfo);
						}
					} else {
						showToast(getString(R.string.update_download_error));
					}
					mVersionInfoDialog.dismiss();
				}
			});
		}

		mVersionInfoDialog.setUpdateBtnTag(versionInfo);
		mVersionInfoDialog.setData(Utils.replaceNextLineSymbol(versionInfo.getTEXT()));
		mVersionInfoDialog.show();
	}

	private void showNetWarnDialog(VersionUpdateEntity versionInfo) {
		// A new warning dialog is built each time. Its OK button carries the version info as a tag
		// and starts the same download as the Wi-Fi path.
		final CommonTip2BtnDialog netWarnDialog = new CommonTip2BtnDialog(this);
		netWarnDialog.setTipMsg(getString(R.string.update_download_not_wifi_tip));
		netWarnDialog.setCancelable(true);
		netWarnDialog.setOkBtnTag(versionInfo);
		netWarnDialog.setOkBtnListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				VersionUpdateEntity verInfo = (VersionUpdateEntity) v.getTag();
				downloadApkByNotification(verInfo.getURL(), mUpdateFileName);
				netWarnDialog.dismiss();
			}
		});
		netWarnDialog.show();
	}

	private void downloadApkByNotification(String url, final String fileName) {
		File path = new File(FileManager.APP_PKG_DOWNLOAD_PATH);
		// Missing directories are created. If mkdirs fails, the user gets the storage toast and no
		// request is started.
		if (!path.exists() || !path.isDirectory()) {
			boolean result = path.mkdirs();
			if (!result) {
				showToast(getString(R.string.update_sd_card_not_ready));
				return;
			}
		}
		mDownloadHH = FileManager.getInstance(this).downloadFile(url,
				FileManager.APP_PKG_DOWNLOAD_PATH + fileName, true, new DownloadFileCallback<ResponseInfo<File>>() {

					@Override
					public void onStart() {
						createNotification(fileName);
					}

					@Override
					public void onLoading(long total, long current, boolean isLoading) {
						// Gives a percentage as a double. For example, current 500 of total 2000
						// is 500*100/2000 = 25.0, which refreshNotification truncates to 25.
						double progress = (double) (current * 100) / total;
						refreshNotification(progress);
					}

					@Override
					public void onSuccess(ResponseInfo<File> result, String message) {
						// Forces the finished state so the notification gets its install click
						// action even if the last progress callback fell short of 100.
						refreshNotification(100);
						// Installs 3000 ms after success. The Handler is created inside this
						// callback and posts to the looper of the thread running it.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								installAPK(FileManager.APP_PKG_DOWNLOAD_PATH + fileName);
							}
						}, 3 * 1000);
					}

					@Override
					public void onSuccess(String result, String message) {

					}

					@Override
					public void onError(String errorCode, String message) {
						// 416 is the HTTP status for a byte range that cannot be served. Here it
						// leads to removing the progress notification and installing the file
						// already at the target path.
						if ("416".equals(errorCode)) {
							// 返回416时直接安装本地已有的文件
							if (mNotificationManager != null) {
								mNotificationManager.cancel(R.string.app_name);
							}
							installAPK(FileManager.APP_PKG_DOWNLOAD_PATH + fileName);
						} else {
							if (mDownloadHH != null) {
								mDownloadHH.cancel();
							}
							// -1 is the error marker: refreshNotification shows the
							// download-failed title and leaves the progress bar as it was.
							refreshNotification(-1);
						}
					}

					@Override
					public void onFinished() {

					}
				});
	}

	public void createNotification(final String fileName) {
		// R.string.app_name serves as the notification id everywhere, so cancel and notify here
		// and in refreshNotification all address the same single notification.
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mUpdateNotification = new Notification();
		mUpdateNotification.icon = R.drawable.ic_launcher;
		mUpdateNotification.tickerText = getString(R.string.update_download_begin, fileName);
		mUpdateNotification.when = System.currentTimeMillis();
		mUpdateNotification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		// Cancelling first replaces any notification left over from an earlier download.
		mNotificationManager.cancel(R.string.app_name);
		mNotificationManager.notify(R.string.app_name, mUpdateNotification);
	}

	private void refreshNotification(double progress) {
		// Casting truncates, so 99.9 shows as 99. Only an exact 100 reaches the finished branch,
		// and only -1 reaches the error branch.
		final int percent = (int) progress;
		LogUtil.d(TAG, "progress: " + progress);
		LogUtil.d(TAG, "percent: " + percent);
		// Updates are ignored until onStart has built the notification through createNotification.
		if (mUpdateNotification != null) {
			if (-1 == percent) {
				mUpdateNotification.contentView.setTextViewText(R.id.notification_title,
						getString(R.string.update_download_error));
			} else if (100 == percent) {
				mUpdateNotification.contentView.setProgressBar(R.id.notification_progressbar, 100, percent, false);
				Intent intent = Utils.getInstallApkIntent(FileManager.APP_PKG_DOWNLOAD_PATH + mUpdateFileName);
				// When no install intent can be built, the bar still shows 100 but the title and
				// click action stay as they were.
				if (intent != null) {
					PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
					mUpdateNotification.contentView.setTextViewText(R.id.notification_title,
							getString(R.string.update_download_finish));
					mUpdateNotification.contentView.setOnClickPendingIntent(R.id.update_notification_layout,
							contentIntent);
				}
			} else {
				mUpdateNotification.contentView.setProgressBar(R.id.notification_progressbar, 100, percent, false);
				mUpdateNotification.contentView.setTextViewText(R.id.notification_title,
						getString(R.string.update_download_percent, percent + "%"));
			}
			mNotificationManager.notify(R.string.app_name, mUpdateNotification);
		}
	}

	private void installAPK(String apkPath) {
		// A null intent means nothing is launched and the user gets no message.
		Intent intent = Utils.getInstallApkIntent(apkPath);
		if (intent != null) {
			startActivity(intent);
		}
	}
}
