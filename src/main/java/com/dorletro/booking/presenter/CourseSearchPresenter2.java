/*
 * Drives the course filter screen. loadData starts four independent requests, for the first course
 * page, the bookable days, the subject options and the first label page, and each one reports to
 * the view on its own. Filter state kept in fields (date, hour, course and label ids, class type
 * and subject mode) is read by every course request, so applyFilter, refresh and loadMore differ
 * only in the page and keyword they send. Course and label lists page separately, through
 * coursePageIndex and labelPageIndex. The subject response decides whether selected course ids are
 * sent as subject ids or as course type ids.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.dorletro.R;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.RecommendCourseListBean;
import com.dorletro.bean.SubjectListBean;
import com.dorletro.booking.view.CourseFilterView;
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

/**
 * 课程筛选
 */
public class CourseSearchPresenter2 extends BaseBookCoursePresenter<CourseFilterView> {

    /**
     * An empty value means no date filter, and loadCourses then leaves the key out.
     */
    private String searchDate = "";//搜索时间
    /**
     * Follows the same rule as searchDate: only a non-empty value is sent.
     */
    private String hour = "";//课时
    /**
     * Page index of the course list. loadData, refresh and applyFilter reset it to 1, and loadMore
     * increments it.
     */
    private int coursePageIndex;//课程列表加载的pageIndex
    /**
     * Set back to 0 once the last label page arrives, so the next loadNextPage asks for page 1
     * again.
     */
    private int labelPageIndex;//课程标签的pageindex
    /**
     * Starts as true and is replaced by each subject response; it picks the key under which
     * courseIds are sent.
     */
    private boolean subjectMode = true;//是学科还是课程类型
    private List<String> courseIds = new ArrayList<>();
    private List<String> labelIds = new ArrayList<>();
    /**
     * Held as text; setClassType turns a long such as 3 into "3". It is sent to the day, subject
     * and course endpoints.
     */
    private String classType;//课程所属类型id
    /**
     * Latest date data from loadBookableDays, returned by getRecommendBean; null until that response
     * arrives.
     */
    private RecomedSearchBean.DataBean recommendBean;

    public CourseSearchPresenter2(CourseFilterView view) {
        super(view);
    }

    @Override
    public void loadData() {

        // The course and label pages both restart at 1, while the other two requests take only the
        // class type.
        coursePageIndex = 1;
        loadCourses("", coursePageIndex);
        loadBookableDays(classType);
        loadSubjects(classType);

        labelPageIndex = 1;
        loadCourseLabels();
    }

    /**
     * 加载课程标签
     */
    private void loadCourseLabels() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pageIndex", labelPageIndex);
            // Labels come ten per page.
            obj.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(obj);
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.log(TAG, "getCourseLabelList..." + json);
                if (view == null) {
                    return;
                }

                handleJson(json, view);
                CourseLablesListBean re = GsonProvider.getGson().fromJson(json, CourseLablesListBean.class);
                CourseLablesListBean.DataBean data = re.getData();
                if (data == null) {
                    return;
                }

                //当前页等于总页数或者超过了总页数
                if (data.getTotalPage() <= labelPageIndex) {
                    labelPageIndex = 0;
                }

                view.showCourseLabels(data.getList());
            }

            @Override
            public void onError(int code) {
            }
        };
        HttpClient.request(cb, ApiUrls.getCourseLabelListUrl, obj.toString(), this);
    }

    /**
     * 加载可预约几天的课程
     *
     * @param classType 课程所属类型id
     */
    public void loadBookableDays(String classType) {
        JSONObject obj = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so an unset class type is simply
            // left out of the body.
            obj.put("classType", classType);
            addCheckParams(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.log(TAG, "getRecommendTimeSearch..." + json);
                if (view == null) {
                    return;
                }

                handleJson(json, view);
                RecomedSearchBean re = GsonProvider.getGson().fromJson(json, RecomedSearchBean.class);

                // Stored before the labels are built, so getRecommendBean returns this data even
                // when buildTimeList gives null.
                recommendBean = re.getData();
                List<FilterTimeListBean> timeList = buildTimeList(recommendBean);
                view.showFilterTimes(timeList);
            }

            @Override
            public void onError(int code) {

            }
        };

        HttpClient.request(cb, ApiUrls.getRecommendTimeSearchUrl, obj.toString(), this);
    }

    /**
     * 包装可预约几天课程的数据
     *
     * @param data 推荐时间几天的对象
     */
    private List<FilterTimeListBean> buildTimeList(RecomedSearchBean.DataBean data) {
        // When any of the three reference days is missing, this null is handed on to
        // showFilterTimes.
        if (data == null
                || TextUtils.isEmpty(data.getToday())
                || TextUtils.isEmpty(data.getTomorrow())
                || TextUtils.isEmpty(data.getAfterTomorrow())) {
            return null;
        }

        // The three reference days are normalised to yyyy-MM-dd so they compare equal with each
        // option's value string.
        String today = DateUtils.format(DateUtils.parse(data.getToday()), "yyyy-MM-dd");
        String tomorrow = DateUtils.format(DateUtils.parse(data.getTomorrow()), "yyyy-MM-dd");
        String afterTomorrow = DateUtils.format(DateUtils.parse(data.getAfterTomorrow()), "yyyy-MM-dd");
        // The beans are relabelled in place, and the same list held by recommendBean is returned.
        for (FilterTimeListBean bean : data.getTimeList()) {
            if (TextUtils.isEmpty(bean.getValue())) {
                continue;
            }

            String dateStr = bean.getValue();

            if (dateStr.equals(today)) {
                bean.setText(DensityUtil.getString(view.getContext(), R.string.today));
            } else if (dateStr.equals(tomorrow)) {
                bean.setText(DensityUtil.getString(view.getContext(), R.string.tomorrow));
            } else if (dateStr.equals(afterTomorrow)) {
                bean.setText(DensityUtil.getString(view.getContext(), R.string.afterTomorrow));
            }
            // Any text from the first opening parenthesis on is dropped, so a label like "Mon(x)"
            // becomes "Mon"; a null text becomes empty.
            bean.setText(TextUtils.isEmpty(bean.getText()) ? "" : bean.getText().split("\\(")[0]);
        }

        return data.getTimeList();
    }

    /**
     * 加载课程类型
     *
     * @param classType 课程所属类型id
     */
    public void loadSubjects(String classType) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("classType", classType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(obj);

        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.log(TAG, "getSubjectList..." + json);
                if (view == null) {
                    return;
                }

                handleJson(json, view);
                SubjectListBean re = GsonProvider.getGson().fromJson(json, SubjectListBean.class);
                SubjectListBean.DataBean data = re.getData();
                if (data == null) {
                    return;
                }

                // Read later by loadCourses to choose between courseSubjectIds and courseTypeIds.
                subjectMode = data.isSubject();
                view.showSubjectOptions(data.getRecommendSubjectOptionList());
            }

            @Override
            public void onError(int code) {

            }
        };
        HttpClient.request(cb, ApiUrls.getRecommendCourseSubjectListUrl, obj.toString(), this);
    }

    /**
     * 加载课程列表
     *
     * @param keyWord   搜索关键字.默认为空
     * @param pageIndex 页码
     */
    protected void loadCourses(String keyWord, int pageIndex) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("pageSize", 10);
            obj.put("pageIndex", pageIndex);
            obj.put("keyWord", keyWord);
            // Blank filters are left out of the body rather than sent empty.
            if (!TextUtils.isEmpty(hour)) {
                obj.put("hour", hour);
            }
            if (!TextUtils.isEmpty(searchDate)) {
                obj.put("searchDate", searchDate);
            }
            // labelIds is always sent, while course ids are added only when at least one is
            // chosen.
            obj.put("labelIds", toJSONArray(labelIds));
            if (courseIds.size() > 0) {
                String filterIds = subjectMode ? "courseSubjectIds" : "courseTypeIds";
                obj.put(filterIds, toJSONArray(courseIds));
            }

            // classTypes is a one-element list holding the current class type.
            List<String> classTypes = new ArrayList<>();
            classTypes.add(classType);
            obj.put("classTypes", toJSONArray(classTypes));

            addCheckParams(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingGif();
        }
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.log(TAG, "getCourseList..." + json);
                if (view == null) {
                    return;
                }
                // The indicators are closed before parsing, so a false-status or malformed
                // response does not leave them running.
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();

                handleJson(json, view);
                try {
                    RecommendCourseListBean re = GsonProvider.getGson().fromJson(json, RecommendCourseListBean.class);
                    if (!re.isStatus() || view == null) {
                        return;
                    }
                    RecommendCourseListBean.DataBean data = re.getData();
                    if (data == null || data.getList() == null) {
                        // A missing data block or list clears the shown results on any page,
                        // unlike the empty-list case below.
                        view.clearSearchResults();
                        return;
                    }
                    // This pageIndex is the parameter. Only an empty first page clears results; an
                    // empty later page goes on to be shown with isLastPage true.
                    if (pageIndex == 1 && data.getList().size() == 0) {
                        view.clearSearchResults();
                        return;
                    }

                    view.hideErrorTips();
                    // A page shorter than the page size of 10 ends paging; for example, 7 items
                    // give true and exactly 10 give false.
                    boolean isLastPage = data.getList() == null || data.getList().size() < 10;
                    view.showCourseResults(pageIndex, isLastPage, data.getList());
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
            }
        };
        HttpClient.request(cb, ApiUrls.getRecommendListUrl, obj.toString(), this);
    }

    /**
     * 刷新
     *
     * @param keyWord 搜索关键字.默认为空
     */
    public void refresh(String keyWord) {
        // Refresh restarts paging at 1 but keeps every filter set by applyFilter.
        coursePageIndex = 1;

        loadCourses(keyWord, coursePageIndex);
    }

    /**
     * 加载更多
     *
     * @param keyWord 搜索关键字.默认为空
     */
    public void loadMore(String keyWord) {
        // The index is advanced before the request, so this call asks for the page after the last
        // one requested.
        coursePageIndex++;

        loadCourses(keyWord, coursePageIndex);
    }

    public void setClassType(long classType) {
        this.classType = classType + "";
    }

    /**
     * 应用筛选条件
     *
     * @param courses     课程类型
     * @param labels      课程标签
     * @param dateStr     搜索日期
     * @param timeNum     搜索课时
     * @param keyWord     搜索关键字.默认为空
     */
    public void applyFilter(String keyWord, List<String> courses,
                            List<String> labels, Object dateStr,
                            Object timeNum) {
        // Values that are not strings leave the previous date and hour in place, so passing null
        // keeps the old filter.
        if (dateStr instanceof String) {
            searchDate = (String) dateStr;
        }
        if (timeNum instanceof String) {
            hour = (String) timeNum;
        }
        // Both lists are replaced, not merged; courses and labels must be non-null, since addAll
        // throws on null.
        courseIds.clear();
        labelIds.clear();
        courseIds.addAll(courses);
        labelIds.addAll(labels);
        coursePageIndex = 1;

        if (view != null) {
            view.showLoadingGif();
        }
        loadCourses(keyWord, coursePageIndex);
    }

    /**
     * 加载下一页课程标签
     */
    public void loadNextPage() {
        // After the last page has reset the index to 0, this increment requests page 1.
        labelPageIndex++;

        loadCourseLabels();
    }

    public RecomedSearchBean.DataBean getRecommendBean() {
        return recommendBean;
    }

    public String getSearchDate() {
        return searchDate;
    }

}
