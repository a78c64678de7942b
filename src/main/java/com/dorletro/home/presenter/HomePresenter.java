/*
 * Loads the home screen's data into a HomeView. loadData reads the stage type and login flag from
 * the "user" preferences, then starts separate requests for register status (only when logged in),
 * banners, public classes, star teachers and pending courses. Each request runs through HttpClient
 * and reports to the view in its own callback, so results can arrive in any order, and each
 * callback checks the view for null before using it. Only the public-class callback hides the
 * loading animation and finishes the refresh that loadData started. The presenter also sends
 * follow requests and passes classroom entry on to the booking base class.
 */
package com.dorletro.home.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.BannerBean;
import com.dorletro.bean.PendingCourseListBean;
import com.dorletro.bean.PublicClassListBean;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.bean.StarTeacherInfoBean;
import com.dorletro.booking.presenter.BaseBookCoursePresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.UserSession;
import com.dorletro.home.view.HomeView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomePresenter extends BaseBookCoursePresenter<HomeView> {

    // 公开课数量
    private int pageSize = 20;
    // 学生阶段类型
    private int studentStageType;

    /**
     * Taken from the "isLogin" flag when loadData runs; the register-status callback reads it
     * later, so it reflects the state at load time, not at response time.
     */
    private boolean loggedIn;


    public HomePresenter(HomeView view) {
        super(view);
    }


    @Override
    public void loadData() {
        if (view != null) {
            view.showLoadingGif();
        }
        // Both values are re-read on every call, so a reload after a login or logout uses the
        // current session.
        studentStageType = SpUtils.getInstance("user").getInt("StudentStageType");
        loggedIn = SpUtils.getInstance("user").getBoolean("isLogin");
        // Register status is requested only when logged in; a logged-out load instead switches the
        // view's refresh indicator on.
        if (loggedIn) {
            loadRegisterStatus();
        } else {
            if (view != null) {
                view.setRefreshing(true);
            }
        }
        // These four requests start whether or not the user is logged in, and none waits for
        // another.
        loadBanners();
        loadPublicClasses();
        loadStarTeachers();
        loadPendingCourses();
    }

    /**
     * 获取注册状态
     */
    private void loadRegisterStatus() {
        JSONObject param = new JSONObject();
        // The request body holds only what addCheckParams puts into it.
        addCheckParams(param);
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getRegisterStatus..." + result);
                if (view == null) {
                    return;
                }
                RegisterStatusBean bean = GsonProvider.getGson().fromJson(result, RegisterStatusBean.class);
                // The view changes only when parsing gives a bean and its status is true; a false
                // status, or an error (onError is empty), leaves the view as it was.
                if (bean != null && bean.isRstatus()) {
                    view.showRegisterStatus(bean, loggedIn, studentStageType);
                }
            }

            @Override
            public void onError(int errorCode) {
            }

        }, ApiUrls.getRegisterStatusUrl, param.toString(), this);
    }


    //<editor-fold desc="课程信息相关接口">
    /**
     * 获取待安排课程
     */
    public void loadPendingCourses() {
        JSONObject param = new JSONObject();
        try {
            // Page 1 with a page size of 1, so at most one pending course is asked for.
            param.put("pageIndex", 1);
            param.put("pageSize", 1);
            addCheckParams(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "getPendingCourseList..." + result);
                if (view == null) {
                    return;
                }
                PendingCourseListBean bean = GsonProvider.getGson().fromJson(result, PendingCourseListBean.class);
                PendingCourseListBean.DataBean data = bean == null ? null : bean.getData();
                // A missing bean, a false status, missing data or a missing pending-arrange object
                // all fall through to showArrangedCourses(null), so the view must treat null as
                // "nothing pending".
                if (bean != null && bean.isStatus() && data != null && data.getPendingArrangeCourse() != null) {
                    view.showArrangedCourses(data.getPendingArrangeCourse().getList());
                } else {
                    view.showArrangedCourses(null);
                }
            }

            @Override
            public void onError(int errorCode) {
                // On a network error only the loading dialog is cancelled; showArrangedCourses is
                // not called, so the list already on screen stays.
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }

        }, ApiUrls.getPendingListUrl, param.toString(), HomePresenter.this);
    }
    //</editor-fold>


    //<editor-fold desc="公开课相关接口">
    /**
     * 获取公开课列表
     */
    public void loadPublicClasses() {
        JSONObject param = new JSONObject();
        try {
            // plineType is fixed at 2, the same PlineType value that LoginPresenter2 stores after
            // a login.
            param.put("plineType", 2);
            param.put("pageIndex", 1);
            param.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(param);
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                if (view == null) {
                    return;
                }
                // This callback and onError below are what end the loading gif shown in loadData
                // and the pull-to-refresh.
                view.hideLoadingGif();
                view.finishRefresh();
                Logger.debug(TAG, "loadPublicClass..." + result);
                // The list below is parsed from the raw result, not from handleJson's return
                // value.
                handleJson(result, view);

                // Prefixing "" turns a null result into the string "null" before it reaches Gson.
                PublicClassListBean bean = GsonProvider.getGson().fromJson("" + result, PublicClassListBean.class);
                if (bean.isStatus() && view != null) {
                    PublicClassListBean.DataBean data = bean.getData();
                    // A null or empty list is reported as null, so the view sees one "empty" case.
                    // A false status leaves the view unchanged. The (List) cast gives the null
                    // argument a List type for overload resolution.
                    if (data == null || data.getList() == null || data.getList().size() == 0) {
                        view.showPublicClasses((List) null);
                    } else {
                        view.showPublicClasses(bean.getData().getList());
                    }
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) {
                    return;
                }
                view.hideLoadingGif();
                view.finishRefresh();
            }
        }, ApiUrls.getPendingPublicCourseUrl, param.toString(), this);
    }
    //</editor-fold>


    //<editor-fold desc="首页Banner相关接口">
    /**
     * 获取首页 banner
     */
    private void loadBanners() {
        // The banner endpoint gets an empty map, and unlike the other requests no check params are
        // added.
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "loadBanner..." + result);
                // An empty body returns before parsing and leaves the view untouched.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                BannerBean bannerInfo = GsonProvider.getGson().fromJson(result, BannerBean.class);
                if (view != null && bannerInfo != null && bannerInfo.getData() != null) {
                    view.showBanners(bannerInfo.getData());
                }
            }

            @Override
            public void onError(int errorCode) {
                // A banner error only cancels the loading dialog; any banners already shown stay.
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }
        }, ApiUrls.bannerUrl, map);
    }
    //</editor-fold>


    //<editor-fold desc="明星老师相关接口">
    /**
     * 获取首页明星老师列表
     */
    private void loadStarTeachers() {
        JSONObject param = new JSONObject();
        addCheckParams(param);
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "loadStarTeacher..." + result);
                if (view == null) {
                    return;
                }
                // The string that handleJson returns is what gets parsed; when it is empty the
                // method returns without updating the view.
                String json = handleJson(result, view);
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // listForJson turns that string into the teacher list, which goes straight to the
                // view.
                List<StarTeacherInfoBean> infoList = StarTeacherInfoBean.listForJson(GsonProvider.getGson(), json);
                view.showStarTeachers(infoList);
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.cancelLoadingDialog();
                }
            }
        }, ApiUrls.getHomeTeachersUrl, param.toString(), this);
    }

    /**
     * 关注或取关老师
     *
     * @param teacherId 需要关注或取关的老师
     */
    public void followTeacher(final int teacherId, boolean isFollow) {
        JSONObject param = new JSONObject();
        try {
            // Only the teacher id is sent as fUserId. isFollow is not part of the request and is
            // used only to work out the state reported to the view.
            param.put("fUserId", teacherId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(param);
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.debug(TAG, "followTeacher..." + result);
                if (view == null) {
                    return;
                }
                if (handleJsonForStatus(result, view)) {
                    // On success the view gets the opposite of isFollow; for example, isFollow
                    // true gives showTeacherFollowed(teacherId, false).
                    view.showTeacherFollowed(teacherId, !isFollow);
                } else {
                    view.showToast(R.string.tiper_fail);
                }

            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    // A failure goes to the view's fail-code handler and also shows the generic
                    // failure toast.
                    view.handleRequestFailCode(errorCode);
                    view.showToast(R.string.tiper_fail);
                }
            }
        }, ApiUrls.followOrNotUrl, param.toString(), this);
    }

    /**
     * Reads the login flag fresh from preferences instead of the loggedIn field, and passes the
     * course id as a string plus the current user id to the base-class enterClassroom.
     */
    public void enterClassroom(Activity activity, ArrangeCourseInfoBean bean) {
        boolean isLogin = SpUtils.getInstance("user").getBoolean("isLogin");
        enterClassroom(activity, bean.getArrangeCourseId() + "", isLogin, UserSession.getInstance().getUserId(), bean);
    }
    //</editor-fold>

}
