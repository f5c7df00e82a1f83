/*
 * Static helpers for this app. They cover string checks, a menu-permission test against the user's
 * menu ids, app and device info, an APK install intent, a foreground-activity test,
 * image-to-Base64 encoding, pinyin conversion for sorting and search, and code-to-label lookups
 * for disability, household, employment and insurance fields. isValidString is the gate many of
 * the others use. The pinyin helpers share getPinyinFormat and charToPinyin, so every conversion
 * uses the same lowercase, toneless output.
 */
package com.seltero.clt.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class Utils {
    public static final String TAG = Utils.class.getSimpleName();

    /**
     * @Description: 字符串是否有内容：非null、trim后非空、且不是"null"
     */
    public static boolean isValidString(String str) {
        if (str == null) {
            return false;
        }
        String s = str.trim();
        // The text "null" in any case counts as empty: " NULL " and "   " both give false.
        return s.length() > 0 && !"null".equalsIgnoreCase(s);
    }

    /**
     * @Description: 是否有网络连接，同NetUtil.isNetworkAvailable
     */
    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    /**
     * @Description: 登录用户的MENU_ID中是否有menuId，MENU_ID为逗号分隔的菜单id
     */
    public static boolean isShowMenu(Context context, String menuId) {
        String menuIds = UserUtil.getMENU_ID(context);
        if (!isValidString(menuIds) || !isValidString(menuId)) {
            return false;
        }
        // Splits on runs of commas, semicolons or white space, so "12, 15;20" yields 12, 15 and
        // 20. Matching is exact after trimming, so "1" does not match "12".
        for (String id : menuIds.split("[,;\\s]+")) {
            if (menuId.trim().equals(id.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * @Description: 当前应用的版本号(versionName按数字解析)，取不到时返回0
     */
    public static double getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Parsed as a double, so a name such as "1.2.3" throws NumberFormatException; that
            // exception, like a missing package, is caught and gives 0.
            return Double.parseDouble(info.versionName);
        } catch (Exception e) {
            LogUtil.e(TAG, "getVersion failed", e);
            return 0;
        }
    }

    /**
     * @Description: 安装APK的Intent，文件不存在时返回null
     * @param apkPath APK文件路径
     */
    public static Intent getInstallApkIntent(String apkPath) {
        if (!isValidString(apkPath)) {
            return null;
        }
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Points at the file with the package-archive MIME type so that an installer handles the
        // intent.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK lets the intent be started from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * @Description: 把服务器返回文本中的字面"\n"(两个字符)换成真正的换行
     */
    public static String replaceNextLineSymbol(String str) {
        if (str == null) {
            return "";
        }
        // Replaces the two characters backslash and n; a null input gives "" rather than null.
        return str.replace("\\n", "\n");
    }

    /**
     * @Description: 设备号(IMEI)；没有权限或取不到时用ANDROID_ID，再取不到返回""
     */
    public static String getDeviceID(Context context) {
        String deviceId = null;
        // getDeviceId is called only with the permission granted; any exception it throws falls
        // through to the ANDROID_ID fallback.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "getDeviceId failed", e);
            }
        }
        // Also used when the IMEI came back blank or as the text "null".
        if (!isValidString(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId != null ? deviceId : "";
    }

    /**
     * @Description: SIM卡手机号；没有权限或取不到时返回""
     */
    public static String getSIMNumber(Context context) {
        String number = null;
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    number = tm.getLine1Number();
                }
            } catch (Exception e) {
                LogUtil.e(TAG, "getLine1Number failed", e);
            }
        }
        // Unlike getDeviceID, there is no fallback; a null from getLine1Number gives "".
        return number != null ? number : "";
    }

    /**
     * @Description: className对应的Activity是否在前台(当前任务栈顶)
     */
    public static boolean isActivityInForeground(Context context, String className) {
        if (context == null || !isValidString(className)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        // Only the top activity of the top task is compared; className must be the fully qualified
        // name that getClassName returns.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            return topActivity != null && className.equals(topActivity.getClassName());
        }
        return false;
    }

    /**
     * @Description: 读取图片文件，按format压缩后转成Base64(不换行，作为表单参数提交)；读不出图片时返回""
     * @param imgPath 图片路径
     * @param format 压缩格式，签名用PNG，照片用JPEG
     */
    public static String imgToBase64(String imgPath, Bitmap.CompressFormat format) {
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            LogUtil.e(TAG, "imgToBase64 can not decode: " + imgPath);
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // PNG忽略质量参数
            bitmap.compress(format, 80, out);
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } finally {
            // Recycled even if compress throws; the bytes are already encoded by then.
            bitmap.recycle();
            try {
                out.close();
            } catch (IOException e) {
                LogUtil.e(TAG, "imgToBase64 close failed", e);
            }
        }
    }

    /**
     * @Description: 汉字转全拼(小写、不带声调)，非汉字原样保留，如"张三A1"转成"zhangsanA1"
     */
    public static String getPinYin(String str) {
        if (str == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = getPinyinFormat();
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String pinyin = charToPinyin(c, format);
            if (pinyin != null) {
                sb.append(pinyin);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * @Description: 每个汉字取拼音首字母(小写)，非汉字原样保留，如"基本情况"转成"jbqk"
     */
    public static String getAllFirstLetter(String str) {
        if (str == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = getPinyinFormat();
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            String pinyin = charToPinyin(c, format);
            if (pinyin != null) {
                // Takes the first letter of the same first reading that getPinYin uses.
                sb.append(pinyin.charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * @Description: A-Z排序用的首字母(大写)，首字不是字母或汉字时返回"#"
     */
    public static String getStringKey(String str) {
        if (!isValidString(str)) {
            return "#";
        }
        // Conversion comes first, so "张三" becomes "ZHANGSAN" and gives "Z", while "1abc" gives
        // "#". isValidString guarantees a non-empty trimmed string, so charAt(0) cannot fail.
        char first = getPinYin(str.trim()).toUpperCase().charAt(0);
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        return "#";
    }

    /**
     * @Description: 残疾类别。编码为1-7，本应用的数据中也用61-67(如HandicappedBaseInfoEntity默认"61"，
     * 问卷规则中64为肢体、65/66为智力/精神)，两种都能识别
     */
    public static String getDIS_SORT(int disSort) {
        // Each pair of codes maps to one label, for example 4 and 64 both map to 肢体残疾; every other
        // value, 0 included, gives "".
        switch (disSort) {
            case 1:
            case 61:
                return "视力残疾";
            case 2:
            case 62:
                return "听力残疾";
            case 3:
            case 63:
                return "言语残疾";
            case 4:
            case 64:
                return "肢体残疾";
            case 5:
            case 65:
                return "智力残疾";
            case 6:
            case 66:
                return "精神残疾";
            case 7:
            case 67:
                return "多重残疾";
            default:
                return "";
        }
    }

    /**
     * @Description: 残疾等级
     */
    public static String getDIS_LEVEL(int disLevel) {
        // Values outside 1–4 give "".
        switch (disLevel) {
            case 1:
                return "一级";
            case 2:
                return "二级";
            case 3:
                return "三级";
            case 4:
                return "四级";
            default:
                return "";
        }
    }

    /**
     * @Description: 户籍类别，1为农业(农村)
     */
    public static String getRegisteredType(int hjSort) {
        // Any code other than 1 or 2 gives "".
        switch (hjSort) {
            case 1:
                return "农业户口";
            case 2:
                return "非农业户口";
            default:
                return "";
        }
    }

    /**
     * @Description: 是否就业，空值时QueryEntity给的是0
     */
    public static String getIsWork(int isWork) {
        // Only 1 and 0 have labels; any other value gives "".
        switch (isWork) {
            case 1:
                return "已就业";
            case 0:
                return "未就业";
            default:
                return "";
        }
    }

    /**
     * @Description: 社会保险情况，与是否就业一样按1/0(参加/未参加)对应
     */
    public static String getSOC_INSU(String socInsu) {
        if (!isValidString(socInsu)) {
            return "";
        }
        // Trimmed first, so " 1 " counts as 1.
        String code = socInsu.trim();
        if ("1".equals(code)) {
            return "已参加";
        } else if ("0".equals(code)) {
            return "未参加";
        }
        return "";
    }

    private static HanyuPinyinOutputFormat getPinyinFormat() {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as v, so 绿 becomes "lv".
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        return format;
    }

    // 汉字返回第一个读音的拼音，非汉字返回null
    private static String charToPinyin(char c, HanyuPinyinOutputFormat format) {
        try {
            // pinyin4j returns null for characters it has no reading for. Polyphonic characters
            // take the first reading listed.
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                return pinyins[0];
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // Logged and treated like a non-Chinese character, which callers keep unchanged.
            LogUtil.e(TAG, "charToPinyin failed: " + c, e);
        }
        return null;
    }
}
