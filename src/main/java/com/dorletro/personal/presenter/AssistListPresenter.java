/*
 * Loads the user's assist list ten items a page and hands each page to the view. loadData restarts
 * at page 1 and nextPage asks for the following page. The page field tracks the page last
 * requested and is stepped back when a later page fails, so the next nextPage retries it.
 */
package com.dorletro.personal.presenter;

import com.dorletro.R;
import com.dorletro.bean.MyAssistListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.AssistListView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.HashMap;

public class AssistListPresenter extends SyvaNoPresenter<AssistListView> {

    /**
     * Page last requested; starts at 1 and is overwritten by loadAssists before each request.
     */
    private int page = 1;

    public AssistListPresenter(AssistListView view) {
        super(view);
    }

    @Override
    public void loadData() {
        page = 1;
        loadAssists(page);
    }

    private void loadAssists(int page) {
        // The parameter shadows the field; storing it keeps the field equal to the page in flight,
        // which onError compares against.
        this.page = page;
        HashMap<String, Object> params = new HashMap<>();
        params.put("PageSize", 10);
        params.put("PageIndex", page);
        addCheckParameter(params);
        HttpClient.postParams(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.log(TAG, "getSupportList..." + response);
                handleJson(response, view);
                // The raw response is parsed again here, whatever handleJson returned, and the
                // list is used only when its status flag is true.
                MyAssistListBean myAssistListBean = GsonProvider.getGson().fromJson(response, MyAssistListBean.class);
                if (!myAssistListBean.isRstatus()) {
                    return;
                }
                MyAssistListBean.RdataBean assistListBeans = myAssistListBean.getRdata();
                // An empty tip is shown when there is no data, or when the server reports page 1
                // with a page count of 0.
                if (assistListBeans == null || (assistListBeans.getPageIndex() == 1 && assistListBeans.getPageCount() == 0)) {
                    if (view != null) {
                        view.showErrorTips(TipsType.empty, R.string.no_assist_tips);
                    }
                    return;
                }
                int pageIndex = assistListBeans.getPageIndex();
                // A page with fewer than 10 items, or with no list, marks the end; for example 7
                // items on page 3 means no page 4 is asked for.
                boolean reachEnd = assistListBeans.getList() == null || assistListBeans.getList().size() < 10;
                if (view != null) {
                    view.showAssistList(pageIndex, reachEnd, assistListBeans.getList());
                }
            }

            @Override
            public void onError(int code) {
                // Only a later page rolls back, and only if no other request has changed the field
                // since; for example nextPage moves 2 to 3, page 3 fails, and the field returns to
                // 2.
                if (page > 1 && AssistListPresenter.this.page == page) {
                    AssistListPresenter.this.page--;
                }
                if (view != null) {
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getAssistListUrl, params, this);
    }

    public void nextPage() {
        page++;
        loadAssists(page);
    }
}
