/*
 * Drives the booking home screen: the student's common booking model, the bookable course types,
 * recommended lessons and recommended teachers. loadData starts two requests: the common model,
 * which on success chains into loadCourseType, and page 1 of recommended lessons. loadCourseType
 * filters the types, collects the class-type ids that allow choosing a teacher, and only then
 * loads teachers. Teacher requests therefore need both bookCommonModel and classTypeIds to be set.
 * refresh fetches course types directly and keeps the existing bookCommonModel. The Intents for
 * the junior and standard booking screens carry the common model, class-type model, class type and
 * title.
 */
package com.dorletro.booking.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.BookingCourseTypeBean;
import com.dorletro.bean.BookingRecommendCourseBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.SelectClassTypeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TeacherListBean;
import com.dorletro.booking.BookJuniorCourseActivity;
import com.dorletro.booking.BookSharedCourseActivity;
import com.dorletro.booking.view.BookingView;
import com.dorletro.config.ApiUrls;
import com.dorletro.dialog.PromptDialog;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingHomePresenter extends BookClassTypePresenter<BookingView> {

    /**
     * The last parsed course-type response, stored even when its status is false, and returned by
     * getCourseType.
     */
    private BookingCourseTypeBean courseType;
    /**
     * Sent as classTypeList for teacher requests. It is rebuilt only when the filtered type list
     * is non-empty; an empty list leaves the previous ids in place.
     */
    private List<Long> classTypeIds = new ArrayList<>();
    /**
     * Both counters are reset to 1 by loadData and refresh. teacherPage drops to 0 after
     * the last page is shown, so the next loadMoreTeachers asks for page 1 again.
     */
    private int coursePage, teacherPage;

    /**
     * 加载学生的订课公共信息，非刷新时随后加载课程类型
     */
    private void loadCommonModel(boolean isRefresh) {
        // The body holds only the check params.
        JSONObject object = new JSONObject();
        addCheckParams(object);
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "getBookCommonModel..." + result);
                String data = handleJson(result, view);
                // With isRefresh true, the response only goes through handleJson.
                // bookCommonModel is kept and course types are not chained from here. On first
                // load the model must be set before loadCourseType, because loadRecommendTeacher
                // does nothing while bookCommonModel is null.
                if (!TextUtils.isEmpty(data) && !isRefresh) {
                    bookCommonModel = GsonProvider.getGson().fromJson(data, StudentBookCommonModel.class);
                    loadCourseType();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                // A failure here hides the general loading state. On success the animation is
                // hidden later by loadCourseType.
                view.hideLoading();
                view.handleRequestFailCode(code);
            }
        }, ApiUrls.getStudentApplyLevelUrl, object.toString(), this);
    }

    @Override
    protected Intent createJuniorCourseIntent(String title, SelectClassTypeBean.DataBean bean, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean courseTypeBean, StudentBookClassTypeModel classTypeModel, long classType) {
        // view.getContext() is called without a null check, so view must still be attached. The
        // extras use whatever bookCommonModel holds at this moment.
        Intent intent = new Intent(view.getContext(), BookJuniorCourseActivity.class);
        intent.putExtra("BookCommonModel", bookCommonModel);
        intent.putExtra("BookClassTypeModel", classTypeModel);
        intent.putExtra("classType", classType);
        intent.putExtra("title", title);
        return intent;
    }

    @Override
    protected Intent createStandardCourseIntent(String title, SelectClassTypeBean.DataBean bean, BookingCourseTypeBean.DataBean.ClassTypeInfoListBean courseTypeBean, StudentBookClassTypeModel classTypeModel, long classType) {
        // Same extras as the junior Intent; only the target Activity differs.
        Intent intent = new Intent(view.getContext(), BookSharedCourseActivity.class);
        intent.putExtra("BookCommonModel", bookCommonModel);
        intent.putExtra("BookClassTypeModel", classTypeModel);
        intent.putExtra("classType", classType);
        intent.putExtra("title", title);
        return intent;
    }

    public BookingHomePresenter(BookingView view) {
        super(view);
    }

    public void loadMoreTeachers(){
        // After the last page teacherPage is 0, so this increment asks for page 1 again. Example
        // with totalPage 2: page 1, then 2, then teacherPage becomes 0, and the next call loads
        // page 1.
        teacherPage++;
        loadRecommendTeacher(teacherPage);
    }

    @Override
    public void loadData() {
        teacherPage = 1;
        coursePage = 1;
        if (view != null) view.showLoadingGif();
        // false makes the common-model callback store the model and then chain into
        // loadCourseType.
        loadCommonModel(false);
        loadRecommendCourse(coursePage);
    }

    public void refresh() {
        if (view != null) view.showLoadingGif();
        // Course types are requested here because loadCommonModel(true) does not chain into
        // loadCourseType.
        loadCourseType();
        coursePage = 1;
        teacherPage = 1;
        loadCommonModel(true);
        loadRecommendCourse(coursePage);
    }

    /**
     * 加载可预约的课次
     */
    private void loadRecommendCourse(final int pageIndex) {
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", pageIndex);
            // The page size is fixed at 3 for recommended lessons.
            object.put("pageSize", 3);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "getRecommendCourse..." + result);
                if (view != null) {
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                // The return value is ignored, and the body is parsed below as
                // BookingRecommendCourseBean.
                handleJson(result, view);
                try {
                    BookingRecommendCourseBean bean = GsonProvider.getGson().fromJson(result,
                            BookingRecommendCourseBean.class);
                    // An empty or missing course list calls setRecommendCoursesEmpty(true) and leaves the
                    // shown courses untouched.
                    if (bean.isStatus() && view != null) {
                        BookingRecommendCourseBean.DataBean dataBean = bean.getData();
                        if (dataBean == null || dataBean.getList() == null || dataBean.getList().size() == 0) {
                            view.setRecommendCoursesEmpty(true);
                        } else {
                            view.setRecommendCoursesEmpty(false);
                            view.showArrangeCourses(dataBean.getList());
                        }
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoading();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getRecommendListUrl, object.toString(), this);
    }

    private void loadRecommendTeacher(int pageIndex){
        // Returns without a request or loading indicator until the common model has arrived.
        if(bookCommonModel == null){
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("pageIndex", pageIndex);
            object.put("pageSize", 3);
            object.put("classTypeList",toJSONArray(classTypeIds));
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(view != null) {
            view.showTeacherLoading();
            // Changing teachers is switched off while the request is in flight; both callbacks
            // switch it back on.
            view.setChangeTeachersEnabled(false);
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "getRecommendTeacher..." + result);
                if (view == null) return;
                view.setChangeTeachersEnabled(true);
                view.hideTeacherLoading();
                handleJson(result, view);
                // Parsed only after the view null check.
                TeacherListBean bean = GsonProvider.getGson().fromJson(result, TeacherListBean.class);
                if (bean.isStatus() && view != null) {
                    TeacherListBean.DataBean dataBean = bean.getData();
                    if (dataBean == null || dataBean.getList() == null || dataBean.getList().size() == 0) {
                        view.setRecommendTeachersEmpty(true);
                        // An empty page clears the shown teachers by passing null.
                        view.showTeachers(null);
                    } else {
                        // Example: totalPage 3 and pageIndex 3 reset teacherPage to 0, so
                        // loadMoreTeachers starts over at page 1.
                        if(dataBean.getTotalPage() <= pageIndex){
                            teacherPage = 0;
                        }
                        view.setRecommendTeachersEmpty(false);
                        view.showTeachers(dataBean.getList());
                    }
                } else {
                    // On a false status the counter steps back one page so the same page is asked
                    // for again. A counter already at 0 becomes 1.
                    teacherPage = teacherPage > 0 ? teacherPage - 1 : 1;
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.setChangeTeachersEnabled(true);
                // Same rollback as for a false status. It runs only while view is attached,
                // because of the return above.
                teacherPage = teacherPage > 0 ? teacherPage - 1 : 1;
                view.hideTeacherLoading();
            }
        }, ApiUrls.getRecommendTeacherListUrl, object.toString(), this);
    }

    private void loadCourseType() {
        JSONObject object = new JSONObject();
        addCheckParams(object);
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "getCourseType..." + result);

                if (view != null) {
                    // This hides the animation from loadData or refresh on any successful
                    // response, before the status is checked.
                    view.hideLoadingGif();
                }
                handleJson(result, view);
                // courseType is stored for getCourseType even when its status is false.
                courseType = GsonProvider.getGson().fromJson(result, BookingCourseTypeBean.class);
                if (courseType.isStatus() && view != null) {
                    // The submit button follows the response's isGeneral flag.
                    view.setSubmitEnabled(courseType.getData().isGeneral());
                    List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> infoList = courseType.getData().getClassTypeInfoList();
                    List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> filterList = filterJuniorCourses(infoList);
                    if (filterList == null || filterList.size() == 0) {
                        view.setEmptyVisible(true);
                        view.showCourseTypes(null);
                    } else {
                        view.setEmptyVisible(false);
                        view.showCourseTypes(filterList);
                        classTypeIds.clear();
                        for(BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean : filterList){
                            // A type is kept if a teacher can be chosen, it is in execution, it
                            // has no package (id zero or less) and it has lessons left. Example:
                            // total 10 and completed 10 excludes it.
                            if(bean.isBookTeacher() && bean.isExecution() && bean.getPackageId() <= 0 && bean.getTotal() > bean.getCompleted()){
                                classTypeIds.add(Long.valueOf(bean.getClassType()));
                            }
                        }
                        // Teachers load at the current teacherPage, and only when at least one
                        // class type qualifies.
                        if(classTypeIds.size() > 0){
                            loadRecommendTeacher(teacherPage);
                        }
                    }
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                view.hideLoading();
                view.handleRequestFailCode(code);
            }
        }, ApiUrls.getCourseTypeUrl, object.toString(), this);
    }

    /**
     * Returns null for null input. Otherwise it returns a new list, possibly empty, of the types
     * that are not overdue and whose product type name contains the literal shown below.
     */
    private List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> filterJuniorCourses(List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> infoList) {
        if (infoList == null) {
            return null;
        }
//        filter the invalid courseTypes
        List<BookingCourseTypeBean.DataBean.ClassTypeInfoListBean> filterList = new ArrayList<>();
        for (BookingCourseTypeBean.DataBean.ClassTypeInfoListBean bean : infoList) {
            if (!bean.isOverdue()) {
                if (bean.getProductTypeName().contains("青少")) {
                    filterList.add(bean);
                }
            }
        }
        return filterList;
    }

    @Override
    protected void onDemoBooked() {
        JSONObject object = new JSONObject();
        addCheckParams(object);
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "getRegisterStatus..." + result);
                if (view == null) return;
                RegisterStatusBean bean = GsonProvider.getGson().fromJson(result, RegisterStatusBean.class);
                if (bean.isRstatus()) {
                    view.showRegisterStatus(bean);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) view.handleRequestFailCode(code);
            }
        }, ApiUrls.getRegisterStatusUrl, object.toString(), this);
    }

    public BookingCourseTypeBean getCourseType() {
        return courseType;
    }

    public StudentBookCommonModel getCommonModel() {
        return bookCommonModel;
    }

    /**
     * Junior-partner types that are not a partner mate get a prompt dialog instead of a booking.
     * All other types go to checkAndBook.
     */
    public void requestCheckClassType(BookingCourseTypeBean.DataBean.ClassTypeInfoListBean data) {
        if (data.isJuniorPartner() && !data.isJuniorPartnerMate()) {
            PromptDialog dialog = new PromptDialog();
            dialog.create(view.getContext(), "该课程目前无法在APP预订，可前往“学员端”网页版订课哦",
                    null, DensityUtil.getString(view.getContext(), R.string.all_right))
                    .setOnClickListener(isCancel -> dismissCourseTip(dialog, isCancel));
        } else {
            checkAndBook(data);
        }
    }

    /**
     * isCancel is ignored; the prompt closes on any button.
     */
    private static void dismissCourseTip(PromptDialog dialog, boolean isCancel) {
        dialog.cancel();
    }

}
