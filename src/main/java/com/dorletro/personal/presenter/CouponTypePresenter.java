/*
 * Loads the coupons of one type and hands them to the view together with that type. The couponType
 * field remembers the type last requested, so loadData repeats that request, starting with type 1.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.CouponListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.CouponPageView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponTypePresenter extends SyvaNoPresenter<CouponPageView> {

    /**
     * Type last requested; loadData reuses it.
     */
    private int couponType = 1;

    public CouponTypePresenter(CouponPageView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadCouponsByType(couponType);
    }

    public void loadCouponsByType(int couponType) {
        this.couponType = couponType;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", couponType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null) {
            view.showLoadingGif();
        }
        // Captures this request's type, so the callback reports the type it asked for even if
        // another type is requested before the response arrives.
        final int finalCouponType = couponType;
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "getCoupon..." + response);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                CouponListBean couponListBean = GsonProvider.getGson().fromJson(response, CouponListBean.class);
                // A false status leaves the animation hidden and the page unchanged.
                if (!couponListBean.isStatus()) {
                    return;
                }
                view.showCouponPage(finalCouponType, couponListBean.getData());
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getCouponUrl, jsonObject.toString(), this);
    }
}
