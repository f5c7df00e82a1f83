package com.seltero.clt.utils.prefrence;

/**
 * 
 * @Description: SharedPerferences保存的键值
 */
public class PrefConst {

	/** 保存偏好的文件名 */
	public static final String PREFERENCE_FILENAME = "base_project_preference";

	/** 用户当前的token */
	public static final String PRE_TOKEN = "token";

	/** HttpUrl */
	public static final String PRE_HTTP_URL = "pre_key_http_url";

	/** HomeUrl */
	public static final String PRE_HOME_URL = "pre_key_home_url";
	/** Home端口号 */
	public static final String PRE_HOME_PORT = "pre_key_home_port";
	/** Http IP */
	public static final String PRE_HTTP_IP = "pre_key_http_ip";

	/** WebServiceUrl */
	public static final String PRE_WEBSERVICE_URL = "pre_key_webservice_url";

	/** 用户登录帐号 */
	public static final String PRE_LOGIN_ACCOUNT = "pre_key_login_account";

	/** 用户登录密码 */
	public static final String PRE_LOGIN_PWD = "pre_key_login_pwd";
	/** 用户名称 */
	public static final String PRE_NAME = "pre_key_name";
	/** 用户Id */
	public static final String PRE_ID = "pre_key_id";

	/** 是否是第一次使用 */
	public static final String PRE_IS_FIRST = "pre_key_is_first";

	/** SESSIONID */
	public static final String PRE_JSESSIONID = "pre_key_jsessionid";

	/** USER_TOKEN */
	public static final String PRE_USER_TOKEN = "pre_key_user_token";

	/** 记住用户名 */
	public static final String PRE_IS_REMEMBER_NAME = "pre_key_is_remember_name";
	/** 社区提交的上报人 */
	public static final String PRE_COMMUNITY_SUBMIT_REPORTER = "pre_key_community_submit_reporter";
	/** 社区提交的领导 */
	public static final String PRE_COMMUNITY_SUBMIT_LEADER = "pre_key_community_submit_leader";
	/** 社区提交的号码 */
	public static final String PRE_COMMUNITY_SUBMIT_PHONE = "pre_key_community_submit_phone";
	/** 残疾人提交的上报人 */
	public static final String PRE_HANDICAPPED_SUBMIT_REPORTER = "pre_key_handicapped_submit_reporter";

	/** 残疾人提交的号码 */
	public static final String PRE_HANDICAPPED_SUBMIT_PHONE = "pre_key_handicapped_submit_phone";
}
