/*
 * Fetches the service team list and shows only the entries that pass a filter. loadData posts a
 * JSON body filled by addCheckParams to the server team URL. onSuccess passes the raw result to
 * handleJson and ignores its return value, then parses the whole result with Gson into
 * MyServiceBean. When the status is true, matching entries are copied into a new list for
 * showServices. Request errors go to handleRequestFailCode.
 */
package com.dorletro.personal.presenter;

import com.dorletro.bean.MyServiceBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.MyServiceView;
import com.syvaNo.http.HttpClient;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyServicePresenter extends SyvaNoPresenter<MyServiceView> {


    public MyServicePresenter(MyServiceView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadMyService();
    }

    private void loadMyService() {
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        HttpCallback callback = new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getMyService..." + result);
                // The return value is unused because the full result is parsed again just below
                // rather than the payload alone.
                handleJson(result, view);
                MyServiceBean myServiceBean = GsonProvider.getGson().fromJson(result, MyServiceBean.class);
                final boolean ok = myServiceBean != null && myServiceBean.isStatus();
                // Only a true status reaches the view; otherwise nothing is shown and no error
                // code is reported. A missing data list counts as empty.
                if (ok && view != null) {
                    List<MyServiceBean.DataBean> serviceList = new ArrayList<>();
                    List<MyServiceBean.DataBean> data = myServiceBean.getData() != null
                            ? myServiceBean.getData() : new ArrayList<MyServiceBean.DataBean>();
                    for (MyServiceBean.DataBean bean : data) {
                        boolean keep = false;

                        // keep entries with an SA or CC on product line 2 or 3
                        keep = (bean.isSa() || bean.isCc()) && (bean.getPlineType() == 2 || bean.getPlineType() == 3) ? true : false;
                        if (keep) {
                            serviceList.add(bean);
                        }
                    }
                    // showServices is called even with an empty list, when no entry matches or
                    // data was null.
                    view.showServices(serviceList);
                }


            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }

            }
        };
        HttpClient.postJson(callback, ApiUrls.getServerTeamUrl, jsonObject.toString(), this);
    }
}
