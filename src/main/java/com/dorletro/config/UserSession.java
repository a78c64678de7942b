/*
 * Holds one shared UserBean for the signed-in user and fills it from the stored preference group
 * named "user". getInstance creates the bean on first use. clear drops it so the next getInstance
 * starts a fresh bean, and loadFromPreferences copies saved values into whatever bean getInstance
 * returns.
 */
package com.dorletro.config;

import com.dorletro.common.UserBean;
import com.syvaNo.util.SpUtils;

/**
 * 用户session
 * 控制用户 信息管理器
 *
 */

public class UserSession {
    private static UserBean userBean;

    private UserSession() {
    }

    /*
    静态工程方法 创建实例 双重校验锁
     */
    public static UserBean getInstance(){
        if (userBean == null){
            synchronized (UserSession.class){
                if (userBean == null){
                    userBean = new UserBean();
                }
            }
        }
        return userBean;
    }

    /**
     * Only the in-memory bean is dropped. Nothing here touches the stored preferences.
     */
    public static void clear() {
        userBean = null;
    }

    public static void loadFromPreferences() {
        SpUtils sp = SpUtils.getInstance("user");
        UserBean bean = getInstance();

        bean.setId(sp.getInt("Id"));
        bean.setUserId(sp.getString("UserId", ""));
        bean.setLastLoginTime(sp.getString("lastLoginTime",""));
        bean.setDeputyToken(sp.getString("DeputyToken", ""));
        // The explicit fallbacks passed here are -1 for DeputyId and LevelType, 8.00 for
        // TimeZoneValue, false for isProxy, and empty strings for UserId, lastLoginTime and
        // DeputyToken.
        bean.setDeputyId(sp.getInt("DeputyId", -1));
        // Set to 101 on every load, whatever was stored.
        bean.setLanguageType(101);
        bean.setTimeZone(sp.getString("TimeZone"));
        bean.setTimeZoneValue(sp.getFloat("TimeZoneValue", 8.00f));
        bean.setPlineType(sp.getLong("PlineType"));
        bean.setLevelType(sp.getInt("LevelType", -1));
        bean.setUserType(sp.getInt("UserType"));
        bean.setUserTypeName(sp.getString("UserTypeName"));
        bean.setStudentStageType(sp.getInt("StudentStageType"));
        bean.setCName(sp.getString("CName"));
        bean.setEName( sp.getString("EName"));
        bean.setMobile(sp.getString("Mobile"));
        bean.setPhoto(sp.getString("Photo"));
        bean.setPhotoUrl(sp.getString("PhotoUrl"));
        bean.setProxy(sp.getBoolean("isProxy", false));
        bean.setOpenId(sp.getString("openId"));
        bean.setLoginType(sp.getInt("loginType"));
    }
}
