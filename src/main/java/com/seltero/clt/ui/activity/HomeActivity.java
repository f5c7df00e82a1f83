/*
 * Home screen that shows an eight-item menu grid, sends taps to feature screens, checks for app
 * updates, tracks GPS position, and exits on a double back press or a logout event. onCreate runs
 * in a fixed order. When online it first prompts for a gesture password and checks the version;
 * then it reads the menu permission flags, builds the grid list, binds the adapter, registers
 * listeners and the event bus, and starts location. An update goes from the version check through
 * the version dialog, and a warning when not on Wi-Fi, to a download that drives one notification.
 * It ends in an install only if the file's package name and signatures match this app. GPS fixes
 * are written to the static Constants.mLocation.
 */
package com.seltero.clt.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RemoteViews;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.seltero.clt.R;
import com.seltero.clt.constant.Constants;
import com.seltero.clt.db.DBManager;
import com.seltero.clt.entity.GridViewEntity;
import com.seltero.clt.entity.HandicappedEntity;
import com.seltero.clt.entity.VersionUpdateEntity;
import com.seltero.clt.entity.eventmsg.LogoutMsg;
import com.seltero.clt.http.callback.DownloadFileCallback;
import com.seltero.clt.http.callback.MyCallback;
import com.seltero.clt.http.manager.BusinessManager;
import com.seltero.clt.http.manager.FileManager;
import com.seltero.clt.http.request.RequestHandlerHolder;
import com.seltero.clt.http.request.impl.CheckUpdateRequest;
import com.seltero.clt.ui.adapter.GridViewAdapter;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HomeActivity extends BaseActivity {
	private static final String TAG = HomeActivity.class.getSimpleName();
	@Bind(R.id.m_grid_view)
	GridView mGridView;
	/**
	 * Starts at 0, so the first back press always falls outside the 3000 ms window and only shows
	 * the toast.
	 */
	private long mLastPressBackKeyTime;
	/**
	 * The adapter uses this list directly, and doItemClick indexes it by grid position, so its
	 * order must match the grid.
	 */
	private ArrayList<GridViewEntity> mGridViewEntity = new ArrayList<GridViewEntity>();
	private GridViewAdapter mGridViewAdapter;
	/**
	 * These three flags default to true and are overwritten in initData before initGridViewData
	 * reads them to pick icons; doItemClick reads them again to allow or refuse a screen.
	 */
	private boolean mIsShowQuery = true;
	private boolean mIsCommunity_survey = true;
	private boolean mIsHandicapped_research = true;

	private LocationManager mLocationManager;

	private VersionInfoDialog mVersionInfoDialog;

	/**
	 * Shared between the dialog listeners, the download and refreshNotification. It is set in
	 * showUpdateDialog and read later at click or completion time, not captured, so a later
	 * showUpdateDialog call changes which file they use.
	 */
	private String mUpdateFileName;

	/**
	 * Handle of the running download, kept so onError can cancel it.
	 */
	private HttpHandler mDownloadHH;

	/**
	 * Both are set in createNotification when the download starts; refreshNotification does
	 * nothing while mUpdateNotification is still null.
	 */
	private NotificationManager mNotificationManager;
	private Notification mUpdateNotification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		ButterKnife.bind(this);
		// The gesture-password prompt and the version check run only when a network is connected;
		// an offline start skips both.
		if (Utils.isNetworkConnected(HomeActivity.this)) {
			String isFirstLogin = ConfigManager
					.getStringSharedPreferences("first_login",
							HomeActivity.this);
			// The prompt appears until the first_login preference holds a valid string, which only
			// the "不再提醒" button writes.
			if (!Utils.isValidString(isFirstLogin)) {
				showDialog();
			}
			// 在线检查版本更新
			checkUpdate();

		}

		// initData must come before setGridViewAdapter because it fills mGridViewEntity, which the
		// adapter is built on; initListener needs mGridView bound by ButterKnife above.
		initData();
		initView();
		// 设置adapter
		setGridViewAdapter();
		initListener();
		initLocation();
	}

	/**
	 * Asks the user to set a gesture password. The confirm button only opens GestureEditActivity
	 * and stores nothing, so the prompt comes back on the next online start until the other button
	 * is used.
	 */
	public void showDialog() {
		new AlertDialog.Builder(HomeActivity.this)
				.setTitle("提示")
				.setMessage("您并未设置手势密码是否现在去设置?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setClass(HomeActivity.this,
								GestureEditActivity.class);
						startActivity(intent);// 设置手势

					}
				})
				.setNegativeButton("不再提醒",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Writing any valid string under first_login stops onCreate from
								// showing this prompt again.
								ConfigManager.setStringSharedPreferences(
										"first_login", "Has Login",
										HomeActivity.this);
							}
						}).show();
	}

	/**
	 * Compares the installed version from Utils.getVersion with the server's VERSION and opens the
	 * update dialog only when the server is strictly newer.
	 */
	private void checkUpdate() {
		final double version = Utils.getVersion(HomeActivity.this);
		RequestHandlerHolder rhh = new RequestHandlerHolder();
		rhh.mHttpHandler = BusinessManager.getInstance(HomeActivity.this)
				.checkAppVersion(new CheckUpdateRequest(UserUtil.getToken()),
						new MyCallback<VersionUpdateEntity>() {

							@Override
							public void onGetOrgResponse(
									ResponseInfo<String> responseInfo) {

							}

							@Override
							public void onSuccess(String result, String action) {

							}

							@Override
							public void onSuccess(
									VersionUpdateEntity result, String action) {
								if (result != null) {
									LogUtil.i(TAG, "version = " + version);
									LogUtil.i(TAG,
											"result.getVERSION() = "
													+ result.getVERSION());
									// For example, installed 1.2 against server 1.3 gives false,
									// so the dialog is shown; equal versions or an older server
									// give true and nothing happens.
									boolean isNewVersion = version >= result
											.getVERSION();
									if (!isNewVersion) {
										showUpdateDialog(result);
									}
								}
							}

							@Override
							public void onError(String error, String action) {
							}

							@Override
							public void onFinished() {
								// Runs after success or error alike, so any progress dialog is
								// dismissed in both cases.
								dismissProgress();
							}
						});

	}

	/**
	 * Returns without showing anything when the entity is null or has an empty URL.
	 */
	private void showUpdateDialog(VersionUpdateEntity versionInfo) {
		if (versionInfo == null) {
			return;
		}
		final String downLoadUrl = versionInfo.getURL();
		if (TextUtils.isEmpty(downLoadUrl)) {
			return;
		}
		// A new timestamped file name is made on each call, so repeated update offers download to
		// separate files, for example "<app name>_<millis>.apk".
		mUpdateFileName = getString(R.string.app_name) + "_" + System.currentTimeMillis() + ".apk";
		// The dialog and its listener are built once and reused. Only the button tag and the text
		// are refreshed on each call, so the listener reads the current entity from the tag.
		if (mVersionInfoDialog == null) {
			mVersionInfoDialog = new VersionInfoDialog(this);
			mVersionInfoDialog.setTitle(getString(R.string.update_title_choose));
			mVersionInfoDialog
					.setUpdateBtnListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							VersionUpdateEntity verInfo = (VersionUpdateEntity) view
									.getTag();
							if (verInfo != null) {
								// On Wi-Fi the download starts at once; otherwise the user must
								// confirm in showNetWarnDialog first.
								if (NetUtil.isWifiConnected(HomeActivity.this)) {
									// WIFI状态直接下载
									downloadApkByNotification(verInfo.getURL(), mUpdateFileName);
								} else {
									// 非WIFI状态时提示下载风险
									showNetWarnDialog(verInfo);
								}
							} else {
								showToast(getString(R.string.update_download_error));
							}
							// The dialog closes on every click, including the error-toast path.
							mVersionInfoDialog.dismiss();
						}
					});
		}
		mVersionInfoDialog.setUpdateBtnTag(versionInfo);
		mVersionInfoDialog
				.setData(Utils.replaceNextLineSymbol(versionInfo.getTEXT()));
		mVersionInfoDialog.show();
	}

	/**
	 * Confirm dialog shown before downloading over a non-Wi-Fi connection; the entity rides on the
	 * OK button's tag and is read back in the click handler.
	 */
	private void showNetWarnDialog(VersionUpdateEntity versionInfo) {
		final CommonTip2BtnDialog netWarnDialog = new CommonTip2BtnDialog(this);
		netWarnDialog.setTipMsg(getString(R.string.update_download_not_wifi_tip));
		netWarnDialog.setCancelable(true);
		netWarnDialog.setOkBtnTag(versionInfo);
		netWarnDialog.setOkBtnListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				VersionUpdateEntity verInfo = (VersionUpdateEntity) view.getTag();
				// Uses mUpdateFileName as it stands at click time, which is the name set by the
				// most recent showUpdateDialog.
				downloadApkByNotification(verInfo.getURL(), mUpdateFileName);
				netWarnDialog.dismiss();
			}
		});
		netWarnDialog.show();
	}

	/**
	 * Each menu flag comes from Utils.isShowMenu with a fixed key; the flags must be set before
	 * initGridViewData, which chooses icons from them.
	 */
	private void initData() {
		mIsCommunity_survey = Utils.isShowMenu(this,
				"402898f751e7da310151e7da319c0000");
		mIsHandicapped_research = Utils.isShowMenu(this,
				"402898f751c2442b0151c2442b780000");
		mIsShowQuery = Utils.isShowMenu(this, "402898c738ffba680138ffba68a30000");
		initGridViewData();
		DBManager.resetDB();
	}

	private void initView() {

	}

	private void initListener() {
		// 注册事件总线
		EventBusWrapper.getInstance().getEventBus().register(this);
		// The position passed in is the index into mGridViewEntity, not the entity id.
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				doItemClick(position);
			}
		});

	}

	@NonNull
	private String jumpToLoginActivity() {
		String strWithoutNetLoginFailure = getString(R.string.login_token_invalidate);
		String username = ConfigManager.getStringSharedPreferences("user_name",
				HomeActivity.this);
		String gesturePassword = ConfigManager.getStringSharedPreferences(
				username, HomeActivity.this);
		if (gesturePassword.equals("")) {
			Intent intent = new Intent();
			intent.putExtra("isFromCheckLogin", true);
			intent.setClass(this,
					LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("isFromCheckLogin", true);
			intent.setClass(this,
					GestureVerifyActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		return strWithoutNetLoginFailure;
	}

	/**
	 * Routes a tap by the entity id (1 to 8, set in initGridViewData) rather than by position.
	 * Every item needs a network connection; while the WithouNetWorkLogin flag is set, any online
	 * tap goes to re-login instead of its screen.
	 */
	private void doItemClick(int position) {
		// With the list built in id order, position 0 maps to id 1 and position 7 to id 8.
		GridViewEntity gridViewEntity = this.mGridViewEntity.get(position);
		if (gridViewEntity != null) {
			String name = gridViewEntity.getName();
			int id = gridViewEntity.getId();
			LogUtil.d(TAG, "id: " + id + " name:" + name);
			Intent intent = new Intent();
			intent.putExtra("intent_key_title", name);
			switch (id) {
				case 1: {
					if (Utils.isNetworkConnected(this)) {
						if (Constants.WithouNetWorkLogin) {
							jumpToLoginActivity();
						} else {
							// 联网登录状态
							intent.setClass(HomeActivity.this,
									NewsActivity.class);
							startActivity(intent);
						}
					} else {
						showToast(R.string.without_network);
					}
					break;
				}
				case 2: {//信息查询
					if (Utils.isNetworkConnected(this)) {
						if (Constants.WithouNetWorkLogin) {
							jumpToLoginActivity();
						} else {
							// 联网登录状态
							if (mIsShowQuery) {
								intent.setClass(HomeActivity.this,
										QueryActivity.class);
								startActivity(intent);
							} else {
								showToast(R.string.no_permissions_text);
							}
						}
					} else {
						showToast(R.string.without_network);
					}
					break;
				}
				case 3: {
					if (Utils.isNetworkConnected(this)) {
						if (Constants.WithouNetWorkLogin) {
							jumpToLoginActivity();
						} else {
							openActivity(ContactMainActivity.class);
						}
					} else {
						showToast(R.string.without_network);
					}
					break;
				}
				case 4: {//社区调研
					if (Utils.isNetworkConnected(this)) {
						if (Constants.WithouNetWorkLogin) {
							jumpToLoginActivity();
						} else {
							if (mIsCommunity_survey) {
								intent.setClass(HomeActivity.this,
										CommunitySurveyActivity.class);
								startActivity(intent);
							} else {
								showToast(R.string.no_permissions_text);
							}

						}
					} else {
						showToast(R.string.without_network);
					}
					break;
				}
				case 5: {
					if (Utils.isNetworkConnected(this)) {
						if (Constants.WithouNetWorkLogin) {
							jumpToLoginActivity();
						} else {
							if (mIsHandicapped_research) {
								intent.setClass(HomeActivity.this,
										HandicappedSurveyActivity.class);
								startActivity(intent);
							} else {
								showToast(R.string.no_permissions_text);
							}
						}
					} else {
						// 离线时使用本地数据库中的数据
						List<HandicappedEntity> list = DBManager.getInstance(
								this).getALL(HandicappedEntity.class);
						// Item 5 is the only one with an offline path: it opens the survey screen
						// from locally stored HandicappedEntity rows, and a null list means
						// nothing was downloaded.
						if (list == null) {
							showToast("请先在联网情况下载数据，才能离线使用");
						} else {
							intent.setClass(HomeActivity.this,
									HandicappedSurveyActivity.class);
							startActivity(intent);
						}
					}
					break;
				}
				case 6: {//数据报表
					if (Utils.isNetworkConnected(this)) {
						if (Constants.WithouNetWorkLogin) {
							jumpToLoginActivity();
						} else {
							intent.setClass(HomeActivity.this,
									RePortActivity.class);
							startActivity(intent);
						}
					} else {
						showToast(R.string.without_network);
					}
					break;
				}
				case 7: {
					if (Utils.isNetworkConnected(this)) {
						if (Constants.WithouNetWorkLogin) {
							jumpToLoginActivity();
						} else {
							intent.setClass(HomeActivity.this,
									LookActivity.class);
							startActivity(intent);
						}
					} else {
						showToast(R.string.without_network);
					}
					break;
				}
				case 8: {//更多
					if (Utils.isNetworkConnected(this)) {
						if (Constants.WithouNetWorkLogin) {
							jumpToLoginActivity();
						} else {
							intent.setClass(HomeActivity.this,
									MoreActivity.class);
							startActivity(intent);
						}
					} else {
						showToast(R.string.without_network);
					}
					break;
				}
			}
		}
	}

	/**
	 * Rebuilds the fixed eight-entry menu after clearing, so repeated calls do not duplicate
	 * items. Items 2, 4 and 5 swap to an "_un" icon when their permission flag is false, but they
	 * are always added.
	 */
	private void initGridViewData() {
		mGridViewEntity.clear();
		GridViewEntity gridViewEntity = new GridViewEntity();
		gridViewEntity.setIconId(R.drawable.ic_abjk);
		gridViewEntity.setId(1);
		gridViewEntity.setName(getString(R.string.home_menu_news));
		mGridViewEntity.add(gridViewEntity);
		gridViewEntity = new GridViewEntity();
		if (mIsShowQuery) {
			gridViewEntity.setIconId(R.drawable.ic_jxjs);
		} else {
			gridViewEntity.setIconId(R.drawable.ic_jxjs_un);
		}
		gridViewEntity.setId(2);
		gridViewEntity.setName(getString(R.string.home_menu_query));
		mGridViewEntity.add(gridViewEntity);
		gridViewEntity = new GridViewEntity();
		gridViewEntity.setIconId(R.drawable.ic_yctx);
		gridViewEntity.setId(3);
		gridViewEntity.setName(getString(R.string.home_menu_contacts));
		mGridViewEntity.add(gridViewEntity);
		gridViewEntity = new GridViewEntity();
		if (mIsCommunity_survey) {
			gridViewEntity.setIconId(R.drawable.ic_maintenance);
		} else {
			gridViewEntity.setIconId(R.drawable.ic_maintenance_un);
		}
		gridViewEntity.setId(4);
		gridViewEntity.setName(getString(R.string.home_menu_community_survey));
		mGridViewEntity.add(gridViewEntity);
		gridViewEntity = new GridViewEntity();
		if (mIsHandicapped_research) {
			gridViewEntity.setIconId(R.drawable.ic_laxf);
		} else {
			gridViewEntity.setIconId(R.drawable.ic_laxf_un);
		}
		gridViewEntity.setId(5);
		gridViewEntity.setName(getString(R.string.home_menu_handicapped_survey));
		mGridViewEntity.add(gridViewEntity);
		gridViewEntity = new GridViewEntity();
		gridViewEntity.setIconId(R.drawable.baobiao);
		gridViewEntity.setId(6);
		gridViewEntity.setName(getString(R.string.home_menu_report));
		mGridViewEntity.add(gridViewEntity);
		gridViewEntity = new GridViewEntity();
		gridViewEntity.setIconId(R.drawable.check);
		gridViewEntity.setId(7);
		gridViewEntity.setName(getString(R.string.home_menu_look));
		mGridViewEntity.add(gridViewEntity);
		gridViewEntity = new GridViewEntity();
		gridViewEntity.setIconId(R.drawable.ic_monitor);
		gridViewEntity.setId(8);
		gridViewEntity.setName(getString(R.string.home_menu_more));
		mGridViewEntity.add(gridViewEntity);
	}

	/**
	 * The first call creates and attaches the adapter; later calls only notify it, which relies on
	 * mGridViewEntity being the same list object the adapter holds.
	 */
	private void setGridViewAdapter() {
		if (mGridViewAdapter == null) {
			mGridViewAdapter = new GridViewAdapter(this, mGridViewEntity);
			mGridView.setAdapter(mGridViewAdapter);
		} else {
			mGridViewAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Exit needs two back presses within 3000 ms. A press at t shows the toast and stores
			// t; a second press at t+2000 calls clearAndExit, while one at t+3500 shows the toast
			// again and restarts the window.
			if (System.currentTimeMillis() - mLastPressBackKeyTime > 3000L) {
				showToast(R.string.press_again_exit);
				mLastPressBackKeyTime = System.currentTimeMillis();
			} else {
				clearAndExit();
			}
			// The back key is always consumed here, so the default back handling never runs.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	/**
	 * 清除token等信息并退出
	 */
	private void clearAndExit() {
		LogUtil.d(TAG, "clearAndExit");
		// 清除JSESSIONID等
		UserUtil.setJsessionid("");
		UserUtil.setToken("");
		// 清除用户信息
		UserUtil.setUserInfo(null);
		// 清除本地登录信息
		ConfigManager.setStringSharedPreferences(
				"login_result_info_json", "", this);
		// Unregistered here and again in onDestroy, which also covers the other ways this screen
		// ends.
		EventBusWrapper.getInstance().getEventBus().unregister(this);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBusWrapper.getInstance().getEventBus().unregister(this);
		// Stops the GPS updates and status callbacks that initLocation registered.
		if (mLocationManager != null) {
			mLocationManager.removeUpdates(locationListener);
			mLocationManager.removeGpsStatusListener(listener);
		}
	}

	/**
	 * Event bus handler for LogoutMsg, delivered on the main thread by the onEventMainThread
	 * naming convention; it clears the session and closes this screen like a double back press.
	 */
	public void onEventMainThread(LogoutMsg event) {
		clearAndExit();
	}

	/**
	 * 获取LocationManager服务，GPS已开启时请求位置更新，否则跳转到GPS设置界面
	 */
	private void initLocation() {
		// Kept in a field so the listeners and onDestroy can use the same manager.
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		boolean enabled = mLocationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		if (!enabled) {
			Toast.makeText(this, "请开启GPS", Toast.LENGTH_SHORT).show();
			// 返回开启GPS导航设置界面
			Intent intent = new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			// With GPS off this returns after opening settings, so neither the status listener nor
			// location updates are registered in this call.
			startActivityForResult(intent, 0);
			return;
		} else {
			// The best enabled provider that fits getCriteria only seeds the first fix; ongoing
			// updates below come from GPS_PROVIDER directly.
			String provider = mLocationManager.getBestProvider(getCriteria(), true);
			// 并获取最后一次的经纬度
			Location location = mLocationManager.getLastKnownLocation(provider);
			updateLocation(location);
			mLocationManager.addGpsStatusListener(listener);
/*
 * 3:最小时间间隔 单位为毫秒 如果为0则为最快
 * 4:最小位置间隔 单位为米 如果为0则为最快 ，取最小值 其中任意一值如果不满足都不会获取最新的位置更新
 */
			mLocationManager
					.requestLocationUpdates(LocationManager.GPS_PROVIDER,
							1000, 1, locationListener);
		}
	}

	/**
	 * Every callback that has a position funnels it through updateLocation, so Constants.mLocation
	 * tracks the latest fix, or null after the provider is disabled.
	 */
	private LocationListener locationListener = new LocationListener() {

		// Provider的状态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			switch (status) {
				// GPS状态为可见时
				case LocationProvider.AVAILABLE:
					Log.i(TAG, "当前GPS状态为可见状态");
					break;
				// GPS状态为服务区外时
				case LocationProvider.OUT_OF_SERVICE:
					Log.i(TAG, "当前GPS状态为服务区外状态");
					break;
				// GPS状态为暂停服务时
				case LocationProvider.TEMPORARILY_UNAVAILABLE:
					Log.i(TAG, "当前GPS状态为暂停服务状态");
					break;
			}
		}

		// Provider被enable时触发此函数，比如GPS被打开
		@Override
		public void onProviderEnabled(String provider) {

			// When a provider comes back on, its last known fix is stored right away instead of
			// waiting for the next update.
			Location location = mLocationManager.getLastKnownLocation(provider);
			updateLocation(location);
		}

		// Provider被disable时触发此函数，比如GPS被关闭
		@Override
		public void onProviderDisabled(String provider) {
			// Clears the shared location so it does not keep a stale fix while GPS is off.
			updateLocation(null);

		}

		// 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
		@Override
		public void onLocationChanged(Location location) {

			updateLocation(location);

			Log.i(TAG, "时间：" + location.getTime());
			Log.i(TAG, "经度：" + location.getLongitude());
			Log.i(TAG, "纬度：" + location.getLatitude());
			Log.i(TAG, "海拔：" + location.getAltitude());

		}
	};

	/**
	 * Registered in initLocation and removed in onDestroy; only the satellite-status event does
	 * any work.
	 */
	GpsStatus.Listener listener = new GpsStatus.Listener() {
		@Override
		public void onGpsStatusChanged(int event) {
			switch (event) {
				// 第一次定位
				case GpsStatus.GPS_EVENT_FIRST_FIX:
					break;
				// 卫星状态改变
				case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
					// Walks the current satellite list, bounded by getMaxSatellites; the count is
					// local to this event.
					GpsStatus gpsStatus = mLocationManager.getGpsStatus(null);
					int maxSatellites = gpsStatus.getMaxSatellites();
					Iterator<GpsSatellite> iters = gpsStatus.getSatellites()
							.iterator();
					int count = 0;
					while (iters.hasNext() && count <= maxSatellites) {
						GpsSatellite satellite = iters.next();
						count++;
					}
					break;
				// 定位启动
				case GpsStatus.GPS_EVENT_STARTED:
					break;
				// 定位结束
				case GpsStatus.GPS_EVENT_STOPPED:
					break;
			}

		}
	};

	/**
	 * Stores the fix, or null, in the static Constants.mLocation.
	 */
	private void updateLocation(Location location) {

		Constants.mLocation = location;
		if (Constants.mLocation != null) {
		}

	}

	/**
	 * @return 当前的定位信息的条件
	 */
	private Criteria getCriteria() {
		// Asks for a fine-accuracy, low-power, no-cost provider that need not report speed,
		// bearing or altitude.
		Criteria criteria = new Criteria();
		// 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		// 设置是否要求速度
		criteria.setSpeedRequired(false);
		// 设置是否允许运营商收费
		criteria.setCostAllowed(false);
		// 设置是否需要方位信息
		criteria.setBearingRequired(false);
		// 设置是否需要海拔信息
		criteria.setAltitudeRequired(false);
		// 设置对电源的需求
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		return criteria;
	}

   /**
    * Downloads the APK into FileManager.APP_PKG_DOWNLOAD_PATH and reports through a single
    * notification. onStart creates it, onLoading updates the percentage, and onSuccess sets it to
    * done and schedules the install. onError either installs or marks the notification failed.
    */
   private void downloadApkByNotification(String downLoadUrl, final String fileName) {
		// 确保下载目录存在
		File downloadDir = new File(FileManager.APP_PKG_DOWNLOAD_PATH);
		// If the directory is missing and cannot be created, the user is told the storage is not
		// ready and no download starts.
		if (!downloadDir.exists() || !downloadDir.isDirectory()) {
			boolean result = downloadDir.mkdirs();
			if (!result) {
				showToast(getString(R.string.update_sd_card_not_ready));
				return;
			}
		}
		mDownloadHH = FileManager.getInstance(HomeActivity.this)
				.downloadFile(downLoadUrl,
						FileManager.APP_PKG_DOWNLOAD_PATH + fileName, true,
						new DownloadFileCallback<ResponseInfo<File>>() {

							@Override
							public void onStart() {
								createNotification(fileName);
							}

							@Override
							public void onLoading(long total, long current,
												  boolean isUploading) {
								// Multiplying before dividing keeps the fraction. For example,
								// total 2000 and current 500 give 25.0, shown as 25%.
								double progress = (100 * current) / (double) total;
								refreshNotification(progress);
							}

							@Override
							public void onSuccess(
									ResponseInfo<File> responseInfo,
									String action) {
								// Passing 100 switches the notification to its finished state and
								// lets a tap install the file.
								refreshNotification(100);
								// The install screen is started 3 seconds later, without holding
								// up the main thread that delivers this callback.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										installAPK(FileManager.APP_PKG_DOWNLOAD_PATH + fileName);
									}
								}, 3000);
							}

							@Override
							public void onSuccess(String strResult,
												  String action) {

							}

							@Override
							public void onError(String error, String action) {
								// An error string of "416" is handled like a finished download:
								// the progress notification is removed and the existing file goes
								// to installAPK, which still checks the signatures.
								if ("416".equals(error)) {
									//清除通知
									if (mNotificationManager != null) {
										mNotificationManager.cancel(R.string.app_name);
									}
									installAPK(FileManager.APP_PKG_DOWNLOAD_PATH + fileName);
								} else {
									// Any other error stops the transfer and turns the
									// notification into the error message through the -1 code.
									if (mDownloadHH != null) {
										mDownloadHH.cancel();
									}
									//更新通知状态
									refreshNotification(-1);
								}
							}

							@Override
							public void onFinished() {
							}
						});
	}

	/**
	 * 创建一个notification
	 */
	public void createNotification(String fileName) {
		// Uses the RemoteViews layout download_notification_layout, whose progress bar and title
		// refreshNotification updates later.
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		//定义Notification的各种属性
		mUpdateNotification = new Notification();
		mUpdateNotification.icon = R.drawable.ic_launcher;
		mUpdateNotification.tickerText = getString(R.string.update_download_begin, fileName);
		mUpdateNotification.when = System.currentTimeMillis();
		// The resource id R.string.app_name doubles as the notification id, so cancel and every
		// later notify here target the same single notification.
		mUpdateNotification.contentView = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
		// 清除之前的通知
		mNotificationManager.cancel(R.string.app_name);
		// 调用mNotificationManager的notify()方法通知用户生成标题栏消息通知
		mNotificationManager.notify(R.string.app_name, mUpdateNotification);
	}

	/**
	 * 刷新Notification的UI
	 */
	private void refreshNotification(double progress) {
		// The progress is truncated to an int and treated as one of three cases: -1 for an error
		// title, 100 for completion, and anything else as a progress percentage. For example, 99.7
		// shows as 99%.
		int percent = (int) progress;
		LogUtil.d(TAG, "progress: " + progress);
		LogUtil.d(TAG, "percent: " + percent);
		if (mUpdateNotification != null) {
			if (-1 == percent) {
				mUpdateNotification.contentView.setTextViewText(
						R.id.notification_title,
						getString(R.string.update_download_error));
			} else if (100 == percent) {
				mUpdateNotification.contentView.setProgressBar(
						R.id.notification_progressbar, 100, percent, false);
				// Builds the path from mUpdateFileName, so it refers to the file of the latest
				// showUpdateDialog call.
				String apkPath = FileManager.APP_PKG_DOWNLOAD_PATH + mUpdateFileName;
				// The install click is attached only when the file passes isSignedLikeThisApp and
				// Utils returns an intent; otherwise the finished notification keeps its bar at
				// 100 with no click action.
				Intent notificationIntent = isSignedLikeThisApp(apkPath)
						? Utils.getInstallApkIntent(apkPath) : null;
				if (notificationIntent != null) {
					PendingIntent intent = PendingIntent.getActivity(
							HomeActivity.this, 0, notificationIntent, 0);
					mUpdateNotification.contentView.setTextViewText(
							R.id.notification_title,
							getString(R.string.update_download_finish));
					mUpdateNotification.contentView.setOnClickPendingIntent(
							R.id.update_notification_layout, intent);
				}
			} else {
				mUpdateNotification.contentView.setProgressBar(
						R.id.notification_progressbar, 100, percent, false);
				mUpdateNotification.contentView.setTextViewText(
						R.id.notification_title, getString(R.string.update_download_percent, (percent + "%")));
			}
			// Re-posting under the same id replaces the shown notification with the updated views.
			mNotificationManager.notify(R.string.app_name, mUpdateNotification);
		}
	}

	/**
	 * 下载成功后安装APK的逻辑
	 */
	private void installAPK(String apkPath) {
		// A file that fails the package and signature check is not offered for install, and the
		// user sees the download error message.
		if (!isSignedLikeThisApp(apkPath)) {
			showToast(getString(R.string.update_download_error));
			return;
		}
		Intent i = Utils.getInstallApkIntent(apkPath);
		if (i != null) {
			startActivity(i);
		}
	}

	/**
	 * 校验APK包名和签名与当前应用一致
	 */
	private boolean isSignedLikeThisApp(String apkPath) {
		// Accepts the APK only if it can be parsed, has at least one signature, declares this
		// app's package name, and has a signature array equal to the installed app's.
		PackageManager pm = getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo ownInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so both arrays must have the same length
			// and the same signatures in the same order.
			return ownInfo.signatures != null
					&& Arrays.equals(ownInfo.signatures, archiveInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// If the running app's own package cannot be found, the file is rejected.
			return false;
		}
	}

}
