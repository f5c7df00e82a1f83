/*
 * Creates and opens the SQLite database that holds t_favorite and t_site. The constructor
 * registers "clt.db" at version 1 with SQLiteOpenHelper, whose onCreate builds both tables in the
 * app's own database location. getWritableDatabase is overridden without calling the superclass:
 * it opens clt.db inside a canliantong1 folder at the external storage root, creating the folder,
 * the file and both tables on the way. Both paths use CREATE TABLE IF NOT EXISTS with the same
 * column lists, so running them against an existing file is harmless. The handle opened last is
 * kept in the db field and returned.
 */
package com.seltero.clt.ui.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class CanliantongDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "clt.db";
    /**
     * SQLiteOpenHelper compares this against the version stored in its own database file to decide
     * whether to call onCreate or onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Computed once when the class loads. Reading and writing there depends on the platform
     * granting access to external storage.
     */
    private static final String DATABASE_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath() + "/canliantong1";

    /**
     * Replaced by a fresh openOrCreateDatabase handle on every getWritableDatabase call in which
     * the file exists or is created. Otherwise it keeps its earlier value.
     */
    private SQLiteDatabase db = null;

    public CanliantongDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // AUTOINCREMENT keeps SQLite from reusing an _id, even after rows are deleted.
        db.execSQL("CREATE TABLE "
                + " IF NOT EXISTS "
                + CanliantongDatabase.Favorites.FAVORITES_TABLE_NAME
                + " (" + CanliantongDatabase.Favorites._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + CanliantongDatabase.Favorites.FAVORITE_NAME + " TEXT,"
                + CanliantongDatabase.Favorites.FAVORITE_SEX + " TEXT,"
                + CanliantongDatabase.Favorites.FAVORITE_DEPARTMENT + " TEXT,"
                + CanliantongDatabase.Favorites.FAVORITE_POST + " TEXT,"
                + CanliantongDatabase.Favorites.FAVORITE_TEL + " TEXT,"
                + CanliantongDatabase.Favorites.FAVORITE_PHONE + " TEXT,"
                + CanliantongDatabase.Favorites.FAVORITE_PHONE2 + " TEXT,"
                + CanliantongDatabase.Favorites.FAVORITE_EMAIL + " TEXT" + ");");

        // After _id, the table has 16 TEXT columns, then 19 INTEGER columns, then remarks and time
        // as TEXT. SITE_ID comes after SITE_BIRTHDAY here, not where it is declared, which matters
        // to any code that reads columns by index or inserts without naming columns.
        db.execSQL("CREATE TABLE "
                + " IF NOT EXISTS "
                + CanliantongDatabase.Sites.SITES_TABLE_NAME
                + " ("
                + CanliantongDatabase.Sites._ID
                + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + CanliantongDatabase.Sites.SITE_LOGIN_USERID
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_USERID
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_PHOTO_SDK_URL
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_USERNAME
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_SEX
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_BIRTHDAY
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_ID
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_DISABLED_ID
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_DISABLED_TYPE
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_DISABLED_LEVEL
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_M_SHILI_LEVEL
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_M_TINGLI_LEVEL
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_M_YANYU_LEVEL
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_M_ZHITI_LEVEL
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_M_ZHILI_LEVEL
                + " TEXT,"
                + CanliantongDatabase.Sites.SITE_M_JINGSHEN_LEVEL
                + " TEXT,"

                + CanliantongDatabase.Sites.SITE_ZHUSHIQI + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_ERWO + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_ZHUTINGQI + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_NO + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_OTHER + " INTEGER,"

                + CanliantongDatabase.Sites.SITE_WENHUA_FUWU + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_SHENGHUO_FUWU + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_XINXI_NO_ZHANGAI + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_NO_ZHANGAI_SHESHI
                + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_FALU_YUANZHU + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_PINGKUN + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_JIUYE + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_ZHIYE + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_JIAOYU_FEE + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_KANGFU_XUNLIAN + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_JIAOXINGQI + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_JIAZHI + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_LUNYI + " INTEGER,"
                + CanliantongDatabase.Sites.SITE_YILIAO_FUWU + " INTEGER,"

                + CanliantongDatabase.Sites.SITE_REMARKS + " TEXT,"
                + CanliantongDatabase.Sites.SITE_CREATE_TIME + " TEXT" + ");");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {

        File dbp = new File(DATABASE_PATH);
        File dbf = new File(DATABASE_PATH + "/" + DATABASE_NAME);

        if (!dbp.exists()) {
            // mkdir creates only the last path element and its result is ignored. If the folder is
            // still missing, createNewFile below throws and the flag stays false.
            dbp.mkdir();
        }

        // True when the file already exists or createNewFile made it. When creation fails or
        // throws, the open is skipped and the method returns the old field value: null on a first
        // call, or the previous handle after that.
        boolean isFileCreateSuccess = false;
        if (!dbf.exists()) {
            try {
                isFileCreateSuccess = dbf.createNewFile();
            } catch (IOException ioe) {
            }
        } else {
            isFileCreateSuccess = true;
        }
        if (isFileCreateSuccess) {
            // A null CursorFactory gives default cursors. The zero-length file left by
            // createNewFile is opened by SQLite as an empty database.
            db = SQLiteDatabase.openOrCreateDatabase(dbf, null);
            // The same favorites schema as onCreate. IF NOT EXISTS makes this a no-op on an
            // existing file, so an existing table is never altered.
            db.execSQL("CREATE TABLE "
                    + " IF NOT EXISTS "
                    + CanliantongDatabase.Favorites.FAVORITES_TABLE_NAME
                    + " (" + CanliantongDatabase.Favorites._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                    + CanliantongDatabase.Favorites.FAVORITE_NAME + " TEXT,"
                    + CanliantongDatabase.Favorites.FAVORITE_SEX + " TEXT,"
                    + CanliantongDatabase.Favorites.FAVORITE_DEPARTMENT
                    + " TEXT," + CanliantongDatabase.Favorites.FAVORITE_POST
                    + " TEXT," + CanliantongDatabase.Favorites.FAVORITE_TEL
                    + " TEXT," + CanliantongDatabase.Favorites.FAVORITE_PHONE
                    + " TEXT," + CanliantongDatabase.Favorites.FAVORITE_PHONE2
                    + " TEXT," + CanliantongDatabase.Favorites.FAVORITE_EMAIL
                    + " TEXT" + ");");

            // The same t_site schema and column order as onCreate. Edits must be made in both
            // places to keep the two databases alike.
            db.execSQL("CREATE TABLE "
                    + " IF NOT EXISTS "
                    + CanliantongDatabase.Sites.SITES_TABLE_NAME
                    + " ("
                    + CanliantongDatabase.Sites._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT ,"
                    + CanliantongDatabase.Sites.SITE_LOGIN_USERID
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_USERID
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_PHOTO_SDK_URL
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_USERNAME
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_SEX
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_BIRTHDAY
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_ID
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_DISABLED_ID
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_DISABLED_TYPE
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_DISABLED_LEVEL
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_M_SHILI_LEVEL
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_M_TINGLI_LEVEL
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_M_YANYU_LEVEL
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_M_ZHITI_LEVEL
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_M_ZHILI_LEVEL
                    + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_M_JINGSHEN_LEVEL
                    + " TEXT,"

                    + CanliantongDatabase.Sites.SITE_ZHUSHIQI + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_ERWO + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_ZHUTINGQI + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_NO + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_OTHER + " INTEGER,"

                    + CanliantongDatabase.Sites.SITE_WENHUA_FUWU + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_SHENGHUO_FUWU
                    + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_XINXI_NO_ZHANGAI
                    + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_NO_ZHANGAI_SHESHI
                    + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_FALU_YUANZHU + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_PINGKUN + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_JIUYE + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_ZHIYE + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_JIAOYU_FEE + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_KANGFU_XUNLIAN
                    + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_JIAOXINGQI + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_JIAZHI + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_LUNYI + " INTEGER,"
                    + CanliantongDatabase.Sites.SITE_YILIAO_FUWU + " INTEGER,"

                    + CanliantongDatabase.Sites.SITE_REMARKS + " TEXT,"
                    + CanliantongDatabase.Sites.SITE_CREATE_TIME + " TEXT"
                    + ");");
        }
        return db;
    }
}
