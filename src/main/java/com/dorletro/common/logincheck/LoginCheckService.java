/*
 * Checks every five minutes, after a first five-minute delay, whether the signed-in account's
 * session is still valid on this device. onStartCommand starts one TimerHelper; each tick gathers
 * identity fields from UserSession, the device id and the stored login flag, and posts them to
 * verifySignStateUrl. A reply whose Rstatus is not true posts OutLoginEvent with a message and
 * stops the service; an InLoginEvent also stops it. Both paths set isSelfDestory first, so
 * onDestroy posts RestartCheckEvent only when the service ended any other way.
 */
package com.dorletro.common.logincheck;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.dorletro.common.UserBean;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ErrorMessages;
import com.dorletro.config.UserSession;
import com.dorletro.utils.DeviceUtils;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.TimerHelper;

import java.util.HashMap;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginCheckService extends Service {
    private static String TAG = "LoginCheckService";
    /**
     * Set to true just before each stopSelf inside this service; onDestroy reads it to tell a
     * deliberate stop from any other end.
     */
    private boolean isSelfDestory = false;

    //轮询登录验证的模块
    private TimerHelper mTimer;
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    private int mDelayTime = 5 * 60 * 1000; // 延迟任务
    /**
     * Same as the delay, so the first check comes at five minutes and then one every five minutes.
     */
    private int mIntervalTime = mDelayTime;// 间隔任务


    @Override
    public void onCreate() {
        super.onCreate();
        // Subscribed once per instance here and unsubscribed in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on every start; loop2CheckLogin keeps it to a single timer.
        loop2CheckLogin();
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InLoginEvent event) {
        Logger.info(TAG, "login out or reset password");
        isSelfDestory = true;
        stopSelf();
    }

    /**
     * 通过轮询的方式来判断账号是否在其他设备的登录
     */
    public void loop2CheckLogin() {
        // A non-null timer means polling is already scheduled, so repeat starts do nothing.
        if (mTimer != null)
            return;

        mTimer = new TimerHelper();
        mTimer.schedule(new LoopTimerTask(), mDelayTime,
                mIntervalTime);
    }

    /**
     * Each run sends one verification request; the reply is handled in the callback below.
     */
    public class LoopTimerTask extends TimerTask {
        @Override
        public void run() {
            //请求是否在其他设备登录
            UserBean user = UserSession.getInstance();
            final String did = DeviceUtils.getDeviceId(LoginCheckService.this);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("UniqueId", did);
            hashMap.put("IsLogin", true);
            int userType = user.getUserType();
            hashMap.put("UserType", userType);
            String userId = user.getUserId();
            hashMap.put("UserId", userId);
            hashMap.put("PlatformType", ApiUrls.sizeLimit);
            String token = UserSession.getInstance().getUserId();
            // A null or empty value is sent as an empty string.
            hashMap.put("Token", TextUtils.isEmpty(token) ? "" : token);
            int deputyId = UserSession.getInstance().getDeputyId();
            // -1 marks a missing value here and for language and time zone below, and the key is
            // then left out of the request.
            if (deputyId != -1) {
                hashMap.put("DeputyId", deputyId);
            }
            int languageType = UserSession.getInstance().getLanguageType();
            if (languageType != -1) {
                hashMap.put("Language", languageType);
            }
            double timeZone = UserSession.getInstance().getTimeZoneValue();
            if (timeZone != -1) {
                hashMap.put("TimeZone", timeZone);
            }
            String deputyToken = UserSession.getInstance().getDeputyToken();
            if (!TextUtils.isEmpty(deputyToken)) {
                hashMap.put("DeputyToken", deputyToken);
            }
            SpUtils instance = SpUtils.getInstance("user");
            // When the "user" preferences say the user is not logged in, the token is blanked
            // whatever the session holds.
            if (!instance.getBoolean("isLogin")) {
                hashMap.put("Token", "");
            }
            HttpClient.request(new HttpCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger.info(TAG, "multidevice login check result = " + result);
                    try {
                        // A null result becomes the text "null", which fails to parse and lands in
                        // the JSONException handler.
                        JSONObject jsonObject = new JSONObject(result + "");
                        // A missing or null Rstatus counts as false and leads to the logout path.
                        boolean Rstatus = jsonObject.has("Rstatus") && !jsonObject.isNull("Rstatus") && jsonObject.getBoolean("Rstatus");
                        int Rcode = jsonObject.has("Rcode") && !jsonObject.isNull("Rcode") ? jsonObject.getInt("Rcode") : 0;
                        String Rmsg = jsonObject.has("Rmsg") && !jsonObject.isNull("Rmsg") ? jsonObject.getString("Rmsg") : "";
                        if (!Rstatus) {
                            // An empty message or the literal text "null" is replaced by the text
                            // ErrorMessages gives for Rcode, which is 0 when the reply had none.
                            String errorMessage = TextUtils.isEmpty(Rmsg) || "null".equals(Rmsg) ? ErrorMessages.getMessage(Rcode) : Rmsg;
                            EventBus.getDefault().post(new OutLoginEvent(errorMessage));
                            isSelfDestory = true;
                            stopSelf();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(int statusCode) {
                    // Request errors are only logged; the timer keeps polling.
                    Logger.error(TAG, "error code:" + statusCode);
                }
            }, ApiUrls.verifySignStateUrl, hashMap, this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (!isSelfDestory) {
            Logger.info(TAG, "destory by system restart it");
            EventBus.getDefault().post(new RestartCheckEvent());
        }
        // Cancelling the timer stops further requests once the service is gone.
        if (mTimer != null) {
            mTimer.cancel();
        }
        Runtime.getRuntime().gc();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
