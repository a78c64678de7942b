/*
 * Loads the class messages for one arranged course a page at a time, posts new messages and asks
 * for translations, and hands each result to an ArrangeMessageView. setQueryParams must run before
 * loadData or loadNextPage, because every request reads arrangeCourseId and pageSize from fields.
 * loadData resets paging to page 1 and shows a loading animation. loadNextPage moves the shared
 * pageIndex forward, and a failed page request moves it back so the next call asks for the same
 * page again. All three requests go through HttpClient with this presenter as the last argument.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.bean.ArrangeCourseMsgBean;
import com.dorletro.bean.MessageDataBean;
import com.dorletro.booking.view.ArrangeMessageView;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ArrangeCourseMessagePresenter extends SyvaNoPresenter<ArrangeMessageView> {
    /**
     * Current 1-based page. loadData, loadNextPage and the error rollback in loadMessages all
     * change it.
     */
    private int pageIndex;
    /**
     * Defaults to 3. It is sent as the page size and is also the threshold for deciding whether
     * another page exists.
     */
    private int pageSize;
    private String arrangeCourseId;

    public ArrangeCourseMessagePresenter(ArrangeMessageView view) {
        super(view);
        pageIndex = 1;
        pageSize = 3;
    }

    public void setQueryParams(String arrangeCourseId, int pageSize) {
        this.arrangeCourseId = arrangeCourseId;
        this.pageSize = pageSize;
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        loadMessages(pageIndex);
    }

    /**
     * The parameter shadows the field on purpose. The callbacks compare this request's page with
     * the field's current value.
     */
    private void loadMessages(final int pageIndex) {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            object.put("pageIndex", pageIndex);
            object.put("pageSize", pageSize);
            // This sits inside the try, so a JSONException from an earlier put skips it.
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The full loading animation appears only for page 1, so loading more pages does not cover
        // the list.
        if (pageIndex == 1 && view != null) view.showLoadingGif();
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "loadMessage..." + result);
                if (view == null) return;
                // Both the load-more and refresh indicators are stopped, since either gesture may
                // have started the request.
                view.finishLoadMore();
                view.finishRefresh();
                // The return value is ignored, and the body is parsed again as MessageDataBean
                // below.
                handleJson(result, view);
                MessageDataBean bean = GsonProvider.getGson().fromJson(result, MessageDataBean.class);
                // The animation is hidden before the status check, so it also ends when the status
                // is false.
                view.hideLoadingGif();
                if (!bean.isStatus()) return;
                MessageDataBean.DataBean dataBean = bean.getData();
                // Example with pageSize 3: 3 items gives hasMore true; 2 items gives false. The
                // view receives the negation as its "no more data" flag.
                boolean hasMore = dataBean.getList() != null
                        && dataBean.getList().size() >= pageSize;
                view.showArrangeMsgs(dataBean.getList(), !hasMore, dataBean.getPageIndex(), dataBean.getTotalCount());
            }

            @Override
            public void onError(int code) {
                // The page goes back only if the field still equals this request's page. That way
                // a later loadData or loadNextPage is not undone. Example: page 3 fails while the
                // field is 3, so it becomes 2 and the next loadNextPage asks for 3 again.
                if (pageIndex > 1 && ArrangeCourseMessagePresenter.this.pageIndex == pageIndex) {
                    ArrangeCourseMessagePresenter.this.pageIndex--;
                }
                if (view == null) return;
                view.showToast("获取课堂留言失败");
                view.finishLoadMore();
                view.finishRefresh();
                view.hideLoadingGif();
            }
        }, ApiUrls.findArrangeCourseMsgUrl, object.toString(), this);
    }

    public void sendMessage(String msg) {
        // A null or empty message returns without any request.
        if (TextUtils.isEmpty(msg)) return;
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
            object.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "sendMessage..." + result);
                if (view == null) return;
                String data = handleJson(result, view);
                // The message is shown only when handleJson returns non-empty data.
                if (!TextUtils.isEmpty(data)) {
                    ArrangeCourseMsgBean bean = GsonProvider.getGson().fromJson(data, ArrangeCourseMsgBean.class);
                    view.showArrangeMsg(bean);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) view.showToast("发送消息失败");
            }
        }, ApiUrls.createArrangeCourseMsgUrl, object.toString(), this);
    }

    /**
     * original and position are echoed back to showTranslation, so the view can place the result
     * on the right item.
     */
    public void translateMessage(final String original, final int position) {
        JSONObject object = new JSONObject();
        try {
            object.put("original", original);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "translation..." + result);
                // handleJson runs before the view null check, and whatever it returns is passed on
                // as the translation.
                String msg = handleJson(result, view);
                if (view != null) {
                    view.showTranslation(original, position, msg);
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.showToast("翻译失败");
            }
        }, ApiUrls.baiduTranslateUrl, object.toString(), this);
    }

    public void loadNextPage() {
        // The field is incremented before the request. The onError rollback in loadMessages undoes
        // it if this page fails.
        pageIndex++;
        loadMessages(pageIndex);
    }
}
