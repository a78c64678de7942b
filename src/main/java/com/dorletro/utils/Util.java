/*
 * Static helpers for an Android app: checking running services and activities, comparing version
 * strings, applying the chosen UI language, finishing activities through ActivityUtils, turning
 * dates and second counts into text, formatting numbers, and reading the navigation bar's height
 * and visibility. The methods are independent of each other, except that both duration formatters
 * use getFormatTime for two-digit padding.
 */
package com.dorletro.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorletro.MainActivity;
import com.dorletro.common.NetErrorActivity;
import com.dorletro.config.ErrorMessages;
import com.syvaNo.util.ActivityUtils;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.util.Logger;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class Util {
    /**
     * * 判断指定Service是否正在运行中
     *
     * @param context
     *            上下文
     * @param className
     *            类名
     * @return 是否正在运行中
     */
    public static boolean isServiceExisted(Context context, String className) {

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans every running service the system reports and compares the full class name exactly.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (serviceList == null || serviceList.size() <= 0) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when newVersionName is the same as or later than currVersionName. For example,
     * "1.2.3" against "V1.3.0" is true through the minor check, and "1.2.3" against "1.2.3" is
     * also true. Empty strings or strings that don't split into exactly three parts give false; a
     * non-numeric part makes parseInt throw.
     */
    public static boolean checkVersion(String currVersionName, String newVersionName) {
        if (TextUtils.isEmpty(currVersionName) || TextUtils.isEmpty(newVersionName))
            return false;

        // 去掉字母 V
        String currVersion = currVersionName.replaceAll("V", "").replaceAll("v", "");
        String newVersion = newVersionName.replaceAll("V", "").replaceAll("v", "");

        // split takes a regular expression, so the dot must be escaped.
        String[] strCurrVersionName = currVersion.split("\\.");
        String[] strNewVersionName = newVersion.split("\\.");

        if (strCurrVersionName.length != 3 || strNewVersionName.length != 3) {
            Logger.d("Util", "版本格式不正确！ currVersionName=" + currVersionName + "  newVersionName=" + newVersionName);
        } else {
            int currMajor = Integer.parseInt(strCurrVersionName[0]);
            int currMinor = Integer.parseInt(strCurrVersionName[1]);
            int currPatch = Integer.parseInt(strCurrVersionName[2]);

            int newMajor = Integer.parseInt(strNewVersionName[0]);
            int newMinor = Integer.parseInt(strNewVersionName[1]);
            int newPatch = Integer.parseInt(strNewVersionName[2]);

            if (currMajor < newMajor) {
                return true;
            } else if (currMajor <= newMajor && currMinor < newMinor) {
                return true;
            } else if (currMajor <= newMajor && currMinor <= newMinor && currPatch <= newPatch) {
                return true;
            }
        }

        return false;
    }

    public static void applyLanguage(int languageType, Context mContext) {
        if (null == mContext) {
            return;
        }

        // Code 101 selects Chinese and 102 selects English; any other code leaves the locale
        // unchanged. ErrorMessages then follows whatever language the context reports.
        switch (languageType) {
            case 101:
                LanguageUtils.setLocale(Locale.CHINESE);
                break;
            case 102:
                LanguageUtils.setLocale(Locale.ENGLISH);
                break;
        }


        if (LanguageUtils.isChinese(mContext)) {
            ErrorMessages.setLanguage(ErrorMessages.Language.zh);
        } else {
            ErrorMessages.setLanguage(ErrorMessages.Language.en);
        }


    }


    /**
     * 关闭所有Activity
     */
    public static void closeAllActivity(){
        List<Activity> list = ActivityUtils.getActivities();
        if (list!=null){
            for (Activity activity : list){
                activity.finish();
            }
        }
    }

    public static void closeActivitysOtherThanMain(){
        List<Activity> list = ActivityUtils.getActivities();
        // Finishes each tracked activity that is not a MainActivity.
        for (int i = 0; i < list.size(); i++) {
            Activity activity = list.get(i);
            if (activity instanceof MainActivity){
            }else {
                activity.finish();
            }
        }
    }

    public static void closeActivity(Class cls){
        ActivityUtils.finishActivity(cls);
    }

    /**
     * True only when the top tracked activity is a NetErrorActivity; a null top activity gives
     * false because instanceof is false for null.
     */
    public static boolean NetErrorActivityIsTop(){
        Activity activity = ActivityUtils.getTopActivity();
        if (activity instanceof NetErrorActivity){
            return true;
        }
        return false;
    }

    public static boolean ActivityIsExist(Class<? extends Activity> activity){
        return ActivityUtils.isActivityExist(activity);
    }


    /**
     *给定年月日，返回改日在一年365天中第几天
     *
     * @return 返回改日在一年365天中第几天
     */
    public static int getDayOffset(int year,int month,int day) {
        // month is 1-based; the result is the 1-based day of the year.
        Calendar calendar = Calendar.getInstance();
        // clear resets the time fields so only the date counts, and the month is shifted to
        // Calendar's 0-based value. For example, (2024, 3, 1) gives 61 because February 2024 has
        // 29 days.
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 天 小时 ：分 ：秒
     *
     * @param seconds
     *            秒数
     */
    public static String formatDate(long seconds) {
        // Splits the seconds into HH:MM:SS and adds a "N Day" or "N Days" prefix only from 24
        // hours up. For example, 90061 gives "1 Day 01:01:01" and 59 gives "00:00:59"; negative
        // input gives an empty string.
        if (seconds < 0)
            return "";

        long sec;
        long min;
        long hour;
        long day = 0;
        sec = seconds;

        // Under one minute here, or under one hour in the next check, the method returns early
        // because no larger unit is needed.
        if (sec >= 60){
            min = sec / 60;
            sec = sec % 60;
        }else{
            min = 0;
            hour = 0;
            return getFormatTime(hour) + ":" + getFormatTime(min) + ":" + getFormatTime(sec);
        }

        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }else{
            hour = 0;
            return getFormatTime(hour) + ":" + getFormatTime(min) + ":" + getFormatTime(sec);
        }

        if (hour>=24) {
            day = hour/24;
            hour = hour%24;
        }

        String time;
        time = getFormatTime(hour) + ":" + getFormatTime(min) + ":" + getFormatTime(sec);

        if (day > 1) {
            time = day+" Days "+time;
        } else if(day > 0){
            time = day+" Day "+time;
        }



        return time;
    }

    /**
     * Uses the same split as formatDate but with Chinese unit labels. For example, 3725 gives
     * 01小时02分05秒; one day or more adds the day count and 天 in front.
     */
    public static String formatDate2String(long seconds){
        if (seconds < 0)
            return "";

        long sec,min,hour;
        long day = 0;

        sec = seconds;

        if (sec >= 60){
            min = sec / 60;
            sec = sec % 60;
        }else{
            min = 0;
            hour = 0;
            return getFormatTime(hour) + "小时" + getFormatTime(min) + "分" + getFormatTime(sec) + "秒";
        }

        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }else{
            hour = 0;
            return getFormatTime(hour) + "小时" + getFormatTime(min) + "分" + getFormatTime(sec) + "秒";
        }

        if (hour>=24) {
            day = hour/24;
            hour = hour%24;
        }

        String time = getFormatTime(hour) + "小时" + getFormatTime(min) + "分" + getFormatTime(sec) + "秒";

        if (day > 1) {
            time = day+" 天 "+time;
        } else if(day > 0){
            time = day+" 天 "+time;
        }

        return time;
    }


    /**
     * Pads single digits with a leading zero, so 5 becomes "05" and 12 stays "12".
     */
    private static String getFormatTime(long num){
        return num > 9 ? num + "" : "0" + num;
    }

    /**
     * The pattern follows DecimalFormat rules in the default locale; for example, "0.00" turns
     * 3.14159 into 3.14.
     */
    public static String formatDoble(double number,String format){
        DecimalFormat df = new DecimalFormat(format);
        return df.format(number);
    }

    /**
     * 获取屏幕底部虚拟键盘的高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Looks up the system navigation_bar_height dimension by name and returns 0 when the
        // platform has none. The result does not depend on whether the bar is currently shown.
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 判断底部虚拟按键栏是否已经显示
     */
    public static boolean isNavigationBarShown(Activity activity) {
        //虚拟按键的view,为空或者不可见时是隐藏状态
        View view = activity.findViewById(android.R.id.navigationBarBackground);
        if (view == null) {
            return false;
        }
        int visible = view.getVisibility();
        // Only VISIBLE counts as shown.
        return !(visible == View.GONE || visible == View.INVISIBLE);
    }

}
