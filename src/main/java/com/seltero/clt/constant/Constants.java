/*
 * Holds the app-wide constants and a small amount of shared mutable static state. Most members are
 * fixed keys: names of stored config entries, Intent extra keys, server response fields, JSON
 * field names and numeric or string status codes. The non-final fields are process-wide settings
 * that any class can read and reassign. The server addresses are built from the IP and port that
 * UserUtil returns when the class is first loaded, and refreshIPAndPort rebuilds them from new
 * values.
 */
package com.seltero.clt.constant;

import android.location.Location;

import com.seltero.clt.entity.LoginResultEntity;
import com.seltero.clt.utils.LogUtil;
import com.seltero.clt.utils.UserUtil;

import java.util.ArrayList;

/**
 * Has no instance state: every member is static, so a change made through one reference is seen by
 * every caller in the process.
 */
public class Constants {
    /**
     * Evaluates to "Constants" and is used as the log tag in refreshIPAndPort.
     */
    public static final String TAG = Constants.class.getSimpleName();
    public static final String AND = "&";
    public static final String EQUAL = "=";
    public static final String COMMA = ",";
    public static final String DOLLAR = "$";
    public static final String NAME_SPACE = "http://203.0.113.20:8080/cltServices/services/clt";
    public static final String METHOD_NAME_SYNDOWNSTATUS = "synDownStatus";
    /**
     * Field names read from server replies. The numeric values of the code field are declared just
     * below as TOKEN_ERROR_CODE and SUCCESS_CODE.
     */
    public static final String RESPONSE_PARAM_BODY = "body";
    public static final String RESPONSE_PARAM_CODE = "code";
    public static final String RESPONSE_PARAM_MSG = "msg";
    public static final String RESPONSE_PARAM_TOKEN = "token";
    public static final String RESPONSE_PARAM_TOTAL = "total";
    /**
     * Ints, unlike the String error codes further down, so a parsed code must be compared as a
     * number.
     */
    public static final int TOKEN_ERROR_CODE = 10002;
    public static final int SUCCESS_CODE = 10000;

    /**
     * 首次登陆标志
     */
    public static final String CONFIG_ATTR_FIRST_LOGIN = "first_login";

    /**
     * 配置文件名
     */
    public static final String CONFIG_FILE_NAME = "clt_config";

    /**
     * 登录成功的返回信息
     */
    public static final String CONFIG_ATTR_LOGIN_RESULT_INFO_JSON = "login_result_info_json";

    /**
     * 当前有效的计划信息
     */
    public static final String CONFIG_ATTR_CURRENT_ACTIVE_INFO_JSON = "current_active_info_json";

    /**
     * 配置文件中的记住密码
     */
    public static final String CONFIG_ATTR_NAME_IS_REMEMBER = "is_remember";

    /**
     * 配置文件中的保存的密码
     */
    public static final String CONFIG_ATTR_NAME_PWD = "password";

    /**
     * 配置文件中的保存用户名
     */
    public static final String CONFIG_ATTR_NAME_USER_NAME = "user_name";

    /**
     * 配置文件中的是否保存下载标志
     */
    public static final String CONFIG_ATTR_NAME_HASDOWN = "hasdown";

    /**
     * Shares the string "token" with RESPONSE_PARAM_TOKEN, so the stored config key and the
     * response field have identical text while serving different lookups.
     */
    public static final String CONFIG_ATTR_NAME_TOKEN = "token";


    /**
     * 是否支持补填日期 true支持补填    false只显示当天列表
     */
    public static  boolean isSupportAddAge = true;

    /**
     * These switches are static and not final, so reassigning one changes behaviour for the whole
     * process until it is reassigned again.
     */
    public static  boolean isUseSystemCamera = false;

    public static  boolean isSupportSubmittedEdit = false;

    public static  boolean isSupportPage = false;

    private static LoginResultEntity mUserInfo = null;

    /**
     * News paging starts at 1 while divider paging starts at 0. A caller must use the start value
     * that matches the list it pages, or it skips or repeats the first page.
     */
    public static final int NEWS_PAGE_NUM_START_NUM = 1;
    public static final int DIVIDER_PAGE_NUM_START_NUM = 0;
    /**
     * News pages fetch 5 rows and other lists 10.
     */
    public static final int NEWS_PAGE_SIZE = 5;
    public static final int NORMAL_PAGE_SIZE = 10;

    //数据来源类型
    public static final int HTTP = 1;
    /**
     * HTTP is 1 and HTTPS is 0, the reverse of POST 0 and GET 1 below, so these int flags must not
     * be swapped between the two groups.
     */
    public static final int HTTPS = 0;

    /**
     * Post请求
     */
    public static final int POST = 0;
    /**
     * Get请求
     */
    public static final int GET = 1;

    /**
     * 默认IP地址
     */
    public static String mDefaultIP = UserUtil.getHttpIP();
    /**
     * Read once from UserUtil when the class is loaded. After that it changes only through
     * refreshIPAndPort.
     */
    public static String mDefaultPort = UserUtil.getHttpPort();

    /**
     * 布尔值默认为0
     */
    public static final int ERROR = 0;
    /**
     * As ints, ERROR is 0 and SUCCESS is 1. The String pair below uses the opposite meaning
     * (SUCCESS_STR "0", FAIL_STR "1"), so "0" as a string means success while 0 as an int means
     * error.
     */
    public static final int SUCCESS = 1;

    /**
     * http连接问题的提示
     */
    public static final int CONNECTION_ERROR = 3;
    /**
     * CONNECTION_ERROR (3) and CONNECT_ERROR (404) are different codes despite their similar
     * names.
     */
    public static final int CONNECT_ERROR = 404;

    public static final int MAN = 1;

    /**
     * 服务器地址
     */
    public static String mDefaultWebViewAddress = "http://" + mDefaultIP + ":8081/clt/";
    public static String mDefaultPreServerAddress = "http://" + mDefaultIP  + ":" + mDefaultPort + "/cltServices/cltServices!";
    /**
     * Built like the previous address but with the cltServices2017 path. It is rebuilt together
     * with it in refreshIPAndPort.
     */
    public static String mDefaultPreServerAddress2017 = "http://" + mDefaultIP + ":" + mDefaultPort + "/cltServices/cltServices2017!";

    public static boolean isEncode = true;
    public static boolean isDecode = true;

    /**
     * A boxed Boolean, not a primitive. If it is ever set to null, using it directly in a
     * condition throws NullPointerException on unboxing.
     */
    public static Boolean WithouNetWorkLogin = false;


    /*************************************************************************/
    /*                          错误代码部分                                               */
    /*************************************************************************/
    /**
     * 连接超时
     */
    public static final String ERROR_CODE_CONNECTION_TIMEOUT = "112";

    /**
     * Error codes are Strings here: 112 is a timeout, 110 means no network and 119 means the data
     * connection is unavailable. Compare them with equals.
     */
    public static final String ERROR_CODE_CONNECTION_ERROR = "110";     //网络未连接

    public static final String ERROR_CODE_CONNECTION_INVALID = "119";   //数据连接不可用

    /**
     * Its format differs from the purely numeric codes above, so code that parses error codes as
     * numbers would fail on it.
     */
    public static final String ERROR_CODE_RESPONSE_FORMAT_ERROR = "ERROR_-1";  //响应参数异常

    public static final String SUCCESS_STR = "0";

    public static final String FAIL_STR = "1";


    /**
     * 创建Activity之间数据交互的Key常量
     */
    public static final String INTENT_KEY_IS_ALREADY_HAS_DATA = "intent_key_is_already_has_data";
    /**
     * Each Intent key has a distinct value so that extras put into the same Intent do not
     * overwrite one another.
     */
    public static final String INTENT_KEY_TITLE = "intent_key_title";
    public static final String INTENT_KEY_META_ID = "intent_key_meta_id";
    public static final String INTENT_KEY_IS_NEED_LOAD = "intent_key_is_need_load";

    public static final String INTENT_KEY_IS_HIDE_SAVE_BTN = "intent_key_is_hide_save_btn";

    public static final String INTENT_KEY_COMMUNITY_ID = "intent_key_community_id";
    public static final String INTENT_KEY_COMMUNITY_NAME = "intent_key_community_name";
    public static final String INTENT_KEY_COMMUNITY_SURVEY_ID = "intent_key_community_survey_id";

    public static final String INTENT_KEY_ACTIVE_ID = "intent_key_active_id";
    public static final String INTENT_KEY_ACTIVE_NAME = "intent_key_active_name";

    public static final String INTENT_KEY_SIGN_FILE_PATH = "intent_key_sign_file_path";
    public static final String INTENT_KEY_TAKE_PHOTO_PATH = "intent_key_take_photo_path";
    public static final String INTENT_KEY_TAKE_PHOTO_PIC_URL = "intent_key_take_photo_pic_url";
    public static final String INTENT_KEY_SURVEY_WAY = "intent_key_survey_way";
    public static final String INTENT_KEY_SURVEY_WAY_NAME = "intent_key_survey_way_name"; //调查方式
    public static final String INTENT_KEY_DIS_SURVEY_ID = "intent_key_dis_survey_id";
    public static final String INTENT_KEY_IN_QU_NAME = "intent_key_in_qu_name";
    public static final String INTENT_KEY_IN_QU_ID = "intent_key_in_qu_id";
    /**
     * The sender and receiver must both use this constant, because its stored text, "lost_visit",
     * differs from the "LOSS_VISIT" in its name.
     */
    public static final String INTENT_KEY_LOSS_VISIT_REASON_NAME = "intent_key_lost_visit_reason_name";
    public static final String INTENT_KEY_LOSS_VISIT_REASON = "intent_key_lost_visit_reason";
    public static final String INTENT_KEY_HANDICAPPED_ID = "intent_key_handicapped_id";
    public static final String INTENT_KEY_HANDICAPPED_AGE = "intent_key_handicapped_age";
    public static final String INTENT_KEY_FILL_MAN = "intent_key_fill_man";
    /**
     * Its value, "intent_key_take_picture_id", omits the "from" in the constant's name. Only the
     * value matters when reading the extra back.
     */
    public static final String INTENT_KEY_TAKE_PICTURE_FROM_ID = "intent_key_take_picture_id";
    public static final String INTENT_KEY_DIS_SURVEY_NAME = "intent_key_dis_survey_name";

    /**
     * 是否从失访页面跳转到调查页面
     */
    public static final String INTENT_KEY_IS_FROM_LOST_VISIT = "intent_key_is_from_lost_visit";
    public static final String INTENT_KEY_WRITE_SIGN_PIC_URL = "intent_key_write_sign_pic_url";
    public static final String INTENT_KEY_REPORT_MAN = "intent_key_report_man";
    public static final String INTENT_KEY_REPORT_TEL = "intent_key_report_tel";
    public static final String INTENT_KEY_REPORT_TIME = "intent_key_report_time";

    /**
     * Unlike the neighbouring keys, this value has no "intent_key_" prefix.
     */
    public static final String INTENT_KEY_NEWS_ITEM_CONT_ID = "detail_news_item_cont_id";

    /**
     * 是否是已提交的修改页面
     */
    public static final String INTENT_KEY_IS_TO_SUBMITTED_EDIT_PAGE = "intent_key_is_to_submitted_edit_page";

    public static final String INTENT_KEY_SIGN_FROM_ID = "intent_key_sign_from_id";
    /**
     * Values carried under INTENT_KEY_SIGN_FROM_ID: 1 is the survey page, 2 is the full list and 3
     * is the not-submitted list. The take-picture values further down use the same numbering.
     */
    public static final int INTENT_KEY_SIGN_FROM_ID_VALUE_SURVEY = 1;
    public static final int INTENT_KEY_SIGN_FROM_ID_VALUE_LIST_ALL = 2;
    public static final int INTENT_KEY_SIGN_FROM_ID_VALUE_LIST_NOT_SUBMITTED = 3;

    //复选框YesOrNo类型
    public static final String YES_VALUE = "Y";
    /**
     * Checkbox values are stored as the single letters Y and N rather than as booleans.
     */
    public static final String NO_VALUE = "N";

    //是否填写调查表的标识字段
    public static final String SURVEY_IS_FILL_FORM_Y = "Y";

    //是否拍照
    public static final String SURVEY_IS_TAKE_PICTURE_Y = "Y";


    //是否签字保存了图片
    public static final String SURVEY_IS_SIGN_PHOTO_Y = "Y";


    /**
     * The same 1/2/3 meanings as the sign-source values, declared here in a different order.
     */
    public static final int INTENT_KEY_TAKE_PICTURE_ID_VALUE_LIST_ALL = 2;
    public static final int INTENT_KEY_TAKE_PICTURE_ID_VALUE_LIST_NOT_SUBMITTED = 3;
    public static final int INTENT_KEY_TAKE_PICTURE_VALUE_SURVEY = 1;

    /**
     * Opaque fixed identifiers for the survey menu entries. Treat them as exact strings and
     * compare them with equals.
     */
    public static final String COMMUNITY_SURVEY_MENU_HANDICAPPED = "402898f751c2442b0151c2442b780000";
    public static final String COMMUNITY_SURVEY_MENU_COMMUNITY = "402898f751e7da310151e7da319c0000";
    public static final String COMMUNITY_SURVEY_MENU_QUERY = "402898c738ffba680138ffba68a30000";

    /**
     * 默认查询代码：   全部社区
     */
    public static final String HASH_MAP_KEY_ALL = "全部社区";


    /**
     * 调查信息加密key
     * t = 时间
     * caller = yidong
     * password = 333
     */

    public static final String CALLER_VALUE = "yidong";
    /**
     * Paired with CALLER_VALUE. Per the javadoc above, together with a time value t, these form
     * the encryption key for survey data.
     */
    public static final String CALLER_PWD_VALUE = "333";


    /**
     * IE接口数据来源参数
     */
    public static final String DATA_SOURCE_NAME_VALUE = "signTw";


    /**
     * IE接口数据
     */
    public static final String KEY_JSONSTR = "jsonStr";
    /**
     * A charset name used as a string. "utf-8" is accepted case-insensitively by Java charset
     * lookup.
     */
    public static final String KEY_ENCODE = "utf-8";
    public static final String KEY_ENTITY = "entity";
    public static final String KEY_CZSUM = "czSum";
    public static final String KEY_METERNITYINSURANCENUM = "meternityInsuranceNum";
    public static final String KEY_ACCIDENTINSURANCENUM = "accidentInsuranceNum";
    public static final String KEY_MEDICALINSURANCENUM = "medicalInsuranceNum";
    public static final String KEY_OLDAGEINSURANCENUM = "oldAgeInsuranceNum";
    public static final String KEY_INJURYINSURANCENUM = "injuryInsuranceNum";
    public static final String KEY_MEDICALASSISTANCENUM = "medicalAssistanceNum";
    public static final String KEY_BODYNUM = "bodyNum";
    public static final String KEY_BODYTWONUM = "bodyTwoNum";
    public static final String KEY_BODYTHREENUM = "bodyThreeNum";
    public static final String KEY_BODYFOURNUM = "bodyFourNum";
    public static final String KEY_BODYUNRATEDNUM = "bodyUnratedNum";
    public static final String KEY_SEVERENUM = "severeNum";
    /**
     * These key values are used exactly as written, including the unusual capitalisation in
     * "earNUm" and "CareNUm". Editing the text changes the key that is looked up.
     */
    public static final String KEY_EARNUM = "earNUm";
    public static final String KEY_EARTWONUM = "earTwoNum";
    public static final String KEY_EARTHREENUM = "earThreeNum";
    public static final String KEY_EARFOURNUM = "earFourNum";
    public static final String KEY_EARUNRATEDNUM = "earUnratedNum";
    public static final String KEY_MENTALNUM = "mentalNum";
    public static final String KEY_INTELLECTNUM = "intellectNum";
    public static final String KEY_VISIONNUM = "visionNum";
    public static final String KEY_VISIONTWONUM = "visionTwoNum";
    public static final String KEY_VISIONTHREENUM = "visionThreeNum";
    public static final String KEY_VISIONFOURNUM = "visionFourNum";
    public static final String KEY_VISIONUNRATEDNUM = "visionUnratedNum";
    public static final String KEY_LANGUAGENUM = "languageNum";
    public static final String KEY_LANGUAGETWONUM = "languageTwoNum";
    public static final String KEY_LANGUAGETHREENUM = "languageThreeNum";
    public static final String KEY_LANGUAGEFOURNUM = "languageFourNum";
    public static final String KEY_LANGUAGEUNRATEDNUM = "languageUnratedNum";
    public static final String KEY_MUTILNUM = "mutilNum";
    public static final String KEY_BODYANUM = "bodyANum";
    public static final String KEY_EARANUM = "earANum";
    public static final String KEY_VISIONANUM = "visionANum";
    public static final String KEY_LANGUAGEANUM = "languageANum";
    public static final String KEY_MANLIFECANTAKECARENUM = "manLifeCanTakeCareNUm";
    public static final String KEY_WOMANLIFECANTAKECARENUM = "womanLifeCanTakeCareNUm";
    public static final String KEY_URBANRESIDENTSMEDINSURNUM = "urbanResidentsMedInsurNum";
    public static final String KEY_COUNTRYLOWNUM = "countryLowNum";
    public static final String KEY_NONCOUNTRYLOWNUM = "nonCountryLowNum";
    public static final String KEY_URBANWORKERMEDINSURNUM = "urbanWorkerMedInsurNum";
    public static final String KEY_COUNTRYMEDICALINSURANCENUM = "countryMedicalInsuranceNum";
    public static final String KEY_OHTERMEDICALINSURANCENUM = "ohterMedicalInsuranceNum";
    public static final String KEY_OTHERINSURANCENUM = "otherInsuranceNum";
    public static final String KEY_TOTALSUM = "totalSum";
    public static final String KEY_UNEMPLOYINSURANCENUM = "unemployInsuranceNum";
    public static final String KEY_SOCIALINSURANCESUM = "socialInsuranceSum";


    /**
     * ER接口大屏接口参数
     */
    public static final String KEY_T = "t";
    /**
     * Parameter names for the large-screen interface, alongside KEY_T above.
     */
    public static final String KEY_KEY = "key";
    public static final String KEY_MODEL = "model";
    public static final String KEY_PAGE = "page";
    public static final String KEY_TITLE = "title";
    public static final String KEY_TYPE = "type";

    public static final String KEY_COLL_USER_ID = "coll_user_id";
    public static final String KEY_LOGIN_USER_ID = "login_user_id";
    /**
     * KEY_USER_NAME_NEW and KEY_USER_NAME differ only in case ("user_name" versus "USER_NAME").
     * The first also equals CONFIG_ATTR_NAME_USER_NAME.
     */
    public static final String KEY_USER_NAME_NEW = "user_name";
    public static final String KEY_USER_NAME = "USER_NAME";
    public static final String KEY_EMAIL = "EMAIL";
    public static final String KEY_MOBILE = "MOBILE";
    public static final String KEY_PHONE = "PHONE";
    public static final String KEY_OUNAME = "OUNAME";
    public static final String KEY_ORG_NAME = "ORG_NAME";
    public static final String KEY_ORG_CODE = "orgCode";//计划发布单位组织代码
    public static final String KEY_ORG_ZCODE = "zcode";
    /**
     * OUCODE and oucode likewise differ only in case and are separate keys.
     */
    public static final String KEY_OUCODE_CAPITAL= "OUCODE";
    public static final String KEY_OUCODE= "oucode";//组织机构代码
    public static final String KEY_OU_NAME = "ouName";
    public static final String KEY_POSITION = "POSITION";
    public static final String KEY_POST= "POST";
    /**
     * A fixed five-asterisk placeholder string.
     */
    public static final String KEY_REPLACE_EMPTY = "*****";

    /**
     * 专家组界面 专家列表标题为分组标题
     */
    public static final String KEY_GROUP_POSITION = "GROUP_POSITION";
    /**
     * Key names that match simple entity type names.
     */
    public static final String KEY_SURVEYMODEENTITY = "SurveyModeEntity";
    public static final String KEY_BASEINFOENTITY = "BaseInfoEntity";


    /**
     * Shared and mutable. It holds null until some code assigns a location, so readers must check
     * for null.
     */
    public static Location mLocation;
    /**
     * An empty string until it is assigned, so an empty value means no device id has been set yet.
     */
    public static String DEVICE_ID = "";

    //公共的 模板类型  基本信息的 健康状况部分
    public static final String MODEL1 = "1";
    /**
     * Template types are the strings "1" to "10", not ints, and must be compared with equals. Per
     * the comments, 1 and 2 are the common health-status templates and 3 onward need active
     * registration.
     */
    public static final String MODEL2 = "2";
    //需要主动登记的模板
    public static final String MODEL3 = "3";
    public static final String MODEL4 = "4";
    public static final String MODEL5 = "5";
    public static final String MODEL6 = "6";
    public static final String MODEL7 = "7";
    public static final String MODEL8 = "8";
    public static final String MODEL9 = "9";
    public static final String MODEL10 = "10";

    /**
     * Labels in Chinese, kept as display or matching text.
     */
    public static final String META_NAME = "姓名";
    public static final String META_ID = "残疾证号码或者身份证号码";

    public static void refreshIPAndPort(String ip, String port) {
        mDefaultIP = ip;
        mDefaultPort = port;
        mDefaultPreServerAddress = "http://" + mDefaultIP + ":" + mDefaultPort + "/cltServices/cltServices!";
        mDefaultPreServerAddress2017 = "http://" + mDefaultIP + ":" + mDefaultPort + "/cltServices/cltServices2017!";
        mDefaultWebViewAddress = "http://" + mDefaultIP + ":" + mDefaultPort + "/clt/";
        // Hands the new values to the UserUtil setters. The matching getters are what seed
        // mDefaultIP and mDefaultPort when the class loads.
        UserUtil.setHttpIP(ip);
        UserUtil.setHttpPort(port);
        // Only the main service address is logged. The 2017 and web view addresses are rebuilt
        // without logging.
        LogUtil.d(TAG, "mDefaultPreServerAddress: " + mDefaultPreServerAddress);
    }

    /**
     * ER接口日程记录参数
     */
    public static final String FILL_TIME = "FILL_TIME";
    public static final String FILL_MAN = "FILL_MAN";
    public static final String FILL_TEL = "FILL_TEL";

    /**
     * 登记失访原因中的地点中标题
     */
    public static final String LOSS_VISIT_REASON = "LOSS_VISIT_REASON";

    /**
     * Fragment identifiers: the map fragment is 2 and the stats fragment is 1.
     */
    public static final int MAP_INFO_FRAGMENT = 2;
    public static final int STATS_INFO_FRAGMENT = 1;

    /**
     * Equal to NORMAL_PAGE_SIZE but declared separately, so changing one does not change the
     * other.
     */
    public static final int PAGE_PAGESIZE = 10;

    /**
     * 默认弹出提醒版本信息
     */
    public static final String UPDATE_NOTIFICATION_ERROR_CODE = "416";

    /**
     * 请求图片保存的path
     */
    public static final String SIGN_PHOTO = "SIGN_PHOTO";

    /**
     * 用户调查方式
     */
    public static final String SURVEY_WAY = "SURVEY_WAY";

    /**
     * Request codes in the 5000 range for the two contact screens, distinct from the other small
     * int codes in this class.
     */
    public static final int ORGANIZATION_CONTACT_ACTIVITY = 5001;
    public static final int FAVORITE_CONTACT_ACTIVITY = 5002;


    /**
     * 经纬度
     */
    public static final String LONGITUDE = "LONGITUDE";
    public static final String LATITUDE = "LATITUDE";

    public static final String RESPONS_MAN = "RESPONS_MAN";

    /**
     * Message codes: 1 means results were found, 2 means none were found and 10 clears the search
     * box.
     */
    public static final int MESSAGE_SEARCH_DATA = 1;
    public static final int MESSAGE_SEARCH_NO_DATA = 2;
    public static final int MESSAGE_CLEAR_SEARCH_BOX = 10;

    /**
     * Menu ids run from 1 to 8 with no gaps, one per menu entry.
     */
    public static final int MENU_ID_NEWS = 1;
    public static final int MENU_ID_QUERY = 2;
    public static final int MENU_ID_CONTACTS = 3;
    public static final int MENU_ID_COMMUNITY_SURVEY = 4;
    public static final int MENU_ID_HANDICAPPED_RESEARCH = 5;
    public static final int MENU_ID_REPORT = 6;
    public static final int MENU_ID_LOOK = 7;
    public static final int MENU_ID_MORE = 8;

    /**
     * Survey types: 1 is handicapped and 2 is community.
     */
    public static final int COMMUNITY_SURVEY_TYPE_HANDICAPPED = 1;
    public static final int COMMUNITY_SURVEY_TYPE_COMMUNITY = 2;

    public static final String ADDITIONAL_QUESTION_ID = "B_DIS_SURVEY";

    /**
     * A process-wide list that is created once at class load and never replaced, so every caller
     * shares the same instance. ArrayList is not synchronized, so access from more than one thread
     * needs outside locking.
     */
    public static ArrayList<String> onLineUser = new ArrayList<>();

}
