/*
 * Reads and writes single values in the private SharedPreferences file "clt_config", and stores
 * one ActiveInfoEntity there as Gson JSON under "current_active_info_json". The writers call
 * commit, so each one returns whether the write reached storage before it returns.
 */
package com.seltero.clt.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltero.clt.entity.ActiveInfoEntity;

public class ConfigManager {
    /**
     * Mode 0 is Context.MODE_PRIVATE, and every method here opens the same file name, so all
     * callers share the same keys.
     */
    public static boolean setStringSharedPreferences(String propertyName, String propertyValue, Context context) {
        return  context.getSharedPreferences("clt_config", 0).edit().putString(propertyName, propertyValue).commit();
    }

    public static boolean setBooleanSharedPreferences(String propertyName, boolean propertyValue, Context context) {
        return  context.getSharedPreferences("clt_config", 0).edit().putBoolean(propertyName, propertyValue).commit();
    }

    public static String getStringSharedPreferences(String propertyName, Context context) {
        // A missing key yields an empty string, which getActiveInfoEntity treats as nothing saved.
        return  context.getSharedPreferences("clt_config", 0).getString(propertyName, "");
    }

    public static boolean getBooleanSharedPreferences(String propertyName, Context context) {
        return  context.getSharedPreferences("clt_config", 0).getBoolean(propertyName, false);
    }

    /**
     * @Description: 得到preferences的重载方法 <code>getStringSharedPreferences</code>
     * @param propertyName
     * @param defaultValue
     */
    public static String getStringSharedPreferences(String propertyName, String defaultValue, Context context) {
        // Unlike the two-argument form, the caller picks the fallback for a missing key.
        return context.getSharedPreferences("clt_config", 0).getString(propertyName, defaultValue);
    }

    public static boolean removePropertyValue(String propertyName, Context context) {
        return context.getSharedPreferences("clt_config", 0).edit().remove(propertyName).commit();
    }

    public static void saveCurActiveInfo(Context context, ActiveInfoEntity entity) {
        // A null entity leaves any earlier saved JSON in place rather than clearing it.
        if (null == entity) {
            return;
        }
        Gson gson = new Gson();

        String currentActiveInfo = gson.toJson(entity, ActiveInfoEntity.class);

        ConfigManager.setStringSharedPreferences("current_active_info_json", currentActiveInfo, context);
    }

    public static ActiveInfoEntity getActiveInfoEntity(Context context) {
        ActiveInfoEntity activeEntity = null;

        String activeJSONStr = ConfigManager.getStringSharedPreferences("current_active_info_json", context);
        // Returns null when nothing has been saved; malformed JSON makes Gson throw
        // JsonSyntaxException on the next line.
        if (!TextUtils.isEmpty(activeJSONStr)) {
            Gson gson = new Gson();

            activeEntity = gson.fromJson(activeJSONStr, ActiveInfoEntity.class);
        }

        return activeEntity;
    }
}
