/*
 * Drives the "More" settings screen. It shows the app's version name and sends each row tap to the
 * matching action: opening another screen, opening the help page, setting up a gesture password,
 * logging out, or checking for an update. An update check that finds a newer version offers a
 * dialog; confirming it downloads the APK, with a notification that shows progress. A downloaded
 * package is installed only if its package name and signatures match the running app. The download
 * callbacks and the notification helpers share the notification fields and mUpdateFileName.
 */
package com.seltero.clt.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.entity.VersionUpdateEntity;
import com.seltero.clt.entity.eventmsg.LogoutMsg;
import com.seltero.clt.http.callback.DownloadFileCallback;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.manager.FileManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.CheckUpdateRequest;
import com.seltero.clt.ui.base.BaseActivity;
import com.seltero.clt.ui.view.widget.CommonTip2BtnDialog;
import com.seltero.clt.ui.view.widget.VersionInfoDialog;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.EventBusWrapper;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.NetUtil;
import com.seltero.clt.utils.UserUtil;
import com.seltero.clt.utils.Utils;

import java.io.File;
import java.util.Arrays;

public class MoreActivity extends BaseActivity implements OnClickListener {
	private final static String TAG = MoreActivity.class.getSimpleName();

	@Bind(R.id.m_center_title_text_view)
	TextView mCenterTitleTextView;
	@Bind(R.id.m_tool_bar)
	Toolbar mToolBar;
	@Bind(R.id.rlUser_info)
	RelativeLayout rlUser_info;
	@Bind(R.id.rlHelp)
	RelativeLayout rlHelp;
	@Bind(R.id.rlVersion)
	RelativeLayout rlVersion;
	@Bind(R.id.version_text_view)
	TextView mVersionTextView;
	@Bind(R.id.rlAbout)
	RelativeLayout rlAbout;
	@Bind(R.id.rlLogout)
	RelativeLayout rlLogout;
	@Bind(R.id.rlhand)
    RelativeLayout rlhand;
	@Bind(R.id.rldown)
    RelativeLayout rldown;
	private VersionInfoDialog mVersionInfoDialog;// 下载弹出框
	/**
	 * Stays empty when the package lookup fails, so the version row then shows the format string
	 * with a blank version.
	 */
	private String mVersion = "";

	// /////////////////////////////////////////通知栏下载////////////////////////////////////////
	private NotificationManager mNotificationManager;
	/**
	 * Created in createNotification when a download starts; refreshNotification does nothing while
	 * it is still null.
	 */
	private Notification mUpdateNotification;
	private HttpHandler mDownloadHH; // 下载的HttpHandler，如果使用xUtils下载得话
	/**
	 * Set each time the update dialog is shown and read again by refreshNotification when the
	 * download finishes.
	 */
	private String mUpdateFileName; // 更新文件的名称

	/**
	 * Order matters here: ButterKnife.bind must run before the toolbar is used, and initData must
	 * fill mVersion before initView formats it. The toolbar title is blanked so that only the
	 * centered TextView shows a title.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_activity);
		ButterKnife.bind(this);
		mToolBar.setTitle("");
		mToolBar.setNavigationIcon(R.drawable.ic_back);
		setSupportActionBar(mToolBar);

		initData();
		initView();
		initListener();
	}

	private void initData() {
		// 获取版本号
		PackageManager manager = getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			mVersion = info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		mCenterTitleTextView.setText(getString(R.string.home_menu_more));
		mVersionTextView.setText(getString(R.string.version_text, mVersion));
	}

	/**
	 * The toolbar's back arrow finishes the activity; every other row goes through the shared
	 * onClick switch.
	 */
	private void initListener() {
		mToolBar.setNavigationOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlUser_info.setOnClickListener(this);
		rlHelp.setOnClickListener(this);
		rlVersion.setOnClickListener(this);
		rlAbout.setOnClickListener(this);
		rlLogout.setOnClickListener(this);
		rlhand.setOnClickListener(this);
		rldown.setOnClickListener(this);
	}

	/**
	 * Dispatches on the id of the tapped view. Ids with no case fall through to default and do
	 * nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionbarBackBtn:
			finish();
			break;

		case R.id.rlUser_info:
			openActivity(UserInfoDetailActivity.class);
			break;

		case R.id.rlHelp:
			String url = "http://help.example:8080/online_help/clthelp/help.htm";
			Uri uri = Uri.parse(url);
			// 调起系统浏览器
			Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent1);
			break;
		case R.id.rlVersion:
			checkUpdate();
			break;

		case R.id.rlAbout:
			openActivity(AboutActivity.class);
			break;
		case R.id.rlhand:
			// The gesture password is stored under the current user name as its key. An empty
			// value means none exists yet, so the edit screen opens; otherwise the verify screen
			// opens with isFromEdit set. When offline, the user only sees a toast.
			if (Utils.isNetworkConnected(this)) {
			    String username = ConfigManager.getStringSharedPreferences("user_name", MoreActivity.this);
			    String hand = ConfigManager.getStringSharedPreferences(username, MoreActivity.this);
			    if(hand.equals("")){
			        openActivity(GestureEditActivity.class);
			    }else{
	                Intent in = new Intent();
	                in.putExtra("isFromEdit", true);
	                in.setClass(this, GestureVerifyActivity.class);
	                startActivity(in);
			    }
                
            } else {
                showToast("离线模式下不能修改手势密码");
            }
			break;
        case R.id.rldown:
            openActivity(DOWNLOADActivity.class);
            break;
		case R.id.rlLogout:
			showExitDialog();
			break;

		default:
			break;
		}
	}

	// 弹出登出对话框
	private void showExitDialog() {
		// Passing null as the second listener means the negative button only closes the dialog;
		// only confirming calls doLogOut.
		showAlertDialog(getString(R.string.sure_logout), getString(R.string.is_sure_logout), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				doLogOut();
			}
		}, null);
	}

	// 登出操作
	private void doLogOut() {
		// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing LoginActivity in the
		// task before it is shown.
		Intent logout_intent = new Intent(MoreActivity.this, LoginActivity.class);
		logout_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(logout_intent);
		// 清除identity
		UserUtil.setJsessionid("");
		// 清除 Token
		UserUtil.setToken("");
		// 清除用户信息
		UserUtil.setUserInfo(null);
		// 清除登录信息
		ConfigManager.setStringSharedPreferences("login_result_info_json", "", MoreActivity.this);

		// 通知其他界面退出
		EventBusWrapper.getInstance().getEventBus().post(new LogoutMsg());

		// This screen is closed last, after the session data is cleared and the LogoutMsg event is
		// posted.
		finish();
	}

	// 检测版本更新
	private void checkUpdate() {
		// The local version as a double, compared below against the server's VERSION number.
		final double version = Utils.getVersion(this);

		final RequestHandlerHolder rhh = new RequestHandlerHolder();
		showProgress(getString(R.string.update_checking), rhh); // 当从该界面退出时，会取消http请求
		// The returned HttpHandler is stored in the holder given to showProgress, which lets that
		// progress UI cancel the request.
		rhh.mHttpHandler = BusinessManager.getInstance(this).checkAppVersion(new CheckUpdateRequest(UserUtil.getToken()), new MyCallback<VersionUpdateEntity>() {
			@Override
			public void onGetOrgResponse(ResponseInfo<String> response) {
			}

			@Override
			public void onSuccess(VersionUpdateEntity result, String message) {
				if (result != null) {
					// An update is offered only when the server version is strictly greater. For
					// example, local 1.2 against server 1.3 opens the dialog, while 1.3 against
					// 1.3 shows the latest-version toast. A null result is treated as already up
					// to date.
					if(version >= result.getVERSION()){
						showToast(getString(R.string.update_download_latest_version));
					} else{
						showUpdateDialog(result);
					}
				} else {
					showToast(getString(R.string.update_download_latest_version));
				}
			}

			@Override
			public void onSuccess(String result, String message) {
			}

			@Override
			public void onError(String errorCode, String message) {
				showToast(message);
			}

			@Override
			public void onFinished() {
				// Dismisses the progress that was shown before the request started.
				dismissProgress();
			}
		});
	}

	// 弹出版本更新对话框
	private void showUpdateDialog(VersionUpdateEntity versionInfo) {
		// Nothing is shown without a download URL.
		if (versionInfo == null || TextUtils.isEmpty(versionInfo.getURL())) { // 获取失败为空
			return;
		}
		
       // The name includes the current time in milliseconds, so each showing of the dialog picks a
       // new file name in the download directory.
       mUpdateFileName = getString(R.string.app_name) + "_"+System.currentTimeMillis() + ".apk";
		
		// The dialog and its listener are created once and reused. The listener reads the version
		// entity from the button tag, and mUpdateFileName when tapped, so it always uses the
		// values from the latest call.
		if (mVersionInfoDialog == null) {
			mVersionInfoDialog = new VersionInfoDialog(this);
			mVersionInfoDialog.setTitle(getString(R.string.update_title_choose));
			mVersionInfoDialog.setUpdateBtnListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					VersionUpdateEntity verInfo = (VersionUpdateEntity) v.getTag();
					if (verInfo != null) {
						if (NetUtil.isWifiConnected(MoreActivity.this)) { // 有wifi直接下载
							downloadApkByNotification(verInfo.getURL(), mUpdateFileName);
						} else { // 没有wifi弹出提示框
							// On a non-WiFi connection, the download waits for the user to confirm
							// in a separate dialog.
							showNetWarnDialog(verInfo);
						}
					} else {
						showToast(getString(R.string.update_download_error));
					}
					// The update dialog closes after any outcome, including the error toast.
					mVersionInfoDialog.dismiss();
				}
			});
		}
		mVersionInfoDialog.setUpdateBtnTag(versionInfo);
		mVersionInfoDialog.setData(Utils.replaceNextLineSymbol(versionInfo.getTEXT()));
		mVersionInfoDialog.show();
	}

	// 无WIFI网络警告
	private void showNetWarnDialog(final VersionUpdateEntity versionInfo) {
		// A new warning dialog is built on each call, and the version info travels to its OK
		// listener through the button tag.
		final CommonTip2BtnDialog netWarnDialog = new CommonTip2BtnDialog(MoreActivity.this);
		netWarnDialog.setTipMsg(getString(R.string.update_download_not_wifi_tip));
		netWarnDialog.setCancelable(true);
		netWarnDialog.setOkBtnTag(versionInfo);
		netWarnDialog.setOkBtnListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				VersionUpdateEntity verInfo = (VersionUpdateEntity) v.getTag();
				downloadApkByNotification(verInfo.getURL(), mUpdateFileName);
				netWarnDialog.dismiss();
			}
		});
		netWarnDialog.show();
	}

	// 启动通知栏更新
	private void downloadApkByNotification(final String url, final String fileName) {
		// The download directory is created if it is missing. A failed mkdirs stops the download
		// with a storage-not-ready toast.
		File path = new File(FileManager.APP_PKG_DOWNLOAD_PATH);
		if (!(path.exists() && path.isDirectory())) {
			boolean result = path.mkdirs();
			if (!result) {
				showToast(getString(R.string.update_sd_card_not_ready));
				return;
			}
		}

		// The handler is kept so onError can cancel the transfer.
		mDownloadHH = FileManager.getInstance(this).downloadFile(url, FileManager.APP_PKG_DOWNLOAD_PATH + fileName, true, new DownloadFileCallback<ResponseInfo<File>>() {
			@Override
			public void onStart() {
				createNotification(fileName);
			}

			@Override
			public void onLoading(long total, long current, boolean isLoading) {
				// Converts bytes into a percentage before truncation. For example, 512 of 2048
				// bytes gives 25.0, shown as 25%.
				double progress = 100 * current / (double) total;
				refreshNotification(progress);
			}

			@Override
			public void onSuccess(ResponseInfo<File> result, String message) {
				refreshNotification(100);
				// Starts the installer three seconds later, keeping the finished notification
				// visible first without holding up the main thread.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						installAPK(FileManager.APP_PKG_DOWNLOAD_PATH + fileName);
					}
				}, 3000);
			}

			@Override
			public void onSuccess(String result, String message) {
			}

			@Override
			public void onError(String errorCode, String message) {
				// In this case the notification is removed and the existing file goes straight to
				// installAPK, which still checks its signature.
				if ("416".equals(errorCode)) { // 文件已存在
					if (mNotificationManager != null) {
						mNotificationManager.cancel(R.string.app_name);
					}
					installAPK(FileManager.APP_PKG_DOWNLOAD_PATH + fileName);
				} else {
					// Any other error cancels the transfer and calls refreshNotification with -1,
					// which shows the failure text.
					if (mDownloadHH != null) {
						mDownloadHH.cancel();
					}
					refreshNotification(-1);
				}
			}

			@Override
			public void onFinished() {
			}
		});
	}

	// 创建下载通知栏
	public void createNotification(String fileName) {
		// The manager is fetched here, so refreshNotification and the 416 branch of onError can
		// use it only after a download has started.
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		int icon = R.drawable.ic_launcher;
		CharSequence tickerText = getString(R.string.update_download_begin, fileName);
		long when = System.currentTimeMillis();
		mUpdateNotification = new Notification();

		mUpdateNotification.icon = icon;
		mUpdateNotification.tickerText = tickerText;
		mUpdateNotification.when = when;
		mUpdateNotification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);

		// Clearing the previous notification with the same id removes any one left from an earlier
		// download before the new one is posted.
		mNotificationManager.cancel(R.string.app_name);
		mNotificationManager.notify(R.string.app_name, mUpdateNotification);
	}

	/**
	 * Truncates progress to an int and picks one of three cases: -1 shows an error title, 100
	 * fills the bar, and any other value shows that percentage. At 100, a tap action is attached
	 * only if the file passes the signature check. The same notification id is reused, so each
	 * call replaces what is shown.
	 */
	private void refreshNotification(double progress) {
		int percent = (int) progress;
		LogUtil.d(TAG, "progress: " + progress);
		LogUtil.d(TAG, "percent: " + percent);

		if (mUpdateNotification != null) {
			if (-1 == percent) {
				mUpdateNotification.contentView.setTextViewText(R.id.notification_title, getString(R.string.update_download_error));
			} else if (100 == percent) {
				mUpdateNotification.contentView.setProgressBar(R.id.notification_progressbar, 100, percent, false);
				String apkPath = FileManager.APP_PKG_DOWNLOAD_PATH + mUpdateFileName;
				// If the signature check fails, the bar still fills, but the title is unchanged
				// and tapping does nothing.
				Intent intent = isSignedLikeThisApp(apkPath) ? Utils.getInstallApkIntent(apkPath) : null;
				if (intent != null) {
					PendingIntent pendingIntent = PendingIntent.getActivity(MoreActivity.this, 0, intent, 0);
					mUpdateNotification.contentView.setTextViewText(R.id.notification_title, getString(R.string.update_download_finish));
					mUpdateNotification.contentView.setOnClickPendingIntent(R.id.update_notification_layout, pendingIntent);
				}
			} else {
				mUpdateNotification.contentView.setProgressBar(R.id.notification_progressbar, 100, percent, false);
				mUpdateNotification.contentView.setTextViewText(R.id.notification_title, getString(R.string.update_download_percent, percent + "%"));
			}

			mNotificationManager.notify(R.string.app_name, mUpdateNotification);
		}
	}

	private void installAPK(String apkPath) {
		// A package whose name or signature does not match is deleted instead of installed, and
		// the user sees the download error toast.
		if (!isSignedLikeThisApp(apkPath)) {
			new File(apkPath).delete();
			showToast(getString(R.string.update_download_error));
			return;
		}
		Intent intent = Utils.getInstallApkIntent(apkPath);
		// No installer is started when the helper returns no intent.
		if (intent != null) {
			startActivity(intent);
		}
	}

	// 校验安装包与当前应用的包名及签名一致
	private boolean isSignedLikeThisApp(String apkPath) {
		PackageManager pm = getPackageManager();
		// Reads the package name and signatures from the APK file itself. An unreadable file, a
		// file with no signatures, or a different package name fails at once.
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element in order, so both signature arrays must
			// have the same length and the same signatures in the same positions. A failed lookup
			// of the running app also returns false.
			return own.signatures != null && Arrays.equals(own.signatures, archive.signatures);
		} catch (NameNotFoundException e) {
			return false;
		}
	}
}
