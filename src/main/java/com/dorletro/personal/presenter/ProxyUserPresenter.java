/*
 * Switches the locally stored session between the signed-in user's own account and a proxied
 * account. loadProxyUserInfo posts the looked-up user id and the current user type, and
 * signOutProxy posts only the check parameters. On a true Rstatus with Rdata, each one wipes the
 * "user" preference store and refills it from the returned profile. Each then deletes the push
 * alias, saves the language under "setting", notifies the view and applies the language to the
 * view's context. A false status or a parse failure shows a toast, and an HTTP failure is passed
 * to handleRequestFailCode.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.jpush.JPushManager;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ErrorMessages;
import com.dorletro.config.UserSession;
import com.dorletro.personal.view.RefreshView;
import com.dorletro.utils.Util;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProxyUserPresenter extends SyvaNoPresenter<RefreshView> {

    public ProxyUserPresenter(RefreshView refreshView) {
        super(refreshView);
    }

    @Override
    public void loadData() {

    }

    /**
     * 获取代理用户信息
     * @param lookUserId 被代理用户id
     */
    public void loadProxyUserInfo(String lookUserId) {
        // The request fields go in first, and addCheckParameter then adds the inherited check
        // fields to the same map.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("LookUserId", lookUserId);
        paramsMap.put("UserType", UserSession.getInstance().getUserType());
        addCheckParameter(paramsMap);
        // The dialog is opened through the presenter here, while signOutProxy opens it through the
        // view and only when a view is attached.
        showLoadingDialog();
        HttpClient.postForm(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.info(TAG, "getProxyUserInfo..." + response);
                // The dialog is cancelled before parsing, so an early return or a JSONException
                // below cannot leave it showing.
                cancelLoadingDialog();
                try {
                    // Concatenating with "" turns a null response into the text "null", which is
                    // not a JSON object, so it throws and ends in the catch toast.
                    JSONObject json = new JSONObject("" + response);
                    // A response with no Rstatus key counts as a failure.
                    boolean status = false;
                    if (json.has("Rstatus")) {
                        status = json.getBoolean("Rstatus");
                    }
                    if (json.has("Rcode")) {
                        json.getInt("Rcode");
                    }
                    if (status) {
                        JSONObject data = null;
                        if (json.has("Rdata")) {
                            data = json.getJSONObject("Rdata");
                        }
                        // Success without Rdata returns silently: nothing is stored, no toast is
                        // shown and the view is not called.
                        if (data == null) return;
                        String userId = "";
                        if (data.has("UserId")) {
                            userId = data.getString("UserId");
                        }
                        // Each field keeps the default given here when its key is absent, so these
                        // defaults (101, -1, "", 8) are what gets stored.
                        int language = 101;
                        if (data.has("LanguageType")) {
                            language = data.getInt("LanguageType");
                        }
                        int deputyId = -1;
                        if (data.has("DeputyId")) {
                            deputyId = data.getInt("DeputyId");
                        }
                        String timeZone = "";
                        if (data.has("TimeZone")) {
                            timeZone = data.getString("TimeZone");
                        }
                        double timeZoneValue = 8;
                        if (data.has("TimeZoneValue")) {
                            timeZoneValue = data.getDouble("TimeZoneValue");
                        }
                        // From PlineType on, a JSON null also falls back to the default; the
                        // fields above check only has, so a null value there is read by getString,
                        // getInt or getDouble as it is.
                        int plineType = 1;
                        if (data.has("PlineType") && !data.isNull("PlineType")) {
                            plineType = data.getInt("PlineType");
                        }
                        int userType = 0;
                        if (data.has("UserType") && !data.isNull("UserType")) {
                            userType = data.getInt("UserType");
                        }
                        int stageType = 0;
                        if (data.has("StudentStageType") && !data.isNull("StudentStageType")) {
                            stageType = data.getInt("StudentStageType");
                        }
                        String userTypeName = "";
                        if (data.has("UserTypeName") && !data.isNull("UserTypeName")) {
                            userTypeName = data.getString("UserTypeName");
                        }
                        String cName = "";
                        if (data.has("CName") && !data.isNull("CName")) {
                            cName = data.getString("CName");
                        }
                        String eName = "";
                        if (data.has("EName") && !data.isNull("EName")) {
                            eName = data.getString("EName");
                        }
                        String mobile = "";
                        if (data.has("Mobile") && !data.isNull("Mobile")) {
                            mobile = data.getString("Mobile");
                        }
                        String photo = "";
                        if (data.has("Photo") && !data.isNull("Photo")) {
                            photo = data.getString("Photo");
                        }
                        String photoUrl = "";
                        if (data.has("PhotoUrl") && !data.isNull("PhotoUrl")) {
                            photoUrl = data.getString("PhotoUrl");
                        }
                        // clear removes every key of the previous account, so any key not written
                        // below is gone afterwards.
                        SpUtils sputils = SpUtils.get("user");
                        sputils.clear();
                        sputils.put("UserId", userId);
                        // DeputyToken comes from the current UserSession here, while signOutProxy
                        // stores the DeputyToken that the response returns.
                        sputils.put("DeputyToken", UserSession.getInstance().getUserId());
                        sputils.put("DeputyId", deputyId);
                        sputils.put("Language", language);
                        sputils.put("TimeZone", timeZone);
                        // The time zone value is narrowed from double to float for storage; a
                        // value such as 5.5 is kept as 5.5f.
                        sputils.put("TimeZoneValue", (float) timeZoneValue);
                        sputils.put("PlineType", plineType);
                        sputils.put("UserType", userType);
                        sputils.put("UserTypeName", userTypeName);
                        sputils.put("StudentStageType", stageType);
                        sputils.put("CName", cName);
                        sputils.put("EName", eName);
                        sputils.put("Mobile", mobile);
                        sputils.put("Photo", photo);
                        sputils.put("PhotoUrl", photoUrl);
                        sputils.put("isLogin", true);
                        // The alias is deleted, and setAlias is recorded as false in the "setting"
                        // store, which clear above does not touch.
                        JPushManager.getInstance().deleteAlias();
                        SpUtils.get("setting").put("setAlias", false);
                        // The language is written to both stores: "user" is cleared on each
                        // switch, and "setting" is not.
                        SpUtils.get("setting").put("Language", language);
                        // Without a view, the stored account is still switched but the language is
                        // applied to no context.
                        if(view!=null)
                        {
                            // The view is told before the language is applied to the view's
                            // context.
                            view.onProxyLoggedIn();
                            Util.applyLanguage(language,view.getContext());
                        }
                    } else {
                        // The proxy login shows the same fixed tip for any failure status; Rcode
                        // is not used to choose the message.
                        if (view != null) {
                            view.showToast(R.string.proxy_login_error_tips);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (view != null) {
                        view.showToast(R.string.proxy_login_error_tips);
                    }
                }
            }

            @Override
            public void onError(int code) {
                // The dialog is cancelled before the failure code reaches the view, which keeps it
                // from staying open after a network error.
                cancelLoadingDialog();
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getProxyUserInfoUrl, paramsMap, this);
    }

    /**
     * 代理用户登出
     */
    public void signOutProxy() {
        // No request fields are sent beyond those that addCheckParameter adds.
        Map<String, Object> paramsMap = new HashMap<>();
        addCheckParameter(paramsMap);
        if (view != null) {
            view.showLoadingDialog();
        }
        // This success path mirrors loadProxyUserInfo, except that it reads DeputyToken from Rdata
        // and calls onOwnAccountRestored.
        HttpClient.postForm(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.info(TAG, "signOutProxy..." + response);
                if (view != null) {
                    view.cancelLoadingDialog();
                }
                try {
                    JSONObject json = new JSONObject("" + response);
                    boolean status = false;
                    if (json.has("Rstatus")) {
                        status = json.getBoolean("Rstatus");
                    }
                    // Rcode defaults to 0 when absent and is used only to choose the error message
                    // when Rstatus is false.
                    int code = 0;
                    if (json.has("Rcode")) {
                        code = json.getInt("Rcode");
                    }
                    if (status) {
                        JSONObject data = null;
                        if (json.has("Rdata")) {
                            data = json.getJSONObject("Rdata");
                        }
                        if (data == null) return;
                        String userId = "";
                        if (data.has("UserId")) {
                            userId = data.getString("UserId");
                        }
                        // An absent DeputyToken is stored as "".
                        String deputyToken = "";
                        if (data.has("DeputyToken")) {
                            deputyToken = data.getString("DeputyToken");
                        }
                        int language = 101;
                        if (data.has("LanguageType")) {
                            language = data.getInt("LanguageType");
                        }
                        int deputyId = -1;
                        if (data.has("DeputyId")) {
                            deputyId = data.getInt("DeputyId");
                        }
                        String timeZone = "";
                        if (data.has("TimeZone")) {
                            timeZone = data.getString("TimeZone");
                        }
                        double timeZoneValue = 8;
                        if (data.has("TimeZoneValue")) {
                            timeZoneValue = data.getDouble("TimeZoneValue");
                        }
                        int plineType = 1;
                        if (data.has("PlineType") && !data.isNull("PlineType")) {
                            plineType = data.getInt("PlineType");
                        }
                        int userType = 0;
                        if (data.has("UserType") && !data.isNull("UserType")) {
                            userType = data.getInt("UserType");
                        }
                        int stageType = 0;
                        if (data.has("StudentStageType") && !data.isNull("StudentStageType")) {
                            stageType = data.getInt("StudentStageType");
                        }
                        String userTypeName = "";
                        if (data.has("UserTypeName") && !data.isNull("UserTypeName")) {
                            userTypeName = data.getString("UserTypeName");
                        }
                        String cName = "";
                        if (data.has("CName") && !data.isNull("CName")) {
                            cName = data.getString("CName");
                        }
                        String eName = "";
                        if (data.has("EName") && !data.isNull("EName")) {
                            eName = data.getString("EName");
                        }
                        String mobile = "";
                        if (data.has("Mobile") && !data.isNull("Mobile")) {
                            mobile = data.getString("Mobile");
                        }
                        String photo = "";
                        if (data.has("Photo") && !data.isNull("Photo")) {
                            photo = data.getString("Photo");
                        }
                        String photoUrl = "";
                        if (data.has("PhotoUrl") && !data.isNull("PhotoUrl")) {
                            photoUrl = data.getString("PhotoUrl");
                        }
                        // The whole "user" store is wiped and rewritten with the same keys as the
                        // proxy login, so the two flows leave the same layout behind.
                        SpUtils sputils = SpUtils.get("user");
                        sputils.clear();
                        sputils.put("UserId", userId);
                        sputils.put("DeputyToken", deputyToken);
                        sputils.put("DeputyId", deputyId);
                        sputils.put("Language", language);
                        sputils.put("TimeZone", timeZone);
                        sputils.put("TimeZoneValue", (float) timeZoneValue);
                        sputils.put("PlineType", plineType);
                        sputils.put("UserType", userType);
                        sputils.put("UserTypeName", userTypeName);
                        sputils.put("StudentStageType", stageType);
                        sputils.put("CName", cName);
                        sputils.put("EName", eName);
                        sputils.put("Mobile", mobile);
                        sputils.put("Photo", photo);
                        sputils.put("PhotoUrl", photoUrl);
                        sputils.put("isLogin", true);
                        JPushManager.getInstance().deleteAlias();
                        SpUtils.get("setting").put("setAlias", false);
                        SpUtils.get("setting").put("Language", language);
                        if(view!=null)
                        {
                            // This calls onOwnAccountRestored, whereas the proxy login calls
                            // onProxyLoggedIn.
                            view.onOwnAccountRestored();
                            Util.applyLanguage(language,view.getContext());
                        }
                    } else {
                        if (view != null) {
                            // The failure text comes from ErrorMessages for the server's Rcode;
                            // with Rcode missing it is looked up for 0.
                            view.showToast(ErrorMessages.getMessage(code));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (view != null) {
                        // Malformed JSON shows the generic unknownError message rather than a
                        // coded one.
                        view.showToast(ErrorMessages.unknownError);
                    }
                }
            }

            @Override
            public void onError(int code) {
                // With no view attached, nothing happens, because this flow cancels the dialog
                // only through the view.
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getDeputyUserInfoUrl, paramsMap, this);
    }
}
