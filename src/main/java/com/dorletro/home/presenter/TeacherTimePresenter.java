/*
 * Fetches a teacher's profile and bookable time slots, and books a chosen slot. setBookingParams
 * stores the teacher id, class type, level and optional course. Every request body is built from
 * these, so they must be set before loadData, refresh or a booking. loadData and refresh both
 * fetch the teacher info and then the slots for the remembered day offset. To book,
 * checkStatusThenConfirm posts a status check first and calls confirmTime only when it passes.
 * confirmTime's result reaches the view through showBookSuccess or showBookFailed.
 */
package com.dorletro.home.presenter;

import com.dorletro.R;
import com.dorletro.bean.DemoCourseListBean;
import com.dorletro.bean.DemoTeacherInfoBean;
import com.dorletro.bean.DemoTeacherTimeBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.TipsType;
import com.dorletro.config.ApiUrls;
import com.dorletro.home.view.TeacherScheduleView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherTimePresenter extends SyvaNoPresenter<TeacherScheduleView> {

    /**
     * The day offset last requested. It starts at 0, is updated by loadTeacherTime, and is reused
     * by loadData and refresh.
     */
    private int dayOffset = 0;

    /**
     * These keep their defaults (0, null, null and 0) until setBookingParams is called. A null
     * classType leaves ClassType out of the body, because JSONObject.put with a null value removes
     * the key.
     */
    private int teacherId;
    private String classType;
    private DemoCourseListBean.RdataBean.ListBean course;
    private long levelType = 0;

    public TeacherTimePresenter(TeacherScheduleView view) {
        super(view);
    }

    public void setBookingParams(int teacherId, String classType, long levelType,DemoCourseListBean.RdataBean.ListBean course) {
        this.teacherId = teacherId;
        this.classType = classType;
        this.levelType = levelType;
        this.course = course;
    }

    @Override
    public void loadData() {
        loadTeacherInfo();
        loadTeacherTime(dayOffset);
    }

    public void loadTeacherTime(int offset) {
        // The offset is saved before the request is sent, so a later refresh asks for the same day
        // even if this request fails.
        dayOffset = offset;

        JSONObject param = new JSONObject();
        try {
            param.put("DayOffset", offset);
            param.put("TeacherId", teacherId);
            JSONObject typeObj = new JSONObject();
            typeObj.put("ClassType", classType);
            if (null != course) {
                typeObj.put("CourseId", course.getId());
            }
            param.put("StudentBookClassType", typeObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParameter(param);

        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.log(TAG, "getTeacherTime..." + data);
                if (view == null) return;
                // The loading and pull indicators are stopped before the result is checked, so
                // they end on both the success and the empty path.
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();

                DemoTeacherTimeBean bean = GsonProvider.getGson().fromJson(data, DemoTeacherTimeBean.class);
                DemoTeacherTimeBean.RdataBean dataBean = bean.getRdata();
                if (bean.isRstatus() && dataBean != null) {
                    // AM slots come first, then PM slots. For example, 2 morning and 3 afternoon
                    // slots give a list of 5 in that order.
                    List<DemoTeacherTimeBean.RdataBean.TimeListBean> timeBeanList = new ArrayList<>();
                    if (dataBean.getAmTimeList() != null) {
                        timeBeanList.addAll(dataBean.getAmTimeList());
                    }
                    if (dataBean.getPmTimeList() != null) {
                        timeBeanList.addAll(dataBean.getPmTimeList());
                    }
                    view.showTimeSlots(timeBeanList);
                } else {
                    // A refused status or a missing Rdata shows the same empty tip as a transport
                    // error below.
                    view.showErrorTips(TipsType.empty, R.string.no_time_can_book);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.hideLoadingGif();
                view.finishRefresh();
                view.finishLoadMore();
                view.showErrorTips(TipsType.empty, R.string.no_time_can_book);
            }
        }, ApiUrls.getBookTeacherTimeListUrl, param.toString(), this);
    }

    private void loadTeacherInfo() {
        JSONObject param = new JSONObject();
        try {
            param.put("TeacherId", teacherId);
            JSONObject typeObj = new JSONObject();
            typeObj.put("ClassType", classType);
            if (null != course) {
                typeObj.put("CourseId", course.getId());
            }
            param.put("StudentBookClassType", typeObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParameter(param);

        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.log(TAG, "getTeacherInfo..." + data);
                if (view == null) return;
                DemoTeacherInfoBean bean = GsonProvider.getGson().fromJson(data, DemoTeacherInfoBean.class);
                // A refused status is dropped silently. Only a transport error reaches
                // handleRequestFailCode.
                if (bean.isRstatus()) {
                    view.showTeacherInfo(bean.getRdata());
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view != null) {
                    view.handleRequestFailCode(errorCode);
                }
            }
        }, ApiUrls.getBookTeacherDetailUrl, param.toString(), this);
    }

    public void refresh() {
        if (view != null) {
            view.showLoadingGif();
        }
        loadTeacherInfo();
        loadTeacherTime(dayOffset);
    }

    /**
     * The booking body adds Time, LevelType and MaxBookNum 1 to the teacher and class fields used
     * by the list requests.
     */
    public void confirmTime(final String time) {
        JSONObject param = new JSONObject();
        try {
            param.put("Time", time);
            param.put("TeacherId", teacherId);
            param.put("LevelType", levelType);
            JSONObject typeObj = new JSONObject();
            typeObj.put("ClassType", classType);
            if (null != course) {
                typeObj.put("CourseId", course.getId());
            }
            typeObj.put("MaxBookNum", 1);
            param.put("StudentBookClassType", typeObj);

            addCheckParameter(param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParameter(param);

        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.log(TAG, "confirmTime..." + data);
                if (view == null) return;

                // This closes the dialog opened in checkStatusThenConfirm, which stays open until
                // this booking answers.
                view.cancelLoadingDialog();
                try {
                    JSONObject object = new JSONObject(data);
                    boolean status = object.has("Rstatus") ? object.getBoolean("Rstatus") : false;
                    // Rcode is read as a string. It is "" when missing or null, and showBookFailed
                    // receives it.
                    String code =  (object.has("Rcode") && !object.isNull("Rcode")) ? object.getString("Rcode") : "";

                    if (status) {
                        view.showBookSuccess(time);
                    } else {
                        view.showBookFailed(code);
                    }

                } catch (JSONException e) {
                    // A body that fails to parse leaves the view with the dialog closed, but
                    // neither showBookSuccess nor showBookFailed is called.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.showToast("订课失败");
                // showBookFailed(null) marks a transport error, distinct from the "" sent for a refusal
                // without a code.
                view.showBookFailed(null);
                view.cancelLoadingDialog();
            }
        }, ApiUrls.createDemoForRegisterUrl, param.toString(), this);
    }

    // Checks the status first and books the time only if it passes
    public void checkStatusThenConfirm(final String str) {
        // The status check body holds only the check parameters. None of the booking fields are
        // sent here.
        JSONObject param = new JSONObject();
        addCheckParameter(param);
        // This dialog stays open through confirmTime when the check passes. Each failure path
        // closes it.
        if (view != null) {
            view.showLoadingDialog();
        }

        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                // Booking happens only when handleJsonForStatus returns true. Otherwise
                // showBookFailed gets null and the dialog is closed.
                boolean isReal = handleJsonForStatus(data, view);
                if (isReal) {
                    // The slot string is passed on unchanged, and confirmTime sends it as Time.
                    confirmTime(str);
                } else if (view != null) {
                    view.showBookFailed(null);
                    view.cancelLoadingDialog();
                }
            }

            @Override
            public void onError(int errorCode) {
                if (view == null) return;
                view.cancelLoadingDialog();
                view.showBookFailed(null);
            }
        }, ApiUrls.updateStep4Url, param.toString(), this);
    }

}
