/*
 * Loads the courses of one package and shows them on a CoursePackageView. setParams must run
 * before loadData, because the request returns without sending when either model is null. Only the
 * package id from classTypeModel goes into the request body. The response is parsed into a package
 * list, which is either shown or replaced by an empty tip.
 */
package com.dorletro.booking.presenter;

import com.dorletro.R;
import com.dorletro.bean.CoursePackageListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.booking.view.CoursePackageView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePackagePresenter extends SyvaNoPresenter<CoursePackageView> {

    private StudentBookCommonModel commonModel;
    private StudentBookClassTypeModel classTypeModel;
    private long classType = -1;

    public CoursePackagePresenter(CoursePackageView view) {
        super(view);
    }

    public void setParams(StudentBookCommonModel commonModel,
                          StudentBookClassTypeModel classTypeModel,
                          long classType) {
        this.commonModel = commonModel;
        this.classTypeModel = classTypeModel;
        this.classType = classType;
    }

    @Override
    public void loadData() {
        loadPackageCourses();
    }

    private void loadPackageCourses() {
        if (commonModel == null || classTypeModel == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("packageId", classTypeModel.getPackageId());
            addCheckParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) {
            view.showLoadingGif();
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

                // The return value of handleJson is ignored, and the raw response is parsed again
                // into the bean below.
                handleJson(res, view);
                try {
                    CoursePackageListBean bean = GsonProvider.getGson().fromJson(res, CoursePackageListBean.class);
                    if (bean.isStatus() && view != null) {
                        List<CoursePackageListBean.DataBean> list = bean.getData();
                        // A null or empty list shows the empty tip and returns before
                        // hideErrorTips, without calling showPackages.
                        if (list == null || list.size() == 0) {
                            view.showErrorTips(TipsType.empty, R.string.no_course, true);
                            return;
                        }
                        view.hideErrorTips();
                        view.showPackages(list);
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    // Malformed JSON is only logged. The indicators were already stopped above, so
                    // no tip or new list is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }

                // Hides the loading gif and stops the refresh and load-more indicators on failure too,
                // so they do not keep spinning.
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
            }
        }, ApiUrls.getPackageCourseListUrl, json.toString(), this);
    }

    /**
     * Returns the model last passed to setParams, or null if setParams was never called.
     */
    public StudentBookClassTypeModel getClassTypeModel() {
        return classTypeModel;
    }
}
