/*
 * Backs a paged, filterable course-arrangement list for an ArrangeCourseView. loadData fetches the
 * filter options and the first page. refresh, searchCourses and applyFilter restart at page 1 with
 * the stored criteria, and loadNextPage advances pageIndex. loadCourseList reads the criteria
 * fields and pageIndex each time it builds a request, and handleCourseList turns each response
 * into view calls. cancelCourse and checkLoginAndCancel act on a single course, the latter through
 * the inherited enterClassroom.
 */
package com.dorletro.curriculum.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.booking.presenter.ClassroomEnterPresenter;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseListBean;
import com.dorletro.bean.FilterTypeBean;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.UserSession;
import com.dorletro.curriculum.view.ArrangeCourseView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 排课查询
 */

public class CourseListPresenter extends ClassroomEnterPresenter<ArrangeCourseView> {

    /**
     * 排课查询搜索关键词
     */
    private String searchKeyWord;
    /**
     * 排课查询搜索状态
     */
    private String arrangeCourseStatusType;
    /**
     * 排课查询搜索课程类型
     */
    private String classType;
    /**
     * 排课查询搜索出勤类型
     */
    private String attendanceType;
    /**
     * 排课查询搜索直播类型
     */
    private String plineType;
    /**
     * 加载的页码
     */
    private int pageIndex;

    public CourseListPresenter(ArrangeCourseView view) {
        super(view);
        // Starts empty, so the first request carries no keyword; the other criteria start null,
        // which TextUtils.isEmpty treats the same way.
        searchKeyWord = "";
    }

    @Override
    public void loadData() {
        //加载课程里所有课程类型
        loadCourseType();
        //加载课程列表
        pageIndex = 1;
        // pageIndex is reset before the call because loadNextPage increments from it and the
        // failure handler compares against it.
        loadCourseList(pageIndex);
    }

    /**
     * 获取筛选条件里面可选项
     */
    public void loadCourseType() {
        String url = ApiUrls.getArrangeCourseSearchUrl;
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "getCourseType..." + result);
                // The raw result goes to the inherited handleJson before parsing; filter options
                // are shown only when the response status is true.
                handleJson(result, view);
                FilterTypeBean typeBean = GsonProvider.getGson().fromJson(result, FilterTypeBean.class);
                if (typeBean.isStatus() && view != null) {
                    view.showFilterType(typeBean.getData());
                }
            }


            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, url, jsonObject.toString(), this);
    }


    /**
     * 刷新课程列表
     */
    public void refresh() {
        pageIndex = 1;
        loadCourseList(pageIndex);

    }

    /**
     * 获取课程列表
     */
    private void loadCourseList(int pageIndex) {
        String url = ApiUrls.getArrangeCourseListUrl;
        JSONObject jsonObject = new JSONObject();
        try {
            // Each criterion is sent only when non-empty, so a cleared filter is left out of the
            // body rather than sent as an empty string.
            if (!TextUtils.isEmpty(classType)) {
                jsonObject.put("classType", classType);
            }
            if (!TextUtils.isEmpty(arrangeCourseStatusType)) {
                jsonObject.put("arrangeCourseStatusType", arrangeCourseStatusType);
            }
            if (!TextUtils.isEmpty(attendanceType)) {
                jsonObject.put("attendanceType", attendanceType);
            }
            if (!TextUtils.isEmpty(plineType)) {
                jsonObject.put("plineType", plineType);
            }
            if (!TextUtils.isEmpty(searchKeyWord)) {
                jsonObject.put("searchKeyWord", searchKeyWord);
            }
            jsonObject.put("pageIndex", pageIndex);
            // The page size is fixed at 10; handleCourseList uses the same number to decide that
            // no pages remain.
            jsonObject.put("pageSize", 10);
            addCheckParams(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading animation is shown only for the first page; later pages do not show it.
        if (view != null && pageIndex == 1) {
            view.showLoadingGif();
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                Logger.log(TAG, "getCourseList..." + result);
                handleJson(result, view);
                // pageIndex here is the method parameter, meaning the page this request asked for,
                // not the field, which may have changed since.
                handleCourseList(pageIndex, result);
            }


            @Override
            public void onError(int code) {
                // A failed next-page request rolls the field back, so the following loadNextPage
                // asks for the same page again. If page 3 fails while the field is still 3, the
                // field becomes 2 and the next call requests 3. If a refresh has set the field to
                // 1 in the meantime, the two values differ and nothing is rolled back.
                if (pageIndex > 1 && CourseListPresenter.this.pageIndex == pageIndex) {
                    CourseListPresenter.this.pageIndex = pageIndex - 1;
                }
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(code);
                }
            }
        }, url, jsonObject.toString(), this);

    }

    private void handleCourseList(int pageIndex, String result) {
        CourseListBean bean = GsonProvider.getGson().fromJson(result, CourseListBean.class);
        if (!bean.isStatus()) {
            return;
        }
        CourseListBean.DataBean dataBean = bean.getData();
        // The empty-result tip is shown when data is missing, or when the first page reports zero
        // total pages; a later page reporting zero falls through.
        if (dataBean == null || (pageIndex == 1 && dataBean.getTotalPage() == 0)) {
            if (view != null) {
                view.showErrorTips(TipsType.empty, R.string.no_related_courses_found, false);
            }
            return;
        }
        // 不足一页时视为已加载完
        boolean isNoMore = dataBean.getList() == null || dataBean.getList().size() < 10;
        if (view != null) {
            // The page number passed on comes from the response, not from the page that was
            // requested.
            view.showArrangeCourses(bean.getData().getPageIndex(), isNoMore, bean.getData().getList());
        }
    }


    /**
     * 按筛选条件刷新课程列表
     */
    public void applyFilter(String keyWord,
                            List<String> classTypeList,
                            List<String> statusList,
                            List<String> attendanceTypeList,
                            List<String> plineTypeList) {

        pageIndex = 1;
        classType = "";
        attendanceType = "";
        plineType = "";
        searchKeyWord = keyWord;
        // Only the first entry of each list is used, and a null or empty list clears that
        // criterion. keyWord is stored as given, and a null keyword is left out of requests.
        classType = (classTypeList != null && classTypeList.size() > 0) ? classTypeList.get(0) : "";
        arrangeCourseStatusType =
            (statusList != null && statusList.size() > 0) ? statusList.get(0) : "";
        attendanceType =
            (attendanceTypeList != null && attendanceTypeList.size() > 0) ? attendanceTypeList.get(
                0) : "";
        plineType = (plineTypeList != null && plineTypeList.size() > 0) ? plineTypeList.get(0) : "";
        loadCourseList(pageIndex);
    }

    /**
     * 课程搜索
     */
    public void searchCourses(String keyWord) {
        searchKeyWord = keyWord;
        pageIndex = 1;
        loadCourseList(pageIndex);

    }

    /**
     * 加载下一页
     */
    public void loadNextPage() {
        // The field is incremented before the request; onError in loadCourseList decrements it
        // again if that page fails.
        pageIndex++;
        loadCourseList(pageIndex);
    }


    /**
     * 取消课程
     */
    public void cancelCourse(ArrangeCourseInfoBean courseInfoBean) {
        String url = ApiUrls.unBookUrl;
        JSONObject jsonObject = new JSONObject();
        try {
            // Besides the check params, beginTime and classType are the only fields sent to the
            // unbook endpoint.
            jsonObject.put("beginTime", courseInfoBean.getBeginTime());
            jsonObject.put("classType", courseInfoBean.getClassType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null) {
            // The dialog is dismissed in both callbacks, but only while a view is attached.
            view.showLoadingDialog();
        }

        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "cancelClass..." + result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                // The value from handleJsonForStatus decides what showCancelResult displays.
                boolean success = handleJsonForStatus(result, true);
                view.showCancelResult(success);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    // A failed request shows the fixed failed_cancel text rather than anything
                    // based on the error code.
                    view.showToast(R.string.failed_cancel);
                    view.cancelLoadingDialog();
                }
            }
        }, url, jsonObject.toString(), this);
    }

    /**
     * 判断登录与否，然后就进入课程
     */
    public void checkLoginAndCancel(Activity context, ArrangeCourseInfoBean courseInfoBean) {
        // Reads the login flag from the "user" preferences and passes it, the course's
        // arrangeCourseId as a string, the session user id and the course itself to the inherited
        // enterClassroom; no cancel request is made here.
        boolean isLogin = SpUtils.getInstance("user").getBoolean("isLogin");
        enterClassroom(context,
            courseInfoBean.getArrangeCourseId() + "",
            isLogin,
            UserSession.getInstance().getUserId(),
            courseInfoBean);
    }

    /**
     * 重置筛选条件
     */
    public void resetFilters() {

        //恢复各个筛选条件到初始值
        classType = "";
        // Only the stored criteria are cleared: pageIndex is unchanged and nothing is requested,
        // so the list keeps its content until the next load, refresh, search or filter.
        arrangeCourseStatusType = "";
        attendanceType = "";
        plineType = "";
        searchKeyWord = "";
    }
}
