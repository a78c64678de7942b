/*
 * Loads a paged list of public classes for a PublicClassView, sharing the current page in the
 * pageIndex field: loadData resets it to 1 and shows the loading animation, loadNextPage advances
 * it, and both go through requestPage. Each reply stops every loading indicator, then is parsed
 * into a PublicClassListBean that yields either an empty-state tip or that page's list.
 */
package com.dorletro.home.presenter;

import com.dorletro.R;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.booking.presenter.BaseBookCoursePresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.home.view.PublicClassView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicClassPresenter extends BaseBookCoursePresenter<PublicClassView> {
    private int pageSize = 10;
    private int pageIndex = 1;
    private boolean loaded = false;

    public PublicClassPresenter(PublicClassView publicClassView) {
        super(publicClassView);
    }

    @Override
    public void loadData() {
        if(view != null) {
            pageIndex = 1;
            requestPage(pageIndex);
            view.showLoadingGif();
        }
    }

    /**
     * The pageIndex parameter shadows the field; the error callback compares the two to see
     * whether the failed page is still the current one.
     */
    private void requestPage(int pageIndex) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageIndex",pageIndex);
            jsonObject.put("pageSize",pageSize);
            jsonObject.put("plineType",2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        addCheckParams(jsonObject);

        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG,"loadPublicClass..." +result);
                loaded = true;
                if(view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }

                handleJson(result,view);
                PublicClassListBean bean = GsonProvider.getGson().fromJson("" + result, PublicClassListBean.class);
                if (bean.isStatus()) {
                    PublicClassListBean.DataBean data = bean.getData();
                    // Empty only with no data or a first page reporting zero total pages; a later
                    // page is never treated as empty.
                    boolean isEmpty = (data == null || (data.getPageIndex() == 1 && data.getTotalPage() == 0));
                    if (isEmpty) {
                        if (view != null) {
                            view.showErrorTips(TipsType.empty, R.string.no_public_class_tips, false);
                        }
                    } else {
                        // With pageSize 10, a page of 7 items (or a null list) is marked as the
                        // last page, while exactly 10 items leaves more to load.
                        boolean isLastPage = data.getList() == null || data.getList().size() < pageSize;
                        if (view != null) {
                            view.showPublicClassList(data.getPageIndex(), isLastPage, bean.getData().getList());
                        }
                    }
                }
            }

            @Override
            public void onError(int error) {
                // For example, loadNextPage moves 2 to 3 and page 3 fails: pageIndex returns to 2.
                // If loadData reset it to 1 meanwhile, 3 no longer matches and it stays 1.
                if (pageIndex > 1 && pageIndex == PublicClassPresenter.this.pageIndex) {
                    PublicClassPresenter.this.pageIndex = pageIndex - 1;
                }
                if(view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(error);
                }
            }
        }, ApiUrls.getHistoryPublicCourseUrl,jsonObject.toString(),this);
    }

    public void loadNextPage() {
        // pageIndex moves forward before the request and steps back if the request fails.
        pageIndex += 1;
        requestPage(pageIndex);
    }
}
