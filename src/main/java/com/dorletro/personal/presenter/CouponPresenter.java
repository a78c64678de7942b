/*
 * Loads the user's coupons for the view and builds a web-page share for one coupon. loadCoupons
 * posts a JSON body of check parameters, wraps the call in the loading animation and passes the
 * parsed coupon data to the view when its status is true. inviteFriends registers the caller's
 * share listener with the WeChatShareManager singleton, asks the server for share content for the
 * coupon and hands a WEB share bean to the same manager. Each callback that still has a view hides
 * its loading indicator on both success and error.
 */
package com.dorletro.personal.presenter;

import android.text.TextUtils;

import com.dorletro.bean.CouponListBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ShareTypes;
import com.dorletro.personal.view.CouponView;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPresenter extends SyvaNoPresenter<CouponView> {

    public CouponPresenter(CouponView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadCoupons();
    }

    /**
     * 获取优惠券列表
     */
    public void loadCoupons() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        // The animation started here is stopped by hideLoadingGif in both callbacks whenever a
        // view is present.
        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "getCoupon..." + response);
                // With no view there is nothing to update, so the response is ignored.
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                CouponListBean couponListBean = GsonProvider.getGson().fromJson(response, CouponListBean.class);
                // A false status keeps the current list as it is and shows no error tip.
                if (!couponListBean.isStatus()) {
                    return;
                }
                view.showCoupons(couponListBean.getData());
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getUseCouponUrl, jsonObject.toString(), this);
    }

    /**
     * Requests the share content for couponId and then shares it as a web page. toFriends picks
     * between the share targets 1004 and 1005.
     */
    public void inviteFriends(WeChatShareManager.ShareResultListener shareResultListener, String couponId, final boolean toFriends) {
        Map<String, Object> params = new HashMap<>();
        params.put("CouponId", couponId);
        addCheckParameter(params);
        if (view != null) {
            view.showLoadingDialog();
        }
        // The listener is registered before the request, so it is already set when share runs
        // inside the callback.
        WeChatShareManager.getInstance().setShareResultListener(shareResultListener);
        HttpClient.postParams(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "inviteFriends..." + response);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                String json = handleJson(response, view);
                // An empty or null result from handleJson ends the callback without sharing.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // Each field falls back to an empty string when it is absent or JSON null, so
                    // getString is only reached for present, non-null values.
                    String url = jsonObject.has("Url") && !jsonObject.isNull("Url") ? jsonObject.getString("Url") : "";
                    String title = jsonObject.has("DisplayTitle") && !jsonObject.isNull("DisplayTitle") ?
                            jsonObject.getString("DisplayTitle") : "";
                    String subTitle = jsonObject.has("DisplaySubTitle") && !jsonObject.isNull("DisplaySubTitle") ?
                            jsonObject.getString("DisplaySubTitle") : "";
                    String thumb = jsonObject.has("Cover") && !jsonObject.isNull("Cover") ?
                            jsonObject.getString("Cover") : "";
                    ShareContentBean shareContentBean = new ShareContentBean();
                    // DisplayTitle becomes the card title, DisplaySubTitle its text, Cover its
                    // thumbnail and Url the page it links to.
                    shareContentBean.setShareType(ShareTypes.ShareType.WEB);
                    shareContentBean.setTitle(title);
                    shareContentBean.setText(subTitle);
                    shareContentBean.setThumbImage(thumb);
                    shareContentBean.setWebpageUrl(url);
                    // toFriends true passes 1004, otherwise 1005.
                    WeChatShareManager.getInstance().share(shareContentBean, toFriends ? 1004 : 1005);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.activityValidUrl, params, this);
    }
}
