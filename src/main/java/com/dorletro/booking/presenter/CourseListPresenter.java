/*
 * Fetches the search labels and the matching course list for a booking screen and hands them to a
 * JuniorCourseView. setParams must supply both models first, because each request returns without
 * sending when either model is null. loadData requests only the labels. The course list is
 * requested separately through loadCourseList, using the subject ids last given to
 * setCourseSubjectIds. Both requests build a JSON body, pass it through addCheckParams, and report
 * to the view from HttpClient callbacks, with every view call guarded by a null check.
 */
package com.dorletro.booking.presenter;

import com.dorletro.R;
import com.dorletro.bean.JuniorCourseListBean;
import com.dorletro.bean.LabelBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.booking.view.JuniorCourseView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseListPresenter extends BaseBookCoursePresenter<JuniorCourseView> {

    private StudentBookCommonModel commonModel;
    private StudentBookClassTypeModel classTypeModel;
    private List<String> courseSubjectIds;
    /**
     * A value of -1 means no class type was given; loadCourseList sends the field only for values
     * of 0 or more.
     */
    private long classType = -1;

    public CourseListPresenter(JuniorCourseView v) {
        super(v);
    }

    public void setParams(StudentBookCommonModel commonModel,
                          StudentBookClassTypeModel classTypeModel, long classType) {
        this.commonModel = commonModel;
        this.classTypeModel = classTypeModel;
        this.classType = classType;
    }

    @Override
    public void loadData() {
        loadSearchLabels();
    }

    /**
     * Asks for the first page of courses filtered by the level in commonModel, the chosen subject
     * ids and, when set, the class type.
     */
    public void loadCourseList() {
        if (commonModel == null || classTypeModel == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("applyLevel", commonModel.getApplyLevel());
            json.put("levelType", commonModel.getLevelType());
            // The ids stored by setCourseSubjectIds are read when this request is built, so they
            // must be set before the call.
            json.put("courseSubjectIds", toJSONArray(courseSubjectIds));
            json.put("pageIndex", 1);
            json.put("pageSize", 1);
            if (classType >= 0) {
                json.put("classType", classType);
            }
            addCheckParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.request(new HttpCallback() {

            public void onSuccess(String res) {
                Logger.log(TAG, "getCourseList..." + res);
                if (view != null) {
                    view.hideLoadingGif();
                    // The loading gif and the refresh and load-more indicators stop before
                    // parsing, so they also stop when the status is false or the list is empty.
                    view.finishRefresh();
                    view.finishLoadMore();
                }

                handleJson(res, view);
                JuniorCourseListBean bean = GsonProvider.getGson().fromJson(res, JuniorCourseListBean.class);
                if (bean.isStatus() && view != null) {
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        view.hideErrorTips();
                        List<JuniorCourseListBean.DataBean> list = bean.getData();
                        view.showJuniorCourses(list);
                    } else {
                        // A successful response with null or empty data shows the empty tip with
                        // the no-course text; a false status shows neither a list nor a tip.
                        view.showErrorTips(TipsType.empty, R.string.no_course);
                    }
                }
            }

            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getJuniorCourseListJsonUrl, json.toString(), this);
    }

    /**
     * Sends the level model and the trimmed class type model, and parses the string returned by
     * handleJson into labels; onSuccess here does not call hideLoadingGif for the gif shown below.
     */
    private void loadSearchLabels() {
        if (commonModel == null || classTypeModel == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("bookLevelType", toJSONObject(commonModel));
            json.put("bookClassType", buildClassTypeJson());
            addCheckParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.request(new HttpCallback() {

            public void onSuccess(String res) {
                Logger.log(TAG, "getCourseSearchJson..." + res);
                String result = handleJson(res, view);
                List<LabelBean> labels = LabelBean.listForJson(GsonProvider.getGson(), result);
                if (view != null) {
                    view.showLabels(labels);
                }
            }

            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getCourseSearchJsonUrl, json.toString(), this);
    }

    // Drops ids that are not set (<= 0) from the class type model
    private JSONObject buildClassTypeJson() {

        // Example: a model with courseId 0, classType 2, courseTypeId -1 and packageId 5 keeps
        // classType and packageId and loses the other two keys. If the conversion or a removal
        // throws, an empty object is returned instead.
        try {
            JSONObject json = toJSONObject(classTypeModel);
            if (classTypeModel.getCourseId() <= 0) {
                json.remove("courseId");
            }
            if (classTypeModel.getClassType() <= 0) {
                json.remove("classType");
            }
            if (classTypeModel.getCourseTypeId() <= 0) {
                json.remove("courseTypeId");
            }
            if (classTypeModel.getPackageId() <= 0) {
                json.remove("packageId");
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    public void setCourseSubjectIds(List<String> courseSubjectIds) {
        this.courseSubjectIds = courseSubjectIds;
    }

    public StudentBookClassTypeModel getClassTypeModel() {
        return classTypeModel;
    }
}
