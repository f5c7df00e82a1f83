/*
 * Keeps two SQLite tables in a database file on external storage: t_favorite holds contact
 * entries, and t_site holds per-user records made of text profile and level fields plus integer
 * flag columns. The constructor only builds a helper, so open() must run before any insert, query,
 * update or delete, because it is what assigns db; close() releases it. open() makes the directory
 * and file on first use, creates both tables there, and then opens that file directly rather than
 * going through DatabaseHelper. Each query method returns a cursor already moved to its first row.
 */
package com.seltero.clt.ui.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class CltDbAdapter {
    private static final String TAG = "DBAdapter"; //used for logging database version changes
    
    // Field Names:
    public static final String SITE_ROWID = "_id";
    public static final String SITE_USERID = "userID";
    public static final String SITE_PHOTO_SDK_URL = "photoSdkUrl";
    public static final String SITE_USERNAME = "userName";
    public static final String SITE_SEX = "sex";
    public static final String SITE_BIRTHDAY = "birthday";
    public static final String SITE_ID = "ID";
    public static final String SITE_DISABLED_ID = "disabledID";
    public static final String SITE_DISABLED_TYPE = "disabledType";
    public static final String SITE_DISABLED_LEVEL = "disabledLevel";
    
    /**
     * These six level columns are declared as text, and insertTitle stores them as strings;
     * updateSiteDraftTitle never writes them.
     */
    public static final String SITE_M_SHILI_LEVEL = "mShiliLevel";
    public static final String SITE_M_TINGLI_LEVEL = "mTingliLevel";
    public static final String SITE_M_YANYU_LEVEL = "mYanyuLevel";
    public static final String SITE_M_ZHITI_LEVEL = "mZhitiLevel";
    public static final String SITE_M_ZHILI_LEVEL = "mZhiliLevel";
    public static final String SITE_M_JINGSHEN_LEVEL = "mJingshenLevel";
    
    /**
     * Every constant from here to SITE_YILIAO_FUWU is an integer column, filled from int
     * parameters by both the site insertTitle and updateSiteDraftTitle.
     */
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
    /**
     * Column "time" receives the request time on insert, and updateSiteDraftTitle overwrites it
     * with the update time, so it holds the latest write rather than the creation moment.
     */
    public static final String SITE_CREATE_TIME = "time";
    
    public static final String FAVORITE_ROWID = "_id";
    /**
     * The favorite name is stored in a column named "title", so queries filtering on FAVORITE_NAME
     * match against "title".
     */
    public static final String FAVORITE_NAME = "title";
    public static final String FAVORITE_SEX = "sex";
    public static final String FAVORITE_DEPARTMENT = "department";
    public static final String FAVORITE_POST = "post";
    public static final String FAVORITE_TEL = "tel";
    public static final String FAVORITE_PHONE = "phone";
    public static final String FAVORITE_PHONE2 = "phone2";
    public static final String FAVORITE_EMAIL = "email";
    
    private static final String DATABASE_NAME = "clt.db";
    private static final String DATABASE_TABLE_SITE = "t_site";
    private static final String DATABASE_TABLE_FAVORITE = "t_favorite";
    /**
     * SQLiteOpenHelper compares this number with the stored version and calls onUpgrade when it is
     * raised.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * These are relative paths; open() creates this directory and the file f inside it, then opens
     * f as the database.
     */
    private static File path = new File("sdcard/canliantong");
    private static File f = new File("sdcard/canliantong/clt.db");
    private static final String DATABASE_PATH = Environment.getDataDirectory().getAbsolutePath() + "/canliantong";
    /**
     * Favorite table DDL; it runs both in DatabaseHelper.onCreate and in open() when the file is
     * first created.
     */
    private static final String DATABASE_CREATE_FAVORITE =
                                    "create table " + DATABASE_TABLE_FAVORITE + " (" +
                                    SITE_ROWID + " integer primary key autoincrement, " +
                                    FAVORITE_NAME + " text, " +
                                    FAVORITE_SEX + " text, " +
                                    FAVORITE_DEPARTMENT + " text," +
                                    FAVORITE_POST + " text," +
                                    FAVORITE_TEL + " text, " +
                                    FAVORITE_PHONE + " text, " +
                                    FAVORITE_PHONE2 + " text," + 
                                    FAVORITE_EMAIL + " text);";
    /**
     * Site table DDL; _id is filled automatically, so insertTitle never supplies it and userID
     * carries no uniqueness constraint.
     */
    private static final String DATABASE_CREATE_SITE =
                                    "create table " + DATABASE_TABLE_SITE + " (" +
                                    SITE_ROWID + " integer primary key autoincrement, " +
                                    SITE_USERID + " text, " +
                                    SITE_PHOTO_SDK_URL + " text, " +
                                    SITE_USERNAME + " text," +
                                    SITE_SEX + " text," +
                                    SITE_BIRTHDAY + " text," + 
                                    SITE_ID + " text," + 
                                    SITE_DISABLED_ID + " text," + 
                                    SITE_DISABLED_TYPE + " text," + 
                                    SITE_DISABLED_LEVEL + " text," + 
                                    SITE_M_SHILI_LEVEL + " text," + 
                                    SITE_M_TINGLI_LEVEL + " text," + 
                                    SITE_M_YANYU_LEVEL + " text," + 
                                    SITE_M_ZHITI_LEVEL + " text," + 
                                    SITE_M_ZHILI_LEVEL + " text," + 
                                    SITE_M_JINGSHEN_LEVEL + " text," + 
                                    SITE_ZHUSHIQI + " integer," +
                                    SITE_ERWO + " integer," +
                                    SITE_ZHUTINGQI + " integer," +
                                    SITE_NO + " integer," +
                                    SITE_OTHER + " integer," +
                                    SITE_WENHUA_FUWU + " integer," +
                                    SITE_SHENGHUO_FUWU + " integer," +
                                    SITE_XINXI_NO_ZHANGAI + " integer," +
                                    SITE_NO_ZHANGAI_SHESHI + " integer," +
                                    SITE_FALU_YUANZHU + " integer," +
                                    SITE_PINGKUN + " integer," + 
                                    SITE_JIUYE + " integer," + 
                                    SITE_ZHIYE + " integer," + 
                                    SITE_JIAOYU_FEE + " integer," +                                    
                                    SITE_KANGFU_XUNLIAN + " integer," +
                                    SITE_JIAOXINGQI + " integer," +
                                    SITE_JIAZHI + " integer," +
                                    SITE_LUNYI + " integer," +
                                    SITE_YILIAO_FUWU + " integer," +
                                    SITE_REMARKS + " text, " +
                                    SITE_CREATE_TIME + " text);";      
    
    /**
     * Used to build the helper and to reach the application context for the storage toasts.
     */
    private final Context context; 
    /**
     * Returns the handle that open() assigned; before open() it is null.
     */
    public SQLiteDatabase get_sqlite_db()
    {
    	return this.db;
    }
    private DatabaseHelper DBHelper;
    private SQLiteDatabase db;
    private boolean mIsInitializing = false;  
    
    /**
     * Only builds the helper and opens nothing, so callers must call open() before using any data
     * method.
     */
    public CltDbAdapter(Context ctx) 
    {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }
        
    /**
     * Helper tied to clt.db in the app's default database location, created with version
     * DATABASE_VERSION and no cursor factory.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper 
    {
        DatabaseHelper(Context context) 
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) 
        {
        	// The two tables share no keys, so the order of these statements does not matter.
        	db.execSQL(DATABASE_CREATE_FAVORITE);
        	db.execSQL(DATABASE_CREATE_SITE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, 
        int newVersion) 
        {
            // Runs when DATABASE_VERSION is raised above the stored version; it logs the old and
            // new numbers before rebuilding.
            Log.w(TAG, "Upgrading database from version " + oldVersion 
                    + " to "
                    + newVersion + ", which will destroy all old data");
            db.execSQL("DROP TABLE IF EXISTS titles");
            onCreate(db);
        }
    }    
    
    //---opens the database---
    public CltDbAdapter open() throws SQLException, IOException 
    {
    	// Storage must be mounted for the directory and file to be prepared; either branch still
    	// reaches the final open below.
    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    	{
    		if(!path.exists())
    		{
    			path.mkdirs();
    			Log.d("path===========",path.getAbsolutePath());
    		}
    		// Tables are created only when the file is new, so an existing file keeps its rows and
    		// schema across calls to open().
    		if(!f.exists())
    		{
    			try
    			{
    				f.createNewFile();
    				Log.d("file===============",f.getAbsolutePath());
    				db = SQLiteDatabase.openOrCreateDatabase(f, null);
    				db.execSQL(DATABASE_CREATE_FAVORITE);
            	    db.execSQL(DATABASE_CREATE_SITE);
    			} 
    			catch (IOException e) 
    			{
    				// A failure to create the file is only printed; execution continues to the
    				// open after the if blocks.
    				e.printStackTrace();
    			}
    		}
    	}
    	else
    	{
    		// Shows a long toast warning that external storage is unavailable, then falls through
    		// to the open below.
    		Toast toast = Toast.makeText(context.getApplicationContext() , "SD卡不可使用", Toast.LENGTH_LONG); 
    		toast.show();  
    	}
    	// Every path reaches this line, so db is assigned here unless the open throws
    	// SQLException.
    	db = SQLiteDatabase.openOrCreateDatabase(f, null);
        return this;
    }
    
    /**
     * db is null-checked because close() may be called without a successful open(); the helper is
     * closed in either case.
     */
    public void close() {
        if (db != null) {
            db.close();
        }
        DBHelper.close();
    }

    /**
     * Returns a File under the external storage root's /clt/ folder, making the folder when
     * missing but not the file; for example, "clt.db" gives <external root>/clt/clt.db.
     */
    public File getDatabasePath(String dbfile) //在SD卡创建一个文件夹并返回其中的文件
	{ 	
		File dir = null;
		String EXTERN_PATH = null;
		if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				EXTERN_PATH=Environment.getExternalStorageDirectory().getAbsolutePath()+"/clt/";//设置创建根目录
	    		dir=new File(EXTERN_PATH); // 注意这里并没有在 SDCARD的根目录上创建一个文件(如:/mnt/sdcard)
	    		if(!dir.exists())
	    		{
	    			dir.mkdirs();
	    		}
			}
    	else //没有挂载外存情况下不能使用程序
    	{
    		Toast toast = Toast.makeText(context.getApplicationContext() , "SD卡不可使用", Toast.LENGTH_LONG); 
			toast.show();  
    	}
		return (new File (EXTERN_PATH + dbfile));
	}
    //---insert a title into the database---
    public long insertTitle(String in_name,String in_sex, String in_department, String in_post, String in_tel,String in_phone, String in_phone2, String in_email) 
    {
        ContentValues initialValues = new ContentValues();
        initialValues.put(FAVORITE_NAME, in_name);
        initialValues.put(FAVORITE_SEX, in_sex);
        initialValues.put(FAVORITE_DEPARTMENT, in_department);
        initialValues.put(FAVORITE_POST, in_post);
        initialValues.put(FAVORITE_TEL, in_tel);
        initialValues.put(FAVORITE_PHONE, in_phone);
        initialValues.put(FAVORITE_PHONE2, in_phone2);
        initialValues.put(FAVORITE_EMAIL, in_email);
        return db.insert(DATABASE_TABLE_FAVORITE, null, initialValues);
    }
    /**
     * Adds one t_site row with every column except _id, returning the new row id or -1 on failure.
     * A second row with the same userID is allowed and later matched by the same userID lookups.
     */
    public long insertTitle(
    		String in_user_id, 
    		String in_photo_sdk_url, 
    		String in_user_name, 
    		String in_sex, 
    		String in_birthday, 
    		String in_id,
    		String in_disabledID,
    		String in_disabledType,
    		String in_disabledLevel,
    		String in_mShiliLevel,
    		String in_mTingliLevel,
    		String in_mYanyuLevel,
    		String in_mZhitiLevel,
    		String in_mZhiliLevel,
    		String in_mJingshenLevel,
    		int in_zhushiqi,
    		int in_erwo,
    		int in_zhutingqi,
    		int in_no,
    		int in_other,
    		int in_wenhuaFuwu,
    		int in_shenghuoFuwu,
    		int in_xinxiNoZhangai,
    		int in_noZhangaiSheshi,
    		int in_faluYuanzhu,
    		int in_pingKun,
    		int in_jiuYe,
    		int in_zhiYe,
    		int in_jiaoYuFee,                       
    		int in_kangfuXunlian,
    		int in_jiaoxingqi,
    		int in_jiazhi,
    		int in_lunyi,
    		int in_yiliaoFuwu,
    		String in_remarks,
    		String in_request_time)
    {
        ContentValues initialValues = new ContentValues();
        
        initialValues.put(SITE_USERID, in_user_id);
        initialValues.put(SITE_PHOTO_SDK_URL, in_photo_sdk_url);
        initialValues.put(SITE_USERNAME, in_user_name);
        initialValues.put(SITE_SEX, in_sex);
        initialValues.put(SITE_BIRTHDAY, in_birthday);
        initialValues.put(SITE_ID, in_id);
        initialValues.put(SITE_DISABLED_ID, in_disabledID);
        initialValues.put(SITE_DISABLED_TYPE, in_disabledType);
        initialValues.put(SITE_DISABLED_LEVEL, in_disabledLevel);
        
        initialValues.put(SITE_M_SHILI_LEVEL, in_mShiliLevel);
        initialValues.put(SITE_M_TINGLI_LEVEL, in_mTingliLevel);
        initialValues.put(SITE_M_YANYU_LEVEL, in_mYanyuLevel);
        initialValues.put(SITE_M_ZHITI_LEVEL, in_mZhitiLevel);
        initialValues.put(SITE_M_ZHILI_LEVEL, in_mZhiliLevel);
        
        initialValues.put(SITE_M_JINGSHEN_LEVEL, in_mJingshenLevel);
        initialValues.put(SITE_ZHUSHIQI, in_zhushiqi);
        initialValues.put(SITE_ERWO, in_erwo);                                    
        initialValues.put(SITE_ZHUTINGQI, in_zhutingqi);             
        initialValues.put(SITE_NO, in_no);
    	initialValues.put(SITE_OTHER, in_other);
    	initialValues.put(SITE_WENHUA_FUWU, in_wenhuaFuwu);
    	initialValues.put(SITE_SHENGHUO_FUWU, in_shenghuoFuwu);
    	initialValues.put(SITE_XINXI_NO_ZHANGAI, in_xinxiNoZhangai);
    	initialValues.put(SITE_NO_ZHANGAI_SHESHI, in_noZhangaiSheshi);
    	initialValues.put(SITE_FALU_YUANZHU, in_faluYuanzhu);
    	initialValues.put(SITE_PINGKUN, in_pingKun);
    	initialValues.put(SITE_JIUYE, in_jiuYe);
    	initialValues.put(SITE_ZHIYE, in_zhiYe);
    	initialValues.put(SITE_JIAOYU_FEE, in_jiaoYuFee);                       
    	initialValues.put(SITE_KANGFU_XUNLIAN, in_kangfuXunlian);
    	initialValues.put(SITE_JIAOXINGQI, in_jiaoxingqi);
    	initialValues.put(SITE_JIAZHI, in_jiazhi);
    	initialValues.put(SITE_LUNYI, in_lunyi);
    	initialValues.put(SITE_YILIAO_FUWU, in_yiliaoFuwu);
        
    	initialValues.put(SITE_REMARKS, in_remarks);
        initialValues.put(SITE_CREATE_TIME, in_request_time);
        
        return db.insert(DATABASE_TABLE_SITE, null, initialValues);
    }

    //---searches favorites by name or phone---
    public Cursor queryKey(String in_k) 
    {
    	// Substring match on name or phone, with the term passed as bound arguments so no quoting
    	// is needed; for example, "138" matches phone "13800001111". An empty term gives "%%",
    	// which matches any non-null value, and a null term becomes the literal text "%null%".
    	Cursor mCursor =
                db.rawQuery("select * from " + DATABASE_TABLE_FAVORITE + " where "+ FAVORITE_NAME + " like ? or "+FAVORITE_PHONE+" like ?", 
                		new String[]{"%"+in_k+"%","%"+in_k+"%"});
    	if (mCursor != null) 
    	{
            // moveToFirst returns false on an empty result, so callers must check getCount()
            // before reading columns.
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Exact match on the phone column; several favorites can share a phone, so the cursor may hold
     * more than one row.
     */
    public Cursor queryPersonPhone(String in_phone) 
    {
    	Cursor mCursor =
                db.rawQuery("select * from " + DATABASE_TABLE_FAVORITE + " where "+ FAVORITE_PHONE + "=?", 
                		new String[]{in_phone});
    	if (mCursor != null) 
    	{
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Returns every favorite row in table order, positioned at the first row.
     */
    public Cursor queryFavorite() 
    {
    	Cursor mCursor =
                db.rawQuery("select * from " + DATABASE_TABLE_FAVORITE ,null);
    	if (mCursor != null) 
    	{
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Returns every site row, positioned at the first row.
     */
    public Cursor querySite() 
    {
    	Cursor mCursor =
                db.rawQuery("select * from " + DATABASE_TABLE_SITE ,null);
    	if (mCursor != null) 
    	{
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Exact match on userID; since that column is not unique, the cursor can contain several rows.
     */
    public Cursor queryPersonByUserID(String in_user_id) 
    {
    	Cursor mCursor =
                db.rawQuery("select * from " + DATABASE_TABLE_SITE + " where "+ SITE_USERID + "=?", 
                		new String[]{in_user_id});
    	if (mCursor != null) 
    	{
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    //---updates a title---
    public int updateSiteDraftTitle( 
    		int in_zhushiqi,
    		int in_erwo,
    		int in_zhutingqi,
    		int in_no,
    		int in_other,
    		int in_wenhuaFuwu,
    		int in_shenghuoFuwu,
    		int in_xinxiNoZhangai,
    		int in_noZhangaiSheshi,
    		int in_faluYuanzhu,
    		int in_pingKun,
    		int in_jiuYe,
    		int in_zhiYe,
    		int in_jiaoYuFee,                       
    		int in_kangfuXunlian,
    		int in_jiaoxingqi,
    		int in_jiazhi,
    		int in_lunyi,
    		int in_yiliaoFuwu,
    		String in_remarks,
    		String in_update_time,
    		String in_user_id) 
    {
    	ContentValues cv = new ContentValues();

    	cv.put(SITE_ZHUSHIQI, in_zhushiqi);       
    	cv.put(SITE_ERWO, in_erwo);          
    	cv.put(SITE_ZHUTINGQI, in_zhutingqi);                
    	cv.put(SITE_NO, in_no);
    	cv.put(SITE_OTHER, in_other);
    	cv.put(SITE_WENHUA_FUWU, in_wenhuaFuwu);
    	cv.put(SITE_SHENGHUO_FUWU, in_shenghuoFuwu);
    	cv.put(SITE_XINXI_NO_ZHANGAI, in_xinxiNoZhangai);
    	cv.put(SITE_NO_ZHANGAI_SHESHI, in_noZhangaiSheshi);
    	cv.put(SITE_FALU_YUANZHU, in_faluYuanzhu);
    	cv.put(SITE_PINGKUN, in_pingKun);
    	cv.put(SITE_JIUYE, in_jiuYe);
    	cv.put(SITE_ZHIYE, in_zhiYe);
    	cv.put(SITE_JIAOYU_FEE, in_jiaoYuFee);                       
    	cv.put(SITE_KANGFU_XUNLIAN, in_kangfuXunlian);
    	cv.put(SITE_JIAOXINGQI, in_jiaoxingqi);
    	cv.put(SITE_JIAZHI, in_jiazhi);
    	cv.put(SITE_LUNYI, in_lunyi);
    	cv.put(SITE_YILIAO_FUWU, in_yiliaoFuwu);

    	cv.put(SITE_REMARKS, in_remarks);
    	cv.put(SITE_CREATE_TIME, in_update_time);

    	String where = SITE_USERID+"=?";
    	String[] whereValue={ in_user_id };

        return db.update(DATABASE_TABLE_SITE, cv, where, whereValue);
    }    
    
    //---deletes a particular title---
    public boolean deleteFavoriteTitle(String phone) 
    {
        // a null value never matches a row
        if (phone == null) 
        {
            return false;
        }
        // Removes every favorite with this exact phone and returns true when at least one row was
        // deleted.
        return db.delete(DATABASE_TABLE_FAVORITE, FAVORITE_PHONE + "=?", new String[]{phone}) > 0;
    }
    
    //---deletes a particular title---
    public boolean deleteSiteTitle(String userID) 
    {
        // a null value never matches a row
        if (userID == null) 
        {
            return false;
        }
        // Removes every site row with this userID and returns true when at least one row was
        // deleted.
        return db.delete(DATABASE_TABLE_SITE, SITE_USERID + "=?", new String[]{userID}) > 0;
    }
}
