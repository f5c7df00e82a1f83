/*
 * Gathers the app's per-user settings: login flags, saved account and password, session id and
 * token, server addresses, and contact names and phones for submissions. Most are kept through
 * MyApplication's preference helper, with defaults supplied at each read. Profile data comes from
 * a LoginResultEntity cached in a static field; when that field is empty, the profile is parsed
 * from JSON saved under "login_result_info_json" through ConfigManager. Profile getters return an
 * empty string, 0 or null when no profile is available, and the area lookups pick ancestors from
 * the profile's FATHER_NODES by code length.
 */
package com.seltero.clt.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.seltero.clt.application.MyApplication;
import com.seltero.clt.entity.AreaEntity;
import com.seltero.clt.entity.LoginResultEntity;

import java.util.ArrayList;

public class UserUtil {

	/**
	 * Defaults to true, so a fresh install counts as a first run until saveIsFirst(false) is
	 * stored.
	 */
	public static boolean isFirst() {
		return MyApplication.getPrefUtil().getBoolean("pre_key_is_first",
				true);
	}

	public static void saveIsFirst(boolean isFirst) {
		MyApplication.getPrefUtil().put("pre_key_is_first", isFirst);
	}
	public static boolean isRememberName() {
		// 是否记住用户名
		return MyApplication.getPrefUtil().getBoolean("pre_key_is_remember_name",
				true);
	}

	public static void setIsRememberName(boolean isFirst) {
		// 是否记住用户名
		MyApplication.getPrefUtil().put("pre_key_is_remember_name", isFirst);
	}

	public static String getLogin_account() {
		return MyApplication.getPrefUtil().getString("pre_key_login_account",
				"");
	}
	public static String getLogin_pwd() {
		return MyApplication.getPrefUtil().getString("pre_key_login_pwd",
				"");
	}

	public static void setLogin_account(String login_account) {
		MyApplication.getPrefUtil().put("pre_key_login_account", login_account);
	}
	public static void setLogin_pwd(String login_pwd) {
		MyApplication.getPrefUtil().put("pre_key_login_pwd", login_pwd);
	}

	/**
	 * In-memory copy of the login profile; getUserInfo fills it once from preferences and keeps it
	 * for the rest of the process unless setUserInfo replaces it.
	 */
	private static LoginResultEntity mUserInfo;


	public static String getUserName(Context context) {
		// getUserInfo is called twice, but the second call returns the object cached by the first.
		return (getUserInfo(context) != null) ? getUserInfo(context)
				.getUSER_NAME() : "";
	}
	public static String getORG_NAME(Context context) {
		return (getUserInfo(context) != null) ? getUserInfo(context)
				.getORG_NAME() : "";
	}
	public static String getDuty(Context context) {
		return (getUserInfo(context) != null) ? getUserInfo(context)
				.getPOST() : "";
	}
	public static String getMobilePhone(Context context) {
		return (getUserInfo(context) != null) ? getUserInfo(context)
				.getMOBILE() : "";
	}
	public static String getPhone(Context context) {
		return (getUserInfo(context) != null) ? getUserInfo(context)
				.getPHONE() : "";
	}
	public static String getEmail(Context context) {
		return (getUserInfo(context) != null) ? getUserInfo(context)
				.getEMAIL() : "";
	}


	public static String getMENU_ID(Context context) {
		return (getUserInfo(context) != null) ? getUserInfo(context)
				.getMENU_ID() : "";
	}

	/**
	 * Yields 0 when there is no profile or Utils.isValidString rejects the code; a non-numeric
	 * code makes Long.valueOf throw NumberFormatException.
	 */
	public static long getOUCODE(Context context) {
		long ouncode = 0;
		if (getUserInfo(context) != null) {
			String oucode = getUserInfo(context).getOUCODE();
			if (Utils.isValidString(oucode)) {
				ouncode = Long.valueOf(oucode);
			}
		}
		return ouncode;
	}

	public static String getUserId(Context context) {
		return (getUserInfo(context) != null) ? getUserInfo(context).getUSER_ID()
				: "";
	}

	public static String getJsessionid() {
		return MyApplication.getPrefUtil().getString("pre_key_jsessionid", "");
	}

	public static void setJsessionid(String jsessionid) {
		MyApplication.getPrefUtil().put("pre_key_jsessionid", jsessionid);
	}


	public static String getToken() {
		return MyApplication.getPrefUtil().getString("token", "");
	}

	public static void setToken(String tToken) {
		MyApplication.getPrefUtil().put("token", tToken);
	}


	public static String getUserOrg_code(Context context) {
		return (getUserInfo(context) != null) ? getUserInfo(context)
				.getORG_CODE() : "";
	}
	/**
	 * Only the stored session id decides this; the cached profile and the token are not consulted.
	 */
	public static boolean isLogined() {
		boolean isLogined = false;
		// 如果有JsessionId,认为已经登录
		String sessionID = getJsessionid();
		if (Utils.isValidString(sessionID)) {
			isLogined = true;
		}
		return isLogined;
	}




	public static String getHttpURL() {
		return MyApplication.getPrefUtil().getString("pre_key_http_url", "http://203.0.113.10:8090");
	}


	public static String getHomeURL() {
		return MyApplication.getPrefUtil().getString("pre_key_home_url", "http://203.0.113.10:8090");
	}



	public static String getHttpIP() {
		return MyApplication.getPrefUtil().getString("pre_key_http_ip", "203.0.113.20");
	}

	public static String getHttpPort() {
		return MyApplication.getPrefUtil().getString("pre_key_home_port", "8080");
	}

	/**
	 * When no URL is stored, the default is built from the current IP and port settings, joined as
	 * scheme, IP, colon, port and the /cltServices/services/clt path. So setHttpIP and setHttpPort
	 * change the default, while a stored URL overrides both.
	 */
	public static String getWebserviceURL() {
		return MyApplication.getPrefUtil().getString("pre_key_webservice_url",
						"http://"+getHttpIP()+":"+getHttpPort()+"/cltServices/services/clt");


	}
	public static void setHttpURL(String url) {
		MyApplication.getPrefUtil().put("pre_key_http_url", url);
	}

	public static void setHomeURL(String url) {
		MyApplication.getPrefUtil().put("pre_key_home_url", url);
	}
	public static void setHttpIP(String ip) {
		MyApplication.getPrefUtil().put("pre_key_http_ip", ip);
	}

	/**
	 * Writes the same key that getHttpPort reads, so the port feeds the default webservice URL.
	 */
	public static void setHttpPort(String port) {
		MyApplication.getPrefUtil().put("pre_key_home_port", port);
	}

	public static void setWebserviceURL(String url) {
		MyApplication.getPrefUtil().put("pre_key_webservice_url",
				url);
	}


	/**
	 * Walks the profile's FATHER_NODES in list order and returns the first node whose OUCODE has
	 * exactly length characters, or null when there is no profile or no match. With length 6, for
	 * example, a node with a six-character code is returned and codes of 2 or 4 characters are
	 * skipped.
	 */
	public static AreaEntity getUserAreaEntity(Context contex, int length) {
		if (getUserInfo(contex) != null) {
			ArrayList<AreaEntity> father_nodes = getUserInfo(contex)
					.getFATHER_NODES();
			int size = father_nodes.size();
			for (int i = 0; i < size; i++) {
				AreaEntity entity = father_nodes.get(i);
				String oucode = entity.getOUCODE();
				if (length == oucode.length()) {
					return entity;
				}
			}
		}
		return null;
	}

	// 获取用户所在省
	public static AreaEntity getProvince(Context contex) {
		// The wrappers below ask for code lengths 2, 4, 6, 9 and 12 in turn.
		return getUserAreaEntity(contex, 2);
	}

	// 获取用户所在市
	public static AreaEntity getCity(Context contex) {
		return getUserAreaEntity(contex, 4);
	}

	// 获取用户所在区县
	public static AreaEntity getArea(Context contex) {
		return getUserAreaEntity(contex, 6);
	}
	// 获取用户所在街道
	public static AreaEntity getStreet(Context contex) {
		return getUserAreaEntity(contex, 9);
	}
	// 获取用户所在小区
	public static AreaEntity getCommunity(Context contex) {
		return getUserAreaEntity(contex, 12);
	}

	/**
	 * Replaces only the in-memory copy; nothing is written to preferences, and passing null makes
	 * the next getUserInfo reload from the saved JSON.
	 */
	public static void setUserInfo(LoginResultEntity userInfo) {
		mUserInfo = userInfo;
	}

	public static LoginResultEntity getUserInfo(Context context) {
		if (null == mUserInfo) {
			// The profile JSON is read through ConfigManager rather than through
			// MyApplication.getPrefUtil(), which the other accessors here use.
			String userInfoJsonStr = ConfigManager
					.getStringSharedPreferences("login_result_info_json", context);

			// If nothing valid is saved, mUserInfo stays null and the next call tries again.
			if (Utils.isValidString(userInfoJsonStr)) {
				Gson gson = new Gson();
				mUserInfo = gson.fromJson(userInfoJsonStr, LoginResultEntity.class);
			}
		}
		return mUserInfo;
	}

	// 送底人联系方式
	public static String getHandicapped_submit_phone() {
		// Each submission contact value defaults to an empty string when it has never been set.
		return MyApplication.getPrefUtil().getString("pre_key_handicapped_submit_phone", "");
	}

	public static void setHandicapped_submit_phone(String phone) {
		MyApplication.getPrefUtil().put("pre_key_handicapped_submit_phone", phone);
	}
	// 送底人姓名
	public static String getHandicapped_submit_reporter() {
		return MyApplication.getPrefUtil().getString("pre_key_handicapped_submit_reporter", "");
	}

	public static void setHandicapped_submit_reporter(String reporter) {
		MyApplication.getPrefUtil().put("pre_key_handicapped_submit_reporter", reporter);
	}

	// 联系人联系方式
	public static String getCommunity_submit_phone() {
		return MyApplication.getPrefUtil().getString("pre_key_community_submit_phone", "");
	}

	public static void setCommunity_submit_phone(String phone) {
		MyApplication.getPrefUtil().put("pre_key_community_submit_phone", phone);
	}
	// 联系人姓名
	public static String getCommunity_submit_reporter() {
		return MyApplication.getPrefUtil().getString("pre_key_community_submit_reporter", "");
	}

	public static void setCommunity_submit_reporter(String reporter) {
		MyApplication.getPrefUtil().put("pre_key_community_submit_reporter", reporter);
	}
	// 街道层负责人
	public static String getCommunity_submit_leader() {
		return MyApplication.getPrefUtil().getString("pre_key_community_submit_leader", "");
	}

	public static void setCommunity_submit_leader(String leader) {
		MyApplication.getPrefUtil().put("pre_key_community_submit_leader", leader);
	}

}
