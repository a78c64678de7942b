/*
 * Loads the coupon shown on the order payment screen. loadData sends two POST requests with the
 * same body, a JSON object filled only by addCheckParameter. The response to the updateStep3Url
 * request is ignored. The response to the getCouponInfoUrl request goes through handleJson, and
 * the denomination, coupon id and end time it holds are passed to view.showPrice. A failed coupon
 * request goes to handleRequestFailCode.
 */
package com.dorletro.home.presenter;

import android.text.TextUtils;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.home.view.OrderPaymentView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenter extends SyvaNoPresenter<OrderPaymentView> {

    public CouponPresenter(OrderPaymentView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Both requests go out back to back without waiting for each other, so their responses can
        // arrive in either order.
        trackCouponView();
        loadCouponInfo();
    }

    private void loadCouponInfo() {
        JSONObject param = new JSONObject();
        addCheckParameter(param);

        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.log(TAG, "getCouponInfo..." + data);
                // The view can be null by the time a response arrives, so each callback checks it
                // before use.
                if (view == null) return;
                // handleJson takes the raw body and the view. An empty result ends the callback
                // here, so showPrice is not called.
                String dataBeanStr = handleJson(data,view);
                if (TextUtils.isEmpty(dataBeanStr)) return;

                try {
                    JSONObject dataBean = new JSONObject(dataBeanStr);
                    // A missing field or a JSON null falls back to 0 or "", so {"Denomination":
                    // null} reaches showPrice as 0.0.
                    double denomination = (dataBean.has("Denomination") && !dataBean.isNull("Denomination")) ? dataBean.getDouble("Denomination") : 0;
                    String couponId = (dataBean.has("CouponId") && !dataBean.isNull("CouponId")) ? dataBean.getString("CouponId") : "";
                    String endTime = (dataBean.has("EndTime") && !dataBean.isNull("EndTime")) ? dataBean.getString("EndTime") : "";

                    view.showPrice(denomination,couponId,endTime);

                } catch (JSONException e) {
                    // A body that fails to parse is only printed, and the view gets no call.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, ApiUrls.getCouponInfoUrl, param.toString(),this);
    }

    private void trackCouponView() {
        JSONObject param = new JSONObject();
        addCheckParameter(param);
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                }
            }
        }, ApiUrls.updateStep3Url, param.toString(), this);
    }

}
