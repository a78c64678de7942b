/*
 * Runs an app payment through WeChat or Alipay and reports the outcome through PayCallback.
 * startPayment must come first: it stores a weak reference to the activity, the callback and the
 * order parameters, which the one shared instance then uses for the rest of the flow. Each
 * provider's order is first requested from the server. Alipay's order string is paid on a
 * background thread and its status mapped here, while the WeChat request is only sent to the app.
 * A success is then confirmed by polling the order-check endpoint with the same parameters.
 */
package com.dorletro.pay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.config.ApiUrls;
import com.dorletro.dialog.ChoosePaymentWind;
import com.syvaNo.base.AppConfig;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 支付结果查询等封装
 */

public class PayUtils {
    /**
     * Order checks left in the current polling round; each reply lowers it, and a success or an
     * exhausted round resets it to 5.
     */
    public int retryCount = 5;
    private static String logTag = "PayUtils";
    /**
     * Set by startPayment and null until then; loading dialogs and error handling are skipped
     * while it is null.
     */
    private WeakReference<SyvaNoActivity> activityRef;
    private PayCallback callback;
    /**
     * Order parameters from startPayment; also sent as the body of every order check and read for
     * PayAmount on success.
     */
    private HashMap<String, Object> payParams;

    private PayUtils() {
    }

    // 单例
    private static class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the instance is created
         * lazily and only once.
         */
        private static final PayUtils INSTANCE = new PayUtils();
    }

    public static PayUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Asks the server for an Alipay order string and shows a loading dialog until the reply, then
     * hands the string to startAlipayPay.
     */
    private void requestAlipayOrder(HashMap<String, Object> params, Activity activity) {
        if (activityRef != null)
            activityRef.get().showLoadingDialog();
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // 支付宝参数
                Logger.info("payWithAlipay result = " + result);
                if (activityRef != null)
                    activityRef.get().cancelLoadingDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The order string is the Rdata field; a reply without it, or one that is not
                    // JSON, ends in a toast and onPayFailed.
                    String orderInfo = jsonObject.getString("Rdata");
                    startAlipayPay(orderInfo, activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.getInstance().showToast("支付接口异常");
                    if (PayUtils.this.callback != null)
                        PayUtils.this.callback.onPayFailed();
                }
            }

            @Override
            public void onError(int error) {
                Logger.debug("payWithAlipay error code = " + error);
                if (activityRef != null) {
                    activityRef.get().cancelLoadingDialog();
                    // Request failures go to the activity's own error handling; no payment
                    // callback runs.
                    activityRef.get().handleRequestFailCode(error);
                }
            }
        };
        HttpClient.request(callback, ApiUrls.getAlipayAppUrl, params, this);
    }

    /*
     * 启动支付宝支付
     */
    private void startAlipayPay(String orderInfo, Activity activity) {
        // Any build type other than release pays against the Alipay sandbox.
        if (!AppConfig.buildType.equals("release")) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
        Runnable payRunnable = () -> runAlipayTask(activity, orderInfo);

        // payV2 waits for the Alipay screen to finish, so it runs on its own thread rather than
        // the UI thread.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /*
     * 运行支付宝交易线程
     */
    private void runAlipayTask(Activity activity, String orderInfo) {
        PayTask alipay = new PayTask(activity);
        Map<String, String> result = alipay.payV2(orderInfo, true);
        // 接口回调

        if (callback == null) return;

        // Maps the Alipay status to the codes handleResultCode also takes: 9000 gives 0, 6001
        // gives -2, 6002 and 4000 give -1, and anything else gives -3.
        int returnCode;
        String statusCode = result.get("resultStatus");
        assert statusCode != null;
        switch (statusCode) {
            case "9000":
                returnCode = 0;
                break;
            case "6001":
                returnCode = -2;
                break;
            case "6002":
            case "4000":
                returnCode = -1;
                break;
            // -3 matches no case below, so other statuses reach no callback.
            default:
                returnCode = -3;
                break;
        }

        switch (returnCode) {
            case 0:  // 9000
                // Results are handed back on the UI thread; a 9000 status still waits for the
                // server check before success is reported.
                activity.runOnUiThread(() -> checkPaySuccess());
                break;
            case -1:  // 6002、4000
                activity.runOnUiThread(() -> notifyCancelled());
                break;
            case -2:  // 6001
                activity.runOnUiThread(() -> notifyPayUnfinished());
                break;
        }
    }

    /**
     * Both callers return early when callback is null, so it is set here.
     */
    private void notifyCancelled() {
        callback.onPayCancelled();
    }

    /**
     * Shows a toast and reports the payment as failed.
     */
    private void notifyPayUnfinished() {
        ToastUtils.getInstance().showToast("订单未支付完成");
        callback.onPayFailed();
    }

    /**
     * Same request shape as the Alipay path, but the reply's Rdata holds the fields of a WeChat
     * PayReq.
     */
    private void requestWechatOrder(HashMap<String, Object> params, Activity activity) {
        // Stores params again, so the later order check uses the ones just sent.
        payParams = params;
        if (activityRef != null)
            activityRef.get().showLoadingDialog();

        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {

                Logger.info("payWithWechat Pay result = " + result);
                if (activityRef != null)
                    activityRef.get().cancelLoadingDialog();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Rdata arrives as a string, so it is parsed a second time to reach the
                    // fields.
                    JSONObject data = new JSONObject(jsonObject.getString("Rdata"));
                    Log.i(logTag, "data:" + data.toString());
                    IWXAPI msgApi = WXAPIFactory.createWXAPI(activity, null);
                    msgApi.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = data.getString("appid");
                    request.partnerId = data.getString("partnerid");
                    request.prepayId = data.getString("prepayid");
                    request.nonceStr = data.getString("noncestr");
                    request.timeStamp = data.getString("timestamp");
                    request.packageValue = data.getString("package");
                    request.sign = data.getString("sign");
                    // Only hands the request to the WeChat app; no result is received in this
                    // method, and handleResultCode is the entry that takes a result code from
                    // outside.
                    msgApi.sendReq(request);
                } catch (JSONException e) {
                    Logger.debug(e.getMessage());
                    ToastUtils.getInstance().showToast("支付接口异常");
                    if (PayUtils.this.callback != null)
                        PayUtils.this.callback.onPayFailed();
                }
            }

            @Override
            public void onError(int error) {
                Logger.debug("error code = " + error);
                if (activityRef != null) {
                    activityRef.get().cancelLoadingDialog();
                    activityRef.get().handleRequestFailCode(error);
                }
            }
        };
        HttpClient.request(callback, ApiUrls.getWxpayAppUrl, params, this);
    }

    /**
     * Asks the server whether the order in payParams is paid, and asks again after an unpaid
     * answer until retryCount runs out.
     */
    private void checkPaySuccess() {
        if (activityRef != null)
            activityRef.get().showLoadingDialog();
        HttpCallback realCallback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("paySuccessResultCheck  result == " + result);
                if (activityRef != null)
                    activityRef.get().cancelLoadingDialog();
                // Worked example: starting at 5, the first reply leaves 4, so up to four retries
                // follow, and the fifth unpaid reply leaves 0 and ends the round with a toast;
                // five checks at most.
                retryCount--;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean paySuccess = jsonObject.getBoolean("Rstatus");
                    if (paySuccess) {
                        // String.valueOf turns a missing PayAmount into the text null.
                        if (callback != null)
                            callback.onPaySucceeded(String.valueOf(payParams.get("PayAmount")));
                        retryCount = 5;
                    } else {
                        if (retryCount > 0) {
                            try {
                                // Pauses the thread running this callback for one second before
                                // the next check.
                                Thread.sleep(1 * 1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            checkPaySuccess();
                        } else {
                            ToastUtils.getInstance().showToast("订单未支付完成");
                            retryCount = 5;
                        }
                    }
                } catch (JSONException e) {
                    Logger.debug(e.getMessage());
                    ToastUtils.getInstance().showToast("支付接口异常");
                }
            }

            @Override
            public void onError(int error) {
                Logger.debug(logTag, "error code:" + error);
                if (activityRef != null)
                    activityRef.get().cancelLoadingDialog();
                // On a request error only a toast is shown; no callback runs and retryCount is
                // left as it is.
                ToastUtils.getInstance().showToast("支付异常");
            }
        };// check whether pay success
        HttpClient.request(realCallback, ApiUrls.checkOrderUrl, payParams, this);
    }

    /**
     * Takes a result code from outside this class, with the same codes as the Alipay mapping: 0
     * confirms with the server, -2 reports failure and -1 reports cancellation; any other value,
     * or a null callback, does nothing.
     */
    public void handleResultCode(int respCode) {
        if (callback == null) return;
        switch (respCode) {
            case 0:  // pay success
                checkPaySuccess();
                break;
            case -2:  // pay not finished
                notifyPayUnfinished();
                break;
            case -1:  // pay cancelled
                notifyCancelled();
                break;
        }
    }

    /*
     * 开始付款
     */
    public void startPayment(SyvaNoActivity activity, ChoosePaymentWind.PaymentType paymentType,
                             HashMap<String, Object> payParams, PayCallback callback) {
        // Each call overwrites these three fields, so a new payment replaces the state of any
        // payment still running.
        activityRef = new WeakReference<>(activity);
        this.callback = callback;
        this.payParams = payParams;

        switch (paymentType) {
            case wx:
                // The call goes through getInstance, which returns this same object.
                PayUtils.getInstance().requestWechatOrder(payParams, activity);
                break;
            case ali:
                PayUtils.getInstance().requestAlipayOrder(payParams, activity);
                break;
            default:
                // An unknown type is only logged; no callback runs.
                Logger.debug(logTag, "payment unkown type");
        }
    }

    /*
     * 付款回调
     */
    public interface PayCallback {
        /**
         * 支付宝返回6002、4000或结果码-1时回调
         */
        void onPayCancelled();

        /**
         * 支付成功
         *
         * @param totalAmount 支付总金额
         */
        void onPaySucceeded(String totalAmount);

        /**
         * 订单未支付完成时回调
         */
        void onPayFailed();
    }
}
