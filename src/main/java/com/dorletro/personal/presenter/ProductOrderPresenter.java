/*
 * Drives a single product purchase for a product detail screen. loadProductDetail fetches a
 * product and keeps it in selectedProduct. createOrder builds a one-item order for that product
 * and posts it. Its success handler passes the returned order id to payOrder, which hands the
 * price and name to PayUtils for the chosen payment type. createOrder and payOrder both read
 * selectedProduct, so a successful loadProductDetail must come first. On payment success, the
 * screen opens PaySuccessDelayActivity and finishes itself.
 */
package com.dorletro.personal.presenter;

import android.app.Activity;
import android.content.Intent;

import com.dorletro.bean.PayCreateOrder;
import com.dorletro.bean.ProductDetailBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.UserBean;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.UserSession;
import com.dorletro.dialog.ChoosePaymentWind;
import com.dorletro.pay.PaySuccessDelayActivity;
import com.dorletro.pay.PayUtils;
import com.dorletro.personal.ProductDetailActivity;
import com.dorletro.personal.view.ProductDetailView;
import com.syvaNo.http.HttpClient;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductOrderPresenter extends SyvaNoPresenter<ProductDetailView> {

    /**
     * Set only when a detail response has Rstatus true. It stays null until then and is replaced
     * by each later successful load.
     */
    private ProductDetailBean.RdataBean selectedProduct;

    public ProductOrderPresenter(ProductDetailView view) {
        super(view);
    }

    public void loadProductDetail(long productId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ProductId", productId);
        addCheckParameter(map);
        if (view != null) {
            view.showLoadingGif();
        }
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "result=" + result);
                Logger.debug(TAG, "getProductList..." + result);

                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                ProductDetailBean bean = GsonProvider.getGson().fromJson(result, ProductDetailBean.class);
                if (bean.isRstatus()) {
                    view.showProductDetail(bean.getRdata());
                    selectedProduct = bean.getRdata();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(code);
                }
            }
        };
        HttpClient.requestParams(callback, ApiUrls.getIapDetailUrl, map, this);
    }

    /**
     * Order fields come from UserSession: getId as the user id and getUserId as the token, plus
     * timezone and language. Integral deduction is always requested.
     */
    public void createOrder(final ChoosePaymentWind.PaymentType paymentType) {
        UserBean user = UserSession.getInstance();
        PayCreateOrder createOrder = new PayCreateOrder();
        createOrder.setUserId(user.getId());
        createOrder.setIntegralDeduction(true);
        createOrder.setToken(user.getUserId());
        createOrder.setTimeZone(user.getTimeZoneValue());
        createOrder.setLanguage(user.getLanguageType());
        createOrder.setPlatformType(ApiUrls.sizeLimit);
        List<PayCreateOrder.ProductListBean> list = new ArrayList<>();
        PayCreateOrder.ProductListBean bean = new PayCreateOrder.ProductListBean();
        bean.setProductId(selectedProduct.getId());
        bean.setQuantity(1);
        list.add(bean);
        createOrder.setProductList(list);
        if (view != null) {
            view.showLoadingDialog();
        }
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.print("order interface:" + result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    // The top-level Rdata must be a number, which becomes the order id. If it is
                    // missing or not numeric, getLong throws, only the stack trace is printed, and
                    // payment never starts.
                    long id = jsonObject.getLong("Rdata");
                    payOrder(id, paymentType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                // This overload passes a fixed order-creation failure message along with the code.
                view.handleRequestFailCode(code,"创建订单失败");
            }
        };
        HttpClient.postJson(callback,ApiUrls.createOrderUrl,createOrder.toString(),this);
    }

    private void payOrder(long orderId, ChoosePaymentWind.PaymentType paymentType) {
        HashMap<String,Object> map = new HashMap<>();
        map.put("OrderId",orderId);
        // PayAmount and Describe come from the product loaded earlier, not from the order
        // response.
        map.put("PayAmount",selectedProduct.getPrice());
        map.put("Describe",selectedProduct.getName());
        addCheckParameter(map);
        // The view is cast to SyvaNoActivity here and to ProductDetailActivity on success, so it
        // must be that activity.
        PayUtils.getInstance().startPayment((SyvaNoActivity) view, paymentType, map, new PayUtils.PayCallback() {
            @Override
            public void onPaySucceeded(String price) {
                Logger.print("pay success");
                // The result screen receives isDelay false and the product price as total. finish
                // closes the detail activity, so back navigation does not return to it.
                Activity activity= (ProductDetailActivity) view;
                Intent intent = new Intent(activity, PaySuccessDelayActivity.class);
                intent.putExtra("isDelay", false);
                intent.putExtra("total", selectedProduct.getPrice());
                activity.startActivity(intent);
                activity.finish();
            }

            @Override
            public void onPayCancelled() {
                Logger.warn("pay failed");
            }

            @Override
            public void onPayFailed() {
                Logger.warn("pay onCanceled");
            }
        });
    }

    /**
     * Left empty because this presenter loads only through loadProductDetail, which needs a
     * product id.
     */
    @Override
    public void loadData() {

    }
}
