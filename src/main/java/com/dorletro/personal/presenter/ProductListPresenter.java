/*
 * Shows the loading GIF and requests the product list from the IAP list URL with the check params.
 * The GIF is hidden when either callback runs, as long as the view is still non-null. On success
 * the response is parsed with Gson into ProductListBean, and its Rdata goes to showProducts only
 * when Rstatus is true. Errors go to handleRequestFailCode.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.ProductListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.ProductListView;
import com.syvaNo.http.HttpClient;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.HashMap;

public class ProductListPresenter extends SyvaNoPresenter<ProductListView> {

    public ProductListPresenter(ProductListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        // The GIF is shown here, before the request, and only the callbacks hide it. A view that
        // is null at response time is left untouched.
        if (view != null) {
            view.showLoadingGif();
        }
        loadProductList();
    }

    private void loadProductList() {
        HashMap<String, Object> map = new HashMap<>();
        addCheckParameter(map);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getProductList..." + result);

                if (view == null) {
                    return;
                }
                // The GIF is hidden before parsing, so a false Rstatus still clears the indicator.
                view.hideLoadingGif();
                ProductListBean bean = GsonProvider.getGson().fromJson(result, ProductListBean.class);
                if (bean.isRstatus()) {
                    view.showProducts(bean.getRdata());
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.handleRequestFailCode(code);
                view.hideLoadingGif();
            }
        };
        HttpClient.requestParams(callback, ApiUrls.getIapListUrl, map, this);
    }
}
