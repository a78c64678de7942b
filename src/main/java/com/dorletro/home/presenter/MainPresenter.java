/*
 * Does start-up work for the main screen. loadData restores the session from preferences and, when
 * the user is logged in, sets the push alias and applies the stored language. checkUpdate
 * separately fetches app settings and asks the view to show an update prompt when the server's
 * version code is higher. Login state, push switches and language all come from the "user" and
 * "setting" preferences.
 */
package com.dorletro.home.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.common.jpush.JPushManager;
import com.dorletro.config.ErrorMessages;
import com.dorletro.config.UserSession;
import com.dorletro.home.view.HomeMarkerView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.AppUtils;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class MainPresenter extends SyvaNoPresenter<HomeMarkerView> {

    public MainPresenter(HomeMarkerView view) {
        super(view);
    }

    /**
     * 加载用户信息,已登录时设置推送别名和应用语言
     */
    @Override
    public void loadData() {
        UserSession.loadFromPreferences();
        if (SpUtils.getInstance("user").getBoolean("isLogin")) {
            setJPushAlias();
            applyLanguage();
        }
    }

    public void reset() {

    }

    /**
     * 读取app设置,服务器版本较新时提示更新
     */
    public void checkUpdate() {
        // The current time is appended to the settings URL, so each check requests a different
        // URL.
        HttpClient.requestParams(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) return;
                try {
                    JSONObject setting = new JSONObject(result);
                    // optInt gives 0 for a missing versionCode, so a missing key does not exceed a
                    // positive local version code and shows no dialog.
                    if (setting.optInt("versionCode") > AppUtils.getVersionCode()) {
                        view.showUpdateDialog(setting.optBoolean("forceUpdate"), setting.optString("updateContent"), setting.optString("downloadUrl"));
                    }
                } catch (JSONException e) {
                    Logger.error("app setting: " + e);
                }
            }

            @Override
            public void onError(int errorCode) {

            }
        }, ApiUrls.appSettingUrl + System.currentTimeMillis(), null, this);
    }

    /**
     * 如果用户是登录情况，设置别名
     */
    private void setJPushAlias() {
        // The alias is set only while closeJPush is false and setAlias is still false; both
        // default to false.
        if (!SpUtils.getInstance("setting").getBoolean("closeJPush", false)) {
            if (!SpUtils.getInstance("setting").getBoolean("setAlias", false)) {
                JPushManager.getInstance().setAlias(UserSession.getInstance().getUserId());
            }
        }
    }

    /**
     * 设置应用语言
     */
    private void applyLanguage() {
        // 102 selects English and 101, the default, selects Chinese; any other value keeps the
        // current locale.
        int lan = SpUtils.getInstance("setting").getInt("Language", 101);
        switch (lan) {
            case 102:
                LanguageUtils.setLocale(Locale.ENGLISH);
                break;
            case 101:
                LanguageUtils.setLocale(Locale.CHINESE);
                break;
        }
        // ErrorMessages follows the locale that results, not the stored value, so an unmatched
        // value uses whatever locale is current.
        if (LanguageUtils.isChinese(view.getContext())) {
            ErrorMessages.setLanguage(ErrorMessages.Language.zh);
        } else {
            ErrorMessages.setLanguage(ErrorMessages.Language.en);
        }
    }

}
