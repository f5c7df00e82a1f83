/*
 * Date string helpers that build a new SimpleDateFormat on each call, using the default locale and
 * time zone.
 */
package com.seltero.clt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final String TAG = TimeUtil.class.getSimpleName();

    /**
     * @Description: 把date从fromPattern格式转成toPattern格式，例如"1980-05-01T00:00:00"转成"1980-05-01"
     * @param date 时间字符串
     * @param fromPattern date现在的格式
     * @param toPattern 要转成的格式
     * @return 转换后的字符串；无法解析时原样返回date
     */
    public static String formatDate(String date, String fromPattern, String toPattern) {
        if (date == null) {
            return null;
        }
        try {
            // parse(String) reads from the start and ignores trailing text, so
            // "1980-05-01T00:00:00" parses with "yyyy-MM-dd".
            Date d = new SimpleDateFormat(fromPattern, Locale.getDefault()).parse(date);
            return new SimpleDateFormat(toPattern, Locale.getDefault()).format(d);
        } catch (ParseException e) {
            LogUtil.e(TAG, "formatDate: " + date, e);
            // Callers get the input unchanged on failure, so the result alone does not show
            // whether parsing failed.
            return date;
        }
    }

    /**
     * @Description: 当前时间，格式yyyy-MM-dd HH:mm:ss
     */
    public static String getCurYMDHMSTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }
}
