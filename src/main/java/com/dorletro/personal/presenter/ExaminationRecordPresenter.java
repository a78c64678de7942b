/*
 * Loads the user's level-test records ten per page for the view, posting a JSON body with
 * pageIndex and pageSize. loadData starts at page 1 and nextPage moves on. The page field holds
 * the page last requested, and loadRecords reads it only in onError to roll back a failed later
 * page. Each callback stops the loading animation and the refresh and load-more indicators before
 * anything else.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.ExaminationRecordListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.ExaminationRecordView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ExaminationRecordPresenter extends SyvaNoPresenter<ExaminationRecordView> {

    /**
     * Page last requested; 0 until loadData sets it to 1.
     */
    private int page;

    public ExaminationRecordPresenter(ExaminationRecordView view) {
        super(view);
    }

    @Override
    public void loadData() {
        page = 1;
        loadRecords(page);
    }

    /**
     * loadRecords does not store page itself, so callers set the field first.
     */
    private void loadRecords(final int page) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex", page);
            jsonObject.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "getRecordList..." + response);
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                // Ending refresh and load-more up front stops the indicators even when the status
                // is false or the list is empty.
                view.finishRefresh();
                view.finishLoadMore();
                ExaminationRecordListBean bean = GsonProvider.getGson().fromJson(response, ExaminationRecordListBean.class);
                if (!bean.isStatus()) {
                    return;
                }
                ExaminationRecordListBean.DataBean data = bean.getData();
                // The empty tip appears only for an empty first page; an empty later page falls
                // through to showRecords with isLastPage true.
                if (data == null || data.getList() == null || (page == 1 && data.getList().size() == 0)) {
                    view.showErrorTips(TipsType.empty, R.string.test_record_empty, false);
                    return;
                }
                view.hideErrorTips();
                // For example 10 records on page 2 leave page 3 open, while 4 records mark page 2
                // as the last.
                boolean isLastPage = data.getList() == null || data.getList().size() < 10;
                view.showRecords(page, isLastPage, data.getList());
            }

            @Override
            public void onError(int code) {
                // A failed later page steps the field back if it still points at that page, so the
                // next nextPage requests it again.
                if (page > 1 && ExaminationRecordPresenter.this.page == page) {
                    ExaminationRecordPresenter.this.page--;
                }
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getLevelTestUrl, jsonObject.toString(), this);
    }

    /**
     * page is raised before the request and is lowered again if the request fails.
     */
    public void nextPage() {
        page++;
        loadRecords(page);
    }
}
