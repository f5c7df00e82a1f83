/*
 * Holds the table and column name constants for two SQLite tables that CanliantongDatabaseHelper
 * creates and fills: t_favorite and t_site. Both inner classes implement BaseColumns, so they
 * inherit _ID ("_id"), which the helper uses as each table's autoincrement primary key. Private
 * constructors keep the outer class and both holder classes from being instantiated.
 */
package com.seltero.clt.ui.adapter;

import android.provider.BaseColumns;

public final class CanliantongDatabase {
    private CanliantongDatabase() {
    }

    /**
     * The string values here are the actual column names used in the CREATE TABLE statements.
     * Changing one renames the column only for newly created tables, because CREATE TABLE IF NOT
     * EXISTS never alters a table that already exists.
     */
    public static final class Favorites implements BaseColumns {
        private Favorites() {
        }

        public static final String FAVORITES_TABLE_NAME = "t_favorite";
        /**
         * An ORDER BY fragment that sorts ascending by the title column, which is the same column
         * as FAVORITE_NAME.
         */
        public static final String DEFAULT_SORT_ORDER = "title ASC";
        public static final String FAVORITE_NAME = "title";
        public static final String FAVORITE_SEX = "sex";
        public static final String FAVORITE_DEPARTMENT = "department";
        public static final String FAVORITE_POST = "post";
        public static final String FAVORITE_TEL = "tel";
        public static final String FAVORITE_PHONE = "phone";
        public static final String FAVORITE_PHONE2 = "phone2";
        public static final String FAVORITE_EMAIL = "email";
    }

    /**
     * Columns of t_site. The helper declares the names from SITE_ZHUSHIQI through SITE_YILIAO_FUWU
     * as INTEGER and every other name here as TEXT.
     */
    public static final class Sites implements BaseColumns {
        private Sites() {
        }

        public static final String SITES_TABLE_NAME = "t_site";
        /**
         * Newest first by the time column (SITE_CREATE_TIME). That column is TEXT, so DESC
         * compares strings, and the order is chronological only if the stored strings sort that
         * way.
         */
        public static final String DEFAULT_SORT_ORDER = "time DESC";
        /**
         * "ID" is a separate TEXT column, distinct from the inherited "_id" primary key.
         */
        public static final String SITE_ID = "ID";
        public static final String SITE_LOGIN_USERID = "loginUserID";
        public static final String SITE_USERID = "userID";
        public static final String SITE_PHOTO_SDK_URL = "photoSdkUrl";
        public static final String SITE_USERNAME = "userName";
        public static final String SITE_SEX = "sex";
        public static final String SITE_BIRTHDAY = "birthday";
        public static final String SITE_DISABLED_ID = "disabledID";
        public static final String SITE_DISABLED_TYPE = "disabledType";
        public static final String SITE_DISABLED_LEVEL = "disabledLevel";
        public static final String SITE_M_SHILI_LEVEL = "mShiliLevel";
        public static final String SITE_M_TINGLI_LEVEL = "mTingliLevel";
        public static final String SITE_M_YANYU_LEVEL = "mYanyuLevel";
        public static final String SITE_M_ZHITI_LEVEL = "mZhitiLevel";
        public static final String SITE_M_ZHILI_LEVEL = "mZhiliLevel";
        public static final String SITE_M_JINGSHEN_LEVEL = "mJingshenLevel";
        public static final String SITE_ZHUSHIQI = "zhushiqi";
        public static final String SITE_ERWO = "erwo";
        public static final String SITE_ZHUTINGQI = "zhutingqi";
        public static final String SITE_NO = "no";
        public static final String SITE_OTHER = "other";

        public static final String SITE_WENHUA_FUWU = "wenhuaFuwu";
        public static final String SITE_SHENGHUO_FUWU = "shenghuoFuwu";
        public static final String SITE_XINXI_NO_ZHANGAI = "xinxiNoZhangai";
        public static final String SITE_NO_ZHANGAI_SHESHI = "noZhangaiSheshi";
        public static final String SITE_FALU_YUANZHU = "faluYuanzhu";
        public static final String SITE_PINGKUN = "pingKun";
        public static final String SITE_JIUYE = "jiuYe";
        public static final String SITE_ZHIYE = "zhiYe";
        public static final String SITE_JIAOYU_FEE = "jiaoYuFee";
        public static final String SITE_KANGFU_XUNLIAN = "kangfuXunlian";
        public static final String SITE_JIAOXINGQI = "jiaoxingqi";
        public static final String SITE_JIAZHI = "jiazhi";
        public static final String SITE_LUNYI = "lunyi";
        public static final String SITE_YILIAO_FUWU = "yiliaoFuwu";

        public static final String SITE_REMARKS = "remarks";
        public static final String SITE_CREATE_TIME = "time";// 最新创建日期

    }
}
