/*
 * Loads activity pages of 20 for an ActivityCenterView, filtered by the public status field sent
 * with every request. refresh resets to page 1, loadNextPage moves pageIndex forward before
 * asking, and loadData reloads whatever page is current. Each reply closes the refresh, load-more
 * and loading indicators, then either shows the empty tip or passes the page with a last-page flag
 * to showActivityItem.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.ActivityCenterBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.ActivityCenterView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class ActivityCenterPresenter extends SyvaNoPresenter<ActivityCenterView> {

    /**
     * Sent unchanged on each request; set it before calling loadData, refresh or loadNextPage to
     * change the filter.
     */
    public int status = 1;
    /**
     * Last page requested; loadNextPage advances it before the request, and a failed request
     * lowers it again.
     */
    private int pageIndex = 1;

    public ActivityCenterPresenter(ActivityCenterView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadActivities(pageIndex);
    }

    public void refresh() {
        pageIndex = 1;
        loadActivities(pageIndex);
    }

    public void loadNextPage() {
        pageIndex += 1;
        loadActivities(pageIndex);
    }

    /**
     * The parameter shadows the field, so callbacks see the requested page while
     * ActivityCenterPresenter.this.pageIndex is the current counter.
     */
    private void loadActivities(final int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("status", status);
        params.put("pageIndex", pageIndex);
        params.put("pageSize", 20);
        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.postParams(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getActivityCenterData..." + result);
                if (view == null) {
                    return;
                }
                view.finishRefresh();
                view.finishLoadMore();
                view.cancelLoadingDialog();
                ActivityCenterBean bean = GsonProvider.getGson().fromJson(result, ActivityCenterBean.class);
                ActivityCenterBean.ListBean data = bean.getData();
                // No data, or page 1 with zero total pages, counts as an empty list.
                if (data == null || (data.getPageIndex() == 1 && data.getTotalPage() == 0)) {
                    view.showErrorTips(TipsType.empty, R.string.no_activity_tips, false);
                    return;
                }
                // A page shorter than the 20 requested marks the end; for example 7 items sets
                // isLast, while exactly 20 leaves more loading possible.
                boolean isLast = data.getList() == null || data.getList().size() < 20;
                view.showActivityItem(pageIndex, isLast, data);
            }

            @Override
            public void onError(int errorCode) {
                // Rolls back only a failed next-page load whose page is still current: page 3
                // failing drops the counter to 2, so the next loadNextPage asks for 3 again; page
                // 1 is never lowered.
                if (pageIndex > 1 && ActivityCenterPresenter.this.pageIndex == pageIndex) {
                    ActivityCenterPresenter.this.pageIndex--;
                }
                if (view == null) {
                    return;
                }
                view.finishRefresh();
                view.finishLoadMore();
                view.cancelLoadingDialog();
                view.showErrorTips(TipsType.empty, R.string.no_activity_tips, false);
            }
        }, ApiUrls.activityValidUrl, params, this);
    }
}
