/*
 * Searches shared courses by keyword, course type and label filters with ten-item paging, and
 * loads the subject and label lists shown beside them on a ShareCourseView. loadData resets both
 * page counters and sends three independent requests; only the course request hides the loading
 * gif. searchCourses, filterCourses and loadMoreCourses all go through loadCourses, which reads
 * the filter fields and commonModel at call time. As a result, the lists from filterCourses stay
 * in effect for later searches and pages. The pageIndex field tracks the newest requested course
 * page and is stepped back when that page fails.
 */
package com.dorletro.booking.presenter;

import com.dorletro.R;
import com.dorletro.bean.BookShareCourseListBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.CourseSubjectListBean;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherTimeBookBean;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.booking.view.ShareCourseView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseSearchPresenter extends BaseBookCoursePresenter<ShareCourseView> {

    private StudentBookCommonModel commonModel;
    private TeacherTimeBookBean teacherTimeBook;
    /**
     * The last course page requested. A new load, search or filter sets it to 1, and
     * loadMoreCourses raises it.
     */
    private int pageIndex = 1;
    private List<String> courseTypeIds, labelIds;
    private long classType = -1;
    private boolean teacherFilter = false;
    /**
     * The next label page to request. It becomes 0 once the last page arrives, so the following
     * loadMoreLabels asks for page 1 again.
     */
    private int labelPageIndex = 1;

    public CourseSearchPresenter(ShareCourseView v) {
        super(v);
    }

    public void setParams(StudentBookCommonModel commonModel,
                          long classType, boolean teacherFilter, TeacherTimeBookBean teacherTimeBook) {
        this.commonModel = commonModel;
        this.classType = classType;
        this.teacherFilter = teacherFilter;
        this.teacherTimeBook = teacherTimeBook;
    }

    @Override
    public void loadData() {
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        loadCourses("", pageIndex);
        loadSubjects();

        labelPageIndex = 1;
        loadLabels();
    }

    //获取课程标签
    private void loadLabels() {
        JSONObject json = new JSONObject();
        try {
            json.put("pageIndex", labelPageIndex);
            json.put("pageSize", 10);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(json);
        HttpClient.request(new HttpCallback() {

            public void onSuccess(String res) {
                Logger.log(TAG, "getCourseLabelList..." + res);
                if (view == null) {
                    return;
                }

                handleJson(res, view);
                // The result of handleJson is ignored and the raw response is parsed again; a
                // response with no data returns without showing anything.
                CourseLablesListBean.DataBean data = GsonProvider.getGson().fromJson(res, CourseLablesListBean.class).getData();
                if (data == null) {
                    return;
                }

                // Example: with 3 total pages, loading page 3 sets labelPageIndex to 0, and the
                // next loadMoreLabels increments it to 1.
                if (data.getTotalPage() <= labelPageIndex) {
                    labelPageIndex = 0;
                }

                view.showCourseLabels(data.getList());
            }

            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getCourseLabelListUrl, json.toString(), this);
    }

    private void loadSubjects() {
        JSONObject json = new JSONObject();
        try {
            // A class type of -1 means unset, so the subjects are requested without it; 0 and
            // above are sent.
            if (classType >= 0) {
                json.put("classType", classType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(json);
        HttpClient.request(new HttpCallback() {

            public void onSuccess(String res) {
                Logger.log(TAG, "getSubjectList..." + res);
                if (view == null) {
                    return;
                }

                // This request does not call handleJson, and a false status or null data shows
                // nothing.
                CourseSubjectListBean bean = GsonProvider.getGson().fromJson(res, CourseSubjectListBean.class);
                if (bean.isStatus() && bean.getData() != null) {
                    view.showSubjects(bean.getData());
                }
            }

            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getRecommendCourseSubjectListUrl, json.toString(), this);
    }

    //根据课程分类或名称加载课程列表
    protected void loadCourses(String keyWord, final int pageIndex) {
        // Returns without a request when setParams never supplied commonModel. The pageIndex
        // parameter shadows the field and is final, so the callbacks see the page this request was
        // sent for, not a later value of the field.
        if (commonModel == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("applyLevel", commonModel.getApplyLevel());
            json.put("levelType", commonModel.getLevelType());
            json.put("courseTypeIds", toJSONArray(courseTypeIds));
            json.put("labelIds", toJSONArray(labelIds));
            json.put("pageIndex", pageIndex);
            json.put("pageSize", 10);
            json.put("keyWord", keyWord);
            // Teacher filtering needs both the flag and a booking bean from setParams; otherwise
            // no teacherId is sent.
            if (teacherFilter && teacherTimeBook != null) {
                json.put("teacherId", teacherTimeBook.getTeacherId());
            }
            if (classType >= 0) {
                json.put("classType", classType);
            }
            addCheckParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String res) {
                Logger.log(TAG, "getCourseList..." + res);
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }

                handleJson(res, view);
                try {
                    BookShareCourseListBean bean = GsonProvider.getGson().fromJson(res, BookShareCourseListBean.class);
                    if (bean.isStatus() && view != null) {
                        BookShareCourseListBean.DataBean data = bean.getData();
                        if (data == null || data.getList() == null || data.getList().size() == 0) {
                            // An empty result on page 1 shows the no-related-courses tip; on later
                            // pages the method returns without calling showShareCourses.
                            if (pageIndex == 1) {
                                view.showErrorTips(TipsType.empty, R.string.no_related_courses_found, false);
                            }
                            return;
                        }
                        view.hideErrorTips();
                        // A page is judged to be the last when it holds fewer items than the page
                        // size of 10. For example, 7 items give noMore true, while exactly 10 give
                        // false and allow another page to be requested.
                        boolean noMore = data.getList() == null || data.getList().size() < 10;
                        view.showShareCourses(pageIndex, noMore, data.getList());
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int code) {
                // Example: loadMoreCourses raised the field to 3 and page 3 fails, so the field
                // returns to 2 and the next load-more asks for 3 again. If a new search has since
                // reset the field to 1, the values differ and nothing is undone; page 1 is never
                // stepped back.
                if (pageIndex > 1 && CourseSearchPresenter.this.pageIndex == pageIndex) {
                    CourseSearchPresenter.this.pageIndex--;
                }
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getGeneralCourseListUrl, json.toString(), this);
    }

    public void searchCourses(String keyWord) {
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        loadCourses(keyWord, pageIndex);
    }

    public void loadMoreCourses(String keyWord) {
        // The counter advances before the request and is rolled back if it fails.
        pageIndex++;
        loadCourses(keyWord, pageIndex);
    }

    public void filterCourses(String keyWord, List<String> courseTypeIds, List<String> labelIds) {
        // The lists are stored for all later course requests, including load-more pages, until
        // they are replaced.
        this.courseTypeIds = courseTypeIds;
        this.labelIds = labelIds;
        pageIndex = 1;
        if (view != null) {
            view.showLoadingGif();
        }
        loadCourses(keyWord, pageIndex);
    }

    public void loadMoreLabels() {
        // Labels page independently of courses, and wrap to page 1 after the reset to 0 in
        // loadLabels.
        labelPageIndex++;
        loadLabels();
    }
}
