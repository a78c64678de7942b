/*
 * Loads the metro lines for one class type and passes only the bookable lines to the view.
 * setClassType must run before loadData, because the request sends that value. Both callbacks stop
 * the refresh, load-more and loading indicators before doing anything else.
 */
package com.dorletro.booking.presenter;

import com.dorletro.bean.MetroLineListBean;
import com.dorletro.booking.view.MetroLineView2;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MetroLinePresenter extends SyvaNoPresenter<MetroLineView2> {
    /**
     * Sent as the request's classType. It stays -1 unless setClassType runs.
     */
    private long classType = -1;

    public MetroLinePresenter(MetroLineView2 view) {
        super(view);
    }

    public void setClassType(long classType) {
        this.classType = classType;
    }

    @Override
    public void loadData() {
        if (view != null) {
            view.showLoadingGif();
        }
        loadMetroLines();
    }

    private void loadMetroLines() {
        JSONObject params = new JSONObject();
        try {
            params.put("classType", classType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);

        HttpClient.post(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "getMetroLine..." + response);
                if (view == null) return;
                // Every pending indicator stops before the status is checked, so a failed reply
                // also ends them.
                view.finishLoadMore();
                view.finishRefresh();
                view.hideLoadingGif();
                MetroLineListBean bean = GsonProvider.getGson().fromJson(response, MetroLineListBean.class);
                // A false status leaves the previously shown lines in place.
                if (!bean.isStatus()) {
                    return;
                }
                if (bean.getData() == null) return;
                List<MetroLineListBean.DataBean.MetroLineBean> list = bean.getData().getMetroLine();
                List<MetroLineListBean.DataBean.MetroLineBean> bookList = new ArrayList<>();
                // A missing metroLine list results in an empty list being shown.
                if (list != null) {
                    for (MetroLineListBean.DataBean.MetroLineBean lineBean : list) {
                        // Lines whose isBook is false are dropped.
                        if (lineBean.isBook()) {
                            bookList.add(lineBean);
                        }
                    }
                }
                // Called whenever data is present, even with an empty list, so the view can clear
                // old lines.
                view.showMetroLines(bookList);
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.finishLoadMore();
                view.finishRefresh();
                view.hideLoadingGif();
                view.handleRequestFailCode(errorCode);
            }
        }, ApiUrls.getMetroLineUrl, params.toString(), this);
    }
}
