/*
 * Drives the first trial-lesson step: fetching the register status and demo price, posting the
 * user's choice, creating an order and starting payment. loadData fires the status and price
 * requests. A successful postUserChoice asks the fragment to show the payment dialog.
 * createOrder's success feeds the raw response to startPay, which passes the order's Rdata fields
 * to PayUtils. On a successful payment the view is refreshed and ReLoadDataEvent is posted for
 * HomeFragment and BookingFragment. Each request passes this presenter to HttpClient.request,
 * which cancelRequests then hands to HttpClient.cancel. Several callbacks cast view to
 * GetTrialStep01Fragment, so the view must be that fragment.
 */
package com.dorletro.prelecture.presenter;

import com.dorletro.config.ApiUrls;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.booking.BookingFragment;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.dialog.ChoosePaymentWind;
import com.dorletro.home.HomeFragment;
import com.dorletro.pay.PayUtils;
import com.dorletro.prelecture.GetTrialActivity;
import com.dorletro.prelecture.GetTrialStep01Fragment;
import com.dorletro.prelecture.view.RegisterStatusView;
import com.dorletro.utils.StringUtils;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetTrialStep01Presenter extends SyvaNoPresenter<RegisterStatusView> {
    /**
     * The last formatted demo price. It stays empty until loadDemoPrice succeeds.
     */
    private String price = "";
    /**
     * Rdata of the most recent order, overwritten on each startPay.
     */
    private JSONObject orderData;

    public GetTrialStep01Presenter(RegisterStatusView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // Both requests are sent without waiting, so their callbacks may arrive in either order.
        loadRegisterStatus();
        loadDemoPrice();
    }

    /**
     * 加载试听课价格
     */
    private void loadDemoPrice() {
        JSONObject jsonObject = new JSONObject();
        addCheckParameter(jsonObject);
        try {
            jsonObject.put("PlineType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug("getDemoPrice:", "result = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getDouble throws if Rdata is missing or not numeric. The catch below then
                    // leaves price unchanged, and the fragment is not updated.
                    double rData = jsonObject.getDouble("Rdata");
                    price = StringUtils.double2String(rData);
                    ((GetTrialStep01Fragment) view).updatePrice(price);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                Logger.error("getDemoPrice failed");
                if (GetTrialStep01Presenter.this.view != null) {
                    view.handleRequestFailCode(code, "获取价格失败，请稍后再试");
                }
            }
        }, ApiUrls.getDemoPriceUrl, jsonObject.toString(), this);
    }

    /**
     * 获取当前报名状态
     */
    public void loadRegisterStatus() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        // The dialog is shown before the request, and both callbacks dismiss it.
        view.showLoadingDialog();
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                view.cancelLoadingDialog();
                Logger.debug(TAG, "getRegisterStatus..." + result);
                if (view == null) {
                    return;
                }
                RegisterStatusBean bean = GsonProvider.getGson().fromJson(result, RegisterStatusBean.class);
                // The status is shown only when Rstatus is true. Otherwise the view is left as it
                // was, apart from the dismissed dialog.
                if (bean.isRstatus()) {
                    view.showRegisterStatus(bean);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getRegisterStatusUrl, jsonObject.toString(), this);
    }

    /**
     * Posts the step-1 choice with PlineType 2. The payment dialog opens only when the response
     * has Rstatus true.
     */
    public void postUserChoice() {
        JSONObject jsonObject = new JSONObject();
        addCheckParameter(jsonObject);
        try {
            jsonObject.put("PlineType", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                Logger.debug("postUserChoice2", "result = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A missing Rstatus throws and is caught, so no dialog opens. The loading
                    // dialog has already been dismissed.
                    if (jsonObject.getBoolean("Rstatus")) {
                        ((GetTrialStep01Fragment) view).showPaymentDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                Logger.error("postUserChoice2 failed");
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.updateStep1Url, jsonObject.toString(), this);
    }

    /**
     * 下单
     */
    public void createOrder(final ChoosePaymentWind.PaymentType type) {
        Logger.debug("Presenter", "payType = " + type);
        JSONObject jsonObject = new JSONObject();
        addCheckParameter(jsonObject);
        try {
            jsonObject.put("ClassType", 8796093022208L);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
                Logger.debug("createOrder", "result = " + result);
                try {
                    JSONObject jsonObject2 = new JSONObject(result);
                    // The whole raw response goes to startPay, which parses it again to read
                    // Rdata.
                    if (jsonObject2.getBoolean("Rstatus")) {
                        startPay(result, type, 2, "", "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                    view.cancelLoadingDialog();
                }
                Logger.error("createOrder failed");
            }
        }, ApiUrls.lessonPaymentUrl, jsonObject.toString(), this);
    }


    /**
     * Builds the payment parameters from Rdata's OrderId, PayAmount and Describe plus the check
     * parameters. A JSONException stops the copying early, but payment is still started with
     * whatever was put.
     */
    private void startPay(String result, final ChoosePaymentWind.PaymentType type, int orderType, String url1, String url2) {
        HashMap<String, Object> params = new HashMap<>();
        try {
            orderData = new JSONObject(result).getJSONObject("Rdata");
            params.put("OrderId", orderData.get("OrderId"));
            params.put("PayAmount", orderData.get("PayAmount"));
            params.put("Describe", orderData.get("Describe"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParameter(params);
        // The hosting activity is reached through the fragment, so the fragment must still be
        // attached.
        GetTrialActivity activity = (GetTrialActivity) ((GetTrialStep01Fragment) view).getActivity();

        // Each of the three payment callbacks dismisses this dialog.
        view.showLoadingDialog();
        PayUtils.getInstance().startPayment(activity, type, params, new PayUtils.PayCallback() {

            @Override
            public void onPaySucceeded(String orderId) {
                view.cancelLoadingDialog();
                Logger.debug("pay", "Success");
                view.refreshView();
                // Other screens that subscribe to ReLoadDataEvent can reload their data after the
                // payment.
                EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class));
                EventBus.getDefault().post(new ReLoadDataEvent(BookingFragment.class));
            }

            @Override
            public void onPayFailed() {
                view.cancelLoadingDialog();
                Logger.error("pay", "onFailed");
            }

            @Override
            public void onPayCancelled() {
                view.cancelLoadingDialog();
                Logger.error("pay", "onCanceled");
            }
        });
    }

    /**
     * Cancels the requests tagged with this presenter, which covers every request made in this
     * class.
     */
    public void cancelRequests() {
        HttpClient.cancel(this);
    }
}
