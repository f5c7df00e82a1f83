/*
 * Forwards tagged messages to android.util.Log only while isDebug is true. The two-argument
 * methods go through the longLog methods, which cut text longer than LOG_LEN into consecutive
 * chunks and log each chunk as its own line prefixed with splitString. The Throwable overloads
 * skip that splitting and call Log directly.
 */
package com.seltero.clt.utils;

import android.util.Log;

public class LogUtil {
    /**
     * @Description: 控制打log开关，项目上线请务必置为false
     */
    public static boolean isDebug = false;

    /**
     * Chunk size in characters for the longLog methods; a message is split only when it is
     * strictly longer than this.
     */
    public static int LOG_LEN = 3072;

    public static boolean isSaveLogToFile = false;

    /** @Fields splitString : log拆分标志 */
    public static String splitString = "longLog[ ";

    /**
     * Starts with isLong false, so a message that fits is logged without the prefix.
     */
    public static void v(String tag, String msg) {
        if (isDebug) {
            longLogV(tag, msg, false);
        }
    }

    /**
     * The message and stack trace go out in one Log call and are not split by length.
     */
    public static void v(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.v(tag, msg, tr);
        }
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            longLogD(tag, msg, false);
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.d(tag, msg, tr);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            longLogI(tag, msg, false);
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.i(tag, msg, tr);
        }
    }

    public static void w(String tag, String msg) {
        if (isDebug) {
            longLogW(tag, msg, false);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.w(tag, msg, tr);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            longLogE(tag, msg, false);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (isDebug) {
            Log.e(tag, msg, tr);
        }
    }

    // 日志打印-长度超过最大日志长度(约4000)长度的日志处理
    public static void longLogV(String tag, String msg, boolean isLong) {
        int len = LOG_LEN;
        if (isDebug) {
            // Example with LOG_LEN 3072 and a 7000-character message: 3072 characters are logged
            // with the prefix and the call recurses on 3928. It logs another 3072 with the prefix,
            // then recurses on 856 with isLong true, so all three lines carry the prefix. A
            // message of exactly 3072 characters takes the else branch and is logged once,
            // unprefixed.
            if (msg.length() > len) {
                String log = msg.substring(0, len);
                Log.v(tag, splitString + log);
                // Each recursion level handles one chunk, so call depth grows with the message
                // length divided by LOG_LEN.
                longLogV(tag, msg.substring(len), true);
            } else {
                // isLong is true only on recursive calls, marking this final piece as the tail of
                // a split message.
                if (isLong) {
                    Log.v(tag, splitString + msg);
                } else {
                    Log.v(tag, msg);
                }
            }
        }
    }

    /**
     * Same splitting as longLogV, logged at debug level; longLogI, longLogW and longLogE repeat it
     * at their own levels.
     */
    public static void longLogD(String tag, String msg, boolean isLong) {
        int len = LOG_LEN;
        if (isDebug) {
            if (msg.length() > len) {
                String log = msg.substring(0, len);
                Log.d(tag, splitString + log);
                longLogD(tag, msg.substring(len), true);
            } else {
                if (isLong) {
                    Log.d(tag, splitString + msg);
                } else {
                    Log.d(tag, msg);
                }
            }
        }
    }

    public static void longLogI(String tag, String msg, boolean isLong) {
        int len = LOG_LEN;
        if (isDebug) {
            if (msg.length() > len) {
                String log = msg.substring(0, len);
                Log.i(tag, splitString + log);
                longLogI(tag, msg.substring(len), true);
            } else {
                if (isLong) {
                    Log.i(tag, splitString + msg);
                } else {
                    Log.i(tag, msg);
                }
            }
        }
    }

    public static void longLogW(String tag, String msg, boolean isLong) {
        int len = LOG_LEN;
        if (isDebug) {
            if (msg.length() > len) {
                String log = msg.substring(0, len);
                Log.w(tag, splitString + log);
                longLogW(tag, msg.substring(len), true);
            } else {
                if (isLong) {
                    Log.w(tag, splitString + msg);
                } else {
                    Log.w(tag, msg);
                }
            }
        }
    }

    public static void longLogE(String tag, String msg, boolean isLong) {
        int len = LOG_LEN;
        if (isDebug) {
            if (msg.length() > len) {
                String log = msg.substring(0, len);
                Log.e(tag, splitString + log);
                longLogE(tag, msg.substring(len), true);
            } else {
                if (isLong) {
                    Log.e(tag, splitString + msg);
                } else {
                    Log.e(tag, msg);
                }
            }
        }
    }
}
