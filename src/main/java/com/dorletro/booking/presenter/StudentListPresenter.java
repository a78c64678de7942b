/*
 * Fetches either the course's classmates or its study partners and shows both kinds as StudentBean
 * lists in the same StudentView, and sends follow requests for a user. Both list loads send the
 * arrangeCourseId given to setArrangeCourseId, show a loading gif, and hide it when done. Partner
 * entries are converted into StudentBean objects by toStudentBeans. loadData is empty, so lists
 * load only through loadStudentList or loadPartnerList.
 */
package com.dorletro.booking.presenter;

import com.dorletro.R;
import com.dorletro.bean.ArrangeCoursePartnerBean;
import com.dorletro.bean.StudentBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.booking.view.StudentView;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学生列表的Presenter
 */

public class StudentListPresenter extends SyvaNoPresenter<StudentView> {
    private String arrangeCourseId;

    public StudentListPresenter(StudentView view) {
        super(view);
    }

    public void setArrangeCourseId(String arrangeCourseId) {
        this.arrangeCourseId = arrangeCourseId;
    }

    public void loadStudentList() {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "loadStudentList..." + result);
                // handleJson runs before the view check, so it runs even after the view has
                // detached. The string it returns is what gets parsed into students.
                String data = handleJson(result, view);
                if (view == null) {
                    return;
                }
                List<StudentBean> studentBeans = StudentBean.listForJson(GsonProvider.getGson(), data);
                view.showStudents(studentBeans);
                // The gif is hidden only after the list has been handed to the view.
                view.hideLoadingGif();
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.showToast("获取同学列表失败");
                }
            }
        }, ApiUrls.getStudentJsonUrl, object.toString(), this);
    }

    public void loadPartnerList() {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", arrangeCourseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "loadPartnerList..." + result);
                handleJson(result, view);
                if (view == null) {
                    return;
                }
                ArrangeCoursePartnerBean partnerBean = GsonProvider.getGson().fromJson(result, ArrangeCoursePartnerBean.class);
                view.showStudents(toStudentBeans(partnerBean.getData()));
                view.hideLoadingGif();
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.showToast("获取学伴列表失败");
                    view.hideLoadingGif();
                }
            }
        }, ApiUrls.getArrangeCoursePartnerListUrl, object.toString(), this);
    }

    /**
     * Only fUserId is sent. The follow flag is not in the request; it only tells the view which
     * state to show after a successful status.
     */
    public void followTeacher(final int userId, final boolean follow) {
        JSONObject object = new JSONObject();
        try {
            object.put("fUserId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "followTeacher..." + result);
                if (view == null) {
                    return;
                }
                boolean success = handleJsonForStatus(result, view);
                if (success) {
                    view.setStudentFollowed(userId, follow);
                } else {
                    view.showToast(R.string.tiper_fail);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    // A request error goes to handleRequestFailCode and also shows the failure
                    // toast.
                    view.handleRequestFailCode(code);
                    view.showToast(R.string.tiper_fail);
                }
            }
        }, ApiUrls.followOrNotUrl, object.toString(), this);
    }

    /**
     * A null partner list gives an empty list, so the view still receives a list.
     */
    private List<StudentBean> toStudentBeans(List<ArrangeCoursePartnerBean.DataBean> dataBeans) {
        List<StudentBean> result = new ArrayList<>();
        if (dataBeans == null) {
            return result;
        }
        for (ArrangeCoursePartnerBean.DataBean dataBean : dataBeans) {
            StudentBean student = new StudentBean();
            student.setEName(dataBean.getEname());
            // Both the English and Chinese name fields take the partner's ename.
            student.setCName(dataBean.getEname());
            student.setPhoto(dataBean.getPhoto());
            student.setMobile(dataBean.getMobile());
            result.add(student);
        }
        return result;
    }

    @Override
    public void loadData() {

    }
}
