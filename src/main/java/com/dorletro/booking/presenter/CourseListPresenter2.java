/*
 * Runs a course search screen: it pages through matching courses and loads the options used to
 * filter them. loadData requests the first course page and, without waiting, sends separate
 * requests for class-type options, date filters, subject options and the first page of labels. The
 * chosen filters live in fields that applyFilter replaces. loadCourses reads those fields every
 * time it builds a query, so a filter change takes effect on the next page request. The subject
 * response sets isSubject, which decides the key under which subjectIds are sent. pageIndex and
 * labelPageIndex are shared by the public paging methods and the callbacks that adjust them.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.RecommendCourseListBean;
import com.dorletro.bean.SubjectListBean;
import com.dorletro.booking.view.CourseSearchView;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseListPresenter2 extends BaseBookCoursePresenter<CourseSearchView> {
    /**
     * Tracks the course page requested last. The error callback steps it back when a load-more
     * fails.
     */
    private int pageIndex = 1;
    /**
     * Tracks the label page requested last. The label callback sets it to 0 once the last page has
     * arrived.
     */
    private int labelPageIndex = 1;

    /**
     * Null until setClassParams gets a value other than -1 or applyFilter picks an option. It is
     * sent as the only element of classTypes and marks the matching search option as selected.
     */
    private String classTypeValue;
    /**
     * applyFilter clears this list and refills it. It is sent only when it is non-empty.
     */
    private List<String> subjectIds = new ArrayList<>();
    private List<String> labelIds = new ArrayList<>();
    /**
     * Holds the date filter. It stays out of the query while empty.
     */
    private String searchDate = "";
    /**
     * Holds the hour filter. It stays out of the query while empty.
     */
    private String hour = "";
    private boolean hasClassType;
    /**
     * Set from the subject list response. loadCourses reads it when it sends subjectIds.
     */
    private boolean isSubject = true; //是学科 还是 专题，默认是学科

    public CourseListPresenter2(CourseSearchView view) {
        super(view);
    }

    /**
     * -1 leaves any earlier class type in place. Any other number is stored as text, so 3 becomes
     * "3".
     */
    public void setClassParams(long classType, boolean hasClassType) {
        if (classType != -1) {
            this.classTypeValue = classType + "";
        }
        this.hasClassType = hasClassType;

    }

    /**
     * The course request builds its parameters before loadSubjects is sent. The first query
     * therefore uses whatever isSubject already holds. The five requests can complete in any
     * order.
     */
    @Override
    public void loadData() {
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        loadCourses("", pageIndex);
        //加载筛选 area
        loadRecommendSearch();
        loadTimeFilters(classTypeValue);
        loadSubjects(classTypeValue);
        labelPageIndex = 1;
        loadCourseLabels();

    }

    /**
     * Requests labels 10 at a time for the page held in labelPageIndex.
     */
    private void loadCourseLabels() {
        JSONObject params = new JSONObject();
        try {
            params.put("pageIndex", labelPageIndex);
            params.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);

        HttpClient.post(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "getCourseLabelList..." + response);
                if (view == null) return;
                handleJson(response, view);
                CourseLablesListBean.DataBean data = GsonProvider.getGson().fromJson(response, CourseLablesListBean.class).getData();
                if (data == null) return;
                // When the current page is the last one, the index becomes 0. For example, with
                // totalPage 3 and page 3 loaded, the next loadMoreCourseLabels asks for page 1.
                if (data.getTotalPage() <= labelPageIndex) {
                    labelPageIndex = 0;
                }
                view.showCourseLabels(data.getList());
            }

            // Errors are ignored, so the labels already shown stay as they were.
            @Override
            public void onError(int errorCode) {

            }
        }, ApiUrls.getCourseLabelListUrl, params.toString(), this);

    }

    /**
     * Public so the view can reload date filters for another class type. The value may be null.
     */
    public void loadTimeFilters(String value) {
        JSONObject params = new JSONObject();
        try {
            params.put("classType", value);
            addCheckParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.post(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "getRecommendTimeSearch..." + response);
                if (view == null) return;
                handleJson(response, view);
                RecomedSearchBean.DataBean data = GsonProvider.getGson().fromJson(response, RecomedSearchBean.class).getData();
                // buildTimeFilters relabels the entries and can return null. That null is passed
                // to the view unchanged.
                List<FilterTimeListBean> dateList = buildTimeFilters(data);
                view.showFilterTimes(dateList);
            }

            @Override
            public void onError(int errorCode) {

            }
        }, ApiUrls.getRecommendTimeSearchUrl, params.toString(), this);
    }

    public void loadSubjects(String value) {
        JSONObject params = new JSONObject();
        try {
            params.put("classType", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(params);

        HttpClient.post(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "getSubjectList..." + response);
                if (view == null) return;
                handleJson(response, view);
                SubjectListBean.DataBean data = GsonProvider.getGson().fromJson(response, SubjectListBean.class).getData();
                if (data == null) return;
                // Saved for later loadCourses calls, which choose courseSubjectIds or
                // courseTypeIds from it.
                isSubject = data.isSubject();
                view.showSubjectOptions(data.getRecommendSubjectOptionList());
            }

            @Override
            public void onError(int errorCode) {
            }
        }, ApiUrls.getRecommendCourseSubjectListUrl, params.toString(), this);
    }

    private void loadRecommendSearch() {
        JSONObject params = new JSONObject();
        // Sends no filter parameters, only what addCheckParams adds.
        addCheckParams(params);
        HttpClient.post(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "getRecommendSearch..." + response);
                if (view == null) return;
                handleJson(response, view);
                RecomedSearchBean.DataBean data = GsonProvider.getGson().fromJson(response, RecomedSearchBean.class).getData();
                if (data == null) return;
                // The return value is discarded. The call only relabels the time entries inside
                // data.
                buildTimeFilters(data);
                List<RecomedSearchBean.DataBean.NameValueListBean> list = data.getNameValueList();
                // TextUtils.equals accepts null, so no option is marked while classTypeValue is
                // unset.
                for (RecomedSearchBean.DataBean.NameValueListBean bean : list) {
                    if (TextUtils.equals(classTypeValue, bean.getValue())) {
                        bean.setSelected(true);
                    }
                }
                view.showRecommendedSearch(data.getNameValueList());
            }

            @Override
            public void onError(int errorCode) {
            }
        }, ApiUrls.getRecommendSearchUrl, params.toString(), this);
    }

    /**
     * Returns null if data is missing or any of the three reference dates is empty. Otherwise it
     * edits the entries of timeList in place and returns that same list.
     */
    private List<FilterTimeListBean> buildTimeFilters(RecomedSearchBean.DataBean data) {
        if (data == null) return null;
        if (TextUtils.isEmpty(data.getToday()) || TextUtils.isEmpty(data.getTomorrow()) || TextUtils.isEmpty(data.getAfterTomorrow())) {
            return null;
        }
        // The reference dates are reformatted to yyyy-MM-dd so they can be compared as strings
        // with each entry's value.
        String today = DateUtils.formatDate(DateUtils.parseDate(data.getToday()), "yyyy-MM-dd");
        String tomorrow = DateUtils.formatDate(DateUtils.parseDate(data.getTomorrow()), "yyyy-MM-dd");
        String afterTomorrow = DateUtils.formatDate(DateUtils.parseDate(data.getAfterTomorrow()), "yyyy-MM-dd");
        List<FilterTimeListBean> list = data.getTimeList();
        for (FilterTimeListBean filterBean : list) {
            if (TextUtils.isEmpty(filterBean.getValue())) continue;
            String value = filterBean.getValue();
            if (value.equals(today)) {
                filterBean.setText(DensityUtil.getString(view.getContext(), R.string.today));
            } else if (value.equals(tomorrow)) {
                filterBean.setText(DensityUtil.getString(view.getContext(), R.string.tomorrow));
            } else if (value.equals(afterTomorrow)) {
                filterBean.setText(DensityUtil.getString(view.getContext(), R.string.afterTomorrow));
            }
            // Everything from the first "(" onward is dropped, so "Fri(3)" becomes "Fri". This
            // applies to relabelled entries too, and an empty text becomes "".
            filterBean.setText(TextUtils.isEmpty(filterBean.getText()) ? "" : filterBean.getText().split("\\(")[0]);
        }
        return data.getTimeList();
    }

    //通过课程名字搜索课程
    protected void loadCourses(final String text, final int nextPage) {
        // Every filter field is read at call time. nextPage is passed in, and the callback
        // captures it so it can tell which page the reply belongs to.
        JSONObject params = new JSONObject();
        try {
            params.put("pageSize", 10);
            params.put("pageIndex", nextPage);
            params.put("keyWord", text);
            if (!TextUtils.isEmpty(hour)) params.put("hour", hour);
            if (!TextUtils.isEmpty(searchDate)) params.put("searchDate", searchDate);

            params.put("labelIds", toJSONArray(labelIds));
            // The key follows isSubject: courseSubjectIds for subjects, courseTypeIds otherwise.
            if (subjectIds.size() > 0) {
                params.put(isSubject ? "courseSubjectIds" : "courseTypeIds", toJSONArray(subjectIds));
            }
            List<String> classList = new ArrayList<>();
            // classTypeValue is added even while it is still null.
            classList.add(classTypeValue);

            params.put("classTypes", toJSONArray(classList));
            addCheckParams(params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpClient.post(new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.debug(TAG, "getCourseList..." + response);
                // The loading and refresh indicators stop before the status is checked, so they
                // stop for failed replies as well.
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                handleJson(response, view);
                try {
                    RecommendCourseListBean bean = GsonProvider.getGson().fromJson(response, RecommendCourseListBean.class);
                    if (!bean.isStatus()) {
                        return;
                    }
                    if (view == null) return;
                    RecommendCourseListBean.DataBean data = bean.getData();
                    // The empty tip appears only on page 1. A later page with no items falls
                    // through and is treated as the last page.
                    if (data == null || data.getList() == null || nextPage == 1 && data.getList().size() == 0) {
                        view.showErrorTips(TipsType.empty, R.string.no_course, true);
                        return;
                    }
                    view.hideErrorTips();

                    // A page counts as the last one when it has fewer than 10 items, the page
                    // size. For example, 7 items is the last page. A full 10 is not, even if
                    // nothing follows.
                    boolean isLastPage = !(data.getList() != null && data.getList().size() >= 10);
                    view.showSearchResults(nextPage, isLastPage, data.getList());
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                // The counter steps back only while this request is still the current page. For
                // example, a load-more that moved it to 3 and then failed leaves 2, so the next
                // load-more retries page 3. If a refresh has reset it to 1 in the meantime, it is
                // left alone.
                if (nextPage > 1 && pageIndex == nextPage) {
                    pageIndex--;
                }
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, ApiUrls.getRecommendListUrl, params.toString(), this);
    }

    public void refreshCourses(String keyword) {
        pageIndex = 1;
        loadCourses(keyword, pageIndex);
    }

    public void loadMoreCourses(String keyword) {
        pageIndex++;
        loadCourses(keyword, pageIndex);
    }

    /**
     * 应用筛选操作
     */
    public void applyFilter(String keyword, List<String> subjectList, List<String> labelList,
                            Object nameValue, Object dateStr, Object hourStr) {
        // Arguments of any other type, including null, keep the previous class type, date and
        // hour.
        if (nameValue instanceof RecomedSearchBean.DataBean.NameValueListBean) {
            classTypeValue = ((RecomedSearchBean.DataBean.NameValueListBean) nameValue).getValue();
        }
        if (dateStr instanceof String) {
            searchDate = (String) dateStr;
        }
        if (hourStr instanceof String) {
            hour = (String) hourStr;
        }
        // Both lists are replaced by the new selections rather than merged with the old ones.
        subjectIds.clear();
        labelIds.clear();
        subjectIds.addAll(subjectList);
        labelIds.addAll(labelList);
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        loadCourses(keyword, pageIndex);
    }

    /**
     * Label paging starts again from page 1.
     */
    public void resetLabelPage() {
        labelPageIndex = 1;
        loadCourseLabels();
    }

    public void loadMoreCourseLabels() {
        // Increments from the current value. After the last page has reset it to 0, this requests
        // page 1.
        labelPageIndex++;
        loadCourseLabels();
    }
}
