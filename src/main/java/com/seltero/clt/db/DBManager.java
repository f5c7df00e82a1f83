/*
 * Opens and holds one xUtils DbUtils database per logged-in user and exposes thin read, write and
 * delete helpers over it. The constructor builds the database name from a fixed prefix, a
 * separator and the user name stored in shared preferences, and getInstance caches the result in a
 * static field. resetDB clears that field, so the next getInstance call reopens using whatever
 * user name is stored at that moment. Each helper catches DbException, prints the stack trace and
 * returns null or its starting value, so callers must check results rather than catch exceptions.
 */
package com.seltero.clt.db;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.seltero.clt.db.db_module.CommunityQuestionEntity;
import com.seltero.clt.db.db_module.HandicappedQuestionEntity;
import com.seltero.clt.utils.ConfigManager;
import com.seltero.clt.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库管理器
 */
public class DBManager {
    public static final String TAG = DBManager.class.getSimpleName();

    private static final String DB_NAME = "clt_db";
    public static final int VERSION = 1;

    private DbUtils mDBUtils;

    /**
     * Separator between the fixed name and the login name: user "u01" gives database
     * "clt_db@_@u01", and with no stored name the result is "clt_db@_@".
     */
    private static final String DB_SPLIT_MARK = "@_@";

    /**
     * Cached instance, bound to the user whose name was read at construction until resetDB clears
     * it.
     */
    private static DBManager mInstance;

    private DBManager(Context context) {
        // The application context is kept because the instance outlives whichever caller first
        // asks for it.
        Context contextTemp = context.getApplicationContext();
        String dbName = DB_NAME + DB_SPLIT_MARK + getCurLoginName(contextTemp);
        LogUtil.i(TAG, "dbName" + dbName);
        DbUtils.DaoConfig daoConfig = new DbUtils.DaoConfig(contextTemp);
        daoConfig.setDbName(dbName);
        daoConfig.setDbVersion(VERSION);

        mDBUtils = DbUtils.create(daoConfig);
        // Lets DbUtils run its batch operations, such as saveOrUpdateAll, inside a transaction;
        // configDebug makes it log the SQL it generates.
        mDBUtils.configAllowTransaction(true);
        mDBUtils.configDebug(true);
    }

    private static String getCurLoginName(Context context) {
        // A missing preference becomes an empty string, so the database name never ends in "null".
        return ConfigManager.getStringSharedPreferences("user_name", context) != null ? ConfigManager.getStringSharedPreferences("user_name", context) : "";
    }

    public static void resetDB() {
        LogUtil.i(TAG, "resetDB");
        // Only drops the cached reference. Call it whenever the stored user name changes so that
        // later calls open that user's database.
        mInstance = null;
    }

    public static DBManager getInstance(Context context) {
        // Checks once without the lock and again inside it, so two threads that both pass the
        // first check still create only one instance.
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new DBManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 根据指定字段查询数据
     *
     * @param clazz
     * @param columnName：需要进行查询的表中的指定字段
     * @param compareValue：表示其值是否相等
     * @param <T>
     * @return
     */
    public <T> T getEntityByColumn(Class<T> clazz, String columnName, String compareValue) {
        // Stays null when no row matches or when the query throws.
        T t = null;
        try {
            Selector selector = Selector.from(clazz);
            selector.where(columnName, "=", compareValue);
            t = mDBUtils.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * 根据指定字段查询数据
     *
     * @param clazz
     * @param columnName：需要进行查询的表中的指定字段
     * @param compareValue：表示其值是否相等
     * @param <T>
     * @return
     */
    public <T> List<T> getEntitiesByColumn(Class<T> clazz, String columnName, String compareValue) {
        // Returns null, not an empty list, when the query throws.
        List<T> ts = null;
        try {
            Selector selector = Selector.from(clazz);
            selector.where(columnName, "=", compareValue);
            ts = mDBUtils.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ts;
    }


    /**
     * 获取指定 id 的 Entity
     *
     * @param clazz
     * @param id
     * @param <T>
     * @return
     */
    public <T> T getEntityByColumn(Class<T> clazz, String id) {
        T t = null;
        try {
            // Looks the row up by its mapped primary key column instead of by a named column.
            t = mDBUtils.findById(clazz, id);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return t;
    }

    /**
     * The result type comes from the caller's assignment, so it must match the class the selector
     * was built from.
     */
    public <T> T getEntityBySelector(Selector selector) {
        T t = null;
        try {
            t = mDBUtils.findFirst(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return t;
    }

    public <T> List<T> getEntitiesBySelector(Selector selector) {
        List<T> t = null;
        try {
            t = mDBUtils.findAll(selector);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return t;
    }


    /**
     * Loads every row of the class's table with no filter; getModels does the same.
     */
    public <T> List<T> getALL(Class<T> clazz) {
        List<T> ts = null;
        try {
            ts = mDBUtils.findAll(clazz);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Rows are matched by each bean's primary key.
     */
    public void deleteAll(List<?> beans) {
        try {
            mDBUtils.deleteAll(beans);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the row when no row has the object's id, and otherwise updates the existing one.
     */
    public void saveOrUpdate(Object obj) {
        try {
            mDBUtils.saveOrUpdate(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdateAll(List<?> beans) {
        try {
            mDBUtils.saveOrUpdateAll(beans);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取指定活动和小区的所有问题
     *
     * @param metaInquId
     * @param outCode
     */
    public List<CommunityQuestionEntity> getAllQuestionsByActiveIdAndCommunityId(String metaInquId, String outCode) {
        // Because the list starts empty, a query that throws yields an empty list here, unlike the
        // generic helpers, which yield null.
        List<CommunityQuestionEntity> entityList = new ArrayList<>();
        try {
            entityList = mDBUtils.findAll(Selector.from(CommunityQuestionEntity.class).where("META_INQU_ID", "=", metaInquId).and("META_OUCODE", "=", outCode));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entityList;
    }

    /**
     * 获取指定活动和调查问卷的所有问题
     *
     * @param disSurveyId
     * @param metaInquId
     */
    public List<HandicappedQuestionEntity> getAllQuestionsByActiveIdAndDisSurveyId(String metaInquId, String disSurveyId) {
        List<HandicappedQuestionEntity> entityList = new ArrayList<>();
        try {
            entityList = mDBUtils.findAll(Selector.from(HandicappedQuestionEntity.class).where("META_INQU_ID", "=", metaInquId).and("DIS_SURVEY_ID", "=", disSurveyId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return entityList;
    }


    public <T> List<T> getModels(Class<T> clazz) {
        List<T> ts = null;
        try {
            ts = mDBUtils.findAll(clazz);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Deletes every row of the type's table that matches the WhereBuilder condition.
     */
    public void deleteByBuilder(Class<?> entityType, WhereBuilder builder) {
        try {
            mDBUtils.delete(entityType, builder);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
