/*
 * Sends the chosen language to the server and, once the server reports success, applies it on the
 * device. The locale, the ErrorMessages language, the "setting" preference and UserSession are all
 * updated from the same languageType in one callback.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.SyvaNoView;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ErrorMessages;
import com.dorletro.config.UserSession;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LanguagePresenter extends SyvaNoPresenter<SyvaNoView> {

    public LanguagePresenter(SyvaNoView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }

    /**
     * languageType is final so the callback can read it; 101 maps to Chinese and 102 to English.
     */
    public void syncLanguage(final int languageType) {
        final Map<String, Object> params = new HashMap<>();
        params.put("LanguageType", languageType);
        addCheckParameter(params);
        HttpClient.postParams(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "syncLanguage..." + response);
                // Nothing changes locally unless the status is true and a view exists, since the
                // view's context is needed below.
                if (handleJsonForStatus(response, view) && view != null) {
                    switch (languageType) {
                        case 101:
                            LanguageUtils.setLocale(Locale.CHINESE);
                            break;
                        case 102:
                            LanguageUtils.setLocale(Locale.ENGLISH);
                            break;
                    }
                    // The error-message language is read from the context after setLocale has run,
                    // so it follows the locale rather than languageType; a type other than 101 or
                    // 102 keeps the current locale.
                    if (LanguageUtils.isChinese(view.getContext())) {
                        ErrorMessages.setLanguage(ErrorMessages.Language.zh);
                    } else {
                        ErrorMessages.setLanguage(ErrorMessages.Language.en);
                    }
                    view.showToast(R.string.setting_success);
                    // The type is kept both under "Language" in the "setting" store and in the
                    // session.
                    SpUtils.getSp("setting").put("Language", languageType);
                    UserSession.getInstance().setLanguageType(languageType);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.setLanguageUrl, params, this);
    }
}
