/*
 * Static helpers for device checks (HDMI state from sysfs, a telephony-based tablet test, a
 * manufacturer match) and for small string tests built on regular expressions. Each method stands
 * alone and holds no state.
 */
package com.pelsatro.goddess.publics;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import core.util.AppLog;

import java.io.File;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * 是否已连接HDMI线
     */
    public static boolean isHdmiConnected() {
        // Reads the first integer from the HDMI switch state file, trying the virtual path first
        // and falling back to the class path. A value above zero means connected; a missing file,
        // non-numeric content or any other exception leaves false.
        boolean result = false;
        File file = new File("/sys/devices/virtual/switch/hdmi/state");
        if (!file.exists()) {
            file = new File("/sys/class/switch/hdmi/state");
        }
        try {
            Scanner sc = new Scanner(file);
            int val = sc.nextInt();
            sc.close();
            if (val > 0) {
                result = true;
            }
        } catch (Exception e) {
            // no-op
        }
        return result;
    }

    public static boolean isTablet(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {//没有phone为平板
            AppLog.d("is Tablet!");
            return true;
        } else {//有phone说明是手机
            AppLog.d("is phone!");
            return false;
        }
    }

    public static boolean isUrl(String url) {
        if (url == null || "".equals(url)) return false;

        return ((url.contains("http://") || url.contains("https://")));
    }

    public static String extractNumber(String match) {
        // 首先定义一个正则表达式
        String regEx = "\\d+";
        String result = null;
        // 通过compile方法编译这个节奏，生成一个pattern对象
        Pattern pattern = Pattern.compile(regEx);
        // 利用生成的pattern对象对字符串match进行正则匹配，返回匹配信息matcher对象
        Matcher m = pattern.matcher(match);
        // find() returns only the first run of digits, e.g. "CCTV 5 HD 10" gives "5"; with no
        // digits at all the result stays null.
        if (m.find()) {
            // 得到匹配的字符串
            AppLog.d("------截取数字s--------");
            result = m.group();
        }
        return result;
    }

    public static boolean isXiaomi() {
        if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {// 判断是不是小米手机
            return true;
        }
        return false;
    }
    //判断字符串是否是数字

    public static boolean isNumeric(String string) {
        // The "*" lets the empty string match, so isNumeric("") is true; "12a" fails because
        // matches() needs the whole string to be digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(string);
        if (!isNum.matches()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断字符串是否含有字符（大小写）
     */
    public static boolean containsLetters(String text) {
        String regx = ".*[a-zA-Z]+.*";
        Pattern pattern = Pattern.compile(regx);
        return pattern.matcher(text).matches();
    }

    public static String stripVersionPrefix(String version) {
        // Removes every dot and every V or v, then trims, so " V1.2.3 " becomes " 123 " and then
        // "123".
        return Pattern.compile("[.Vv]").matcher(version).replaceAll("").trim();
    }
}
