/*
 * Drives a weekly booking timetable. It loads the subjects for a class type, fetches the booked
 * and requested hours for one seven-day window, turns them into a grid of hourly slots, and
 * submits a chosen time. loadData must run before loadTimeList, since it sets the week start to
 * the start of today; previousWeek and nextWeek move that start by seven days and reload.
 * selectSubject sets the single teacher id and the subject that loadTimeList and confirmTime send
 * later. The last time list response is kept in timeListData, and buildClassTimes and getDateList
 * read it, returning empty lists until a response has arrived.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.OverseasCourseSubjectListBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TimeListBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.booking.view.OverseasCourseView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeTablePresenter extends SyvaNoPresenter<OverseasCourseView> {

    private StudentBookCommonModel commonModel;
    private StudentBookClassTypeModel classTypeModel;
    /**
     * Sent with every time list request. It stays empty until selectSubject replaces its contents
     * with one id.
     */
    private List<Integer> teacherIds = new ArrayList<>();
    /**
     * weekStartMillis is the local midnight that starts the shown window, and todayMillis is the
     * midnight of the day initWeekStart ran; both are 0 until then.
     */
    private long classType = 0, weekMillis = 7 * 24 * 60 * 60 * 1000, weekStartMillis, todayMillis;
    private List<OverseasCourseSubjectListBean.DataBean> subjectList;
    private TimeListBean.DataBean timeListData;
    private OverseasCourseSubjectListBean.DataBean selectedSubject;
    private ArrayList<Integer> contractTypeIds;

    public TimeTablePresenter(OverseasCourseView v) {
        super(v);
    }

    public void setParams(StudentBookCommonModel commonModel,
                          StudentBookClassTypeModel classTypeModel,
                          long classType, ArrayList<Integer> contractTypeIds) {
        this.commonModel = commonModel;
        this.classTypeModel = classTypeModel;
        this.classType = classType;
        this.contractTypeIds = contractTypeIds;
    }

    @Override
    public void loadData() {
        if (view != null) {
            view.showLoadingGif();
        }
        loadSubjects();
        initWeekStart();
    }

    // Start of today (time part dropped) as the first week's start
    private void initWeekStart() {
        // For example, a call at 15:42 and one at 00:05 on the same day produce the same value,
        // because the date-only pattern holds no hours, minutes or seconds.
        String today = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");
        long millis = DateUtils.parse(today, "yyyy-MM-dd");
        todayMillis = millis;
        weekStartMillis = millis;
    }

    private void loadSubjects() {
        if (classTypeModel == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            if (classType > 0) {
                json.put("classType", classType);
            }
            if (classTypeModel.getCourseTypeId() > 0) {
                json.put("courseTypeId", classTypeModel.getCourseTypeId());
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
                Logger.log(TAG, "getSubject..." + res);
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                handleJson(res, view);
                OverseasCourseSubjectListBean bean = GsonProvider.getGson().fromJson(res, OverseasCourseSubjectListBean.class);
                if (bean.isStatus() && view != null) {
                    subjectList = bean.getData();
                    view.showOverseasSubjects(subjectList);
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
        }, ApiUrls.getOverseasSubjectListUrl, json.toString(), this);
    }

    /**
     * Expects setParams to have supplied classTypeModel, which is read without a null check. The
     * window runs from weekStartMillis to seven days later, and the same two dates are sent both
     * at the top level and inside classTypeModel.
     */
    public void loadTimeList() {
        JSONObject json = new JSONObject();
        try {
            String beginDate = DateUtils.format(weekStartMillis, "yyyy-MM-dd HH:mm:ss");
            // Example: a start at midnight today gives an end at midnight seven days later,
            // formatted with the time part 00:00:00.
            String endDate = DateUtils.format(shiftDays(weekStartMillis, 7), "yyyy-MM-dd HH:mm:ss");
            json.put("beginDate", beginDate);
            json.put("endDate", endDate);
            JSONObject classTypeJson = new JSONObject();
            classTypeJson.put("classType", classTypeModel.getClassType());
            if (contractTypeIds != null) {
                classTypeJson.put("contractTypeIds", toJSONArray(contractTypeIds));
            }
            classTypeJson.put("beginDate", beginDate);
            classTypeJson.put("endDate", endDate);
            json.put("classTypeModel", classTypeJson);
            json.put("teacherIds", toJSONArrayInteger(teacherIds));
            addCheckParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingGif();
            // The previous-week control is shown only when the window starts after today, so the
            // user cannot page back before the current week. Right after loadData the two values
            // are equal, so the control is hidden.
            view.setPreviousWeekVisible(weekStartMillis > todayMillis);
        }
        HttpClient.request(new HttpCallback() {

            public void onSuccess(String res) {
                Logger.log(TAG, "getTimeList..." + res);
                if (view != null) {
                    view.hideLoadingGif();
                }

                handleJson(res, view);
                TimeListBean bean = GsonProvider.getGson().fromJson(res, TimeListBean.class);
                if (bean.isStatus() && view != null) {
                    // The data is stored only on a true status; a failed load keeps the previous
                    // week's data for buildClassTimes and getDateList.
                    timeListData = bean.getData();
                    view.showTime(bean.getData());
                }
            }

            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.getOverseasTimeListJsonUrl, json.toString(), this);
    }

    /**
     * Builds one slot per hour and date: 24 rows, each holding every date in order. With 7 dates
     * there are 168 slots, and the slot at index 9 is hour 1 of the third date. A booked slot
     * takes its flags and class type from a booking with the same date whose hour list contains
     * that hour; a later match overwrites an earlier one. Requirement entries with the same date
     * and hour set the requirement flag.
     */
    public List<ClassTimeBean> buildClassTimes() {
        List<ClassTimeBean> times = new ArrayList<ClassTimeBean>();
        if (timeListData == null) {
            return times;
        }
        List<TimeListBean.DataBean.DateListBean> dates = getDateList();

        for (int i = 0; i < 24; i++) {
            for (TimeListBean.DataBean.DateListBean date : dates) {
                ClassTimeBean time = new ClassTimeBean();
                // Slots start unbooked and without a requirement, so hours absent from both lists
                // stay free.
                time.setRequirement(false);
                time.setBook(false);
                time.setTime(i);
                time.setDate(date.getDate());
                times.add(time);
            }
        }
        List<ClassTimeBean> bookedSlots = timeListData.getBookList();
        if (bookedSlots != null) {
            for (ClassTimeBean slot : times) {
                for (ClassTimeBean booked : bookedSlots) {
                    // Every slot is compared with every booking, so the work is the slot count
                    // times the booking count; slots with an empty date never match.
                    if (!TextUtils.isEmpty(slot.getDate()) && booked.getDate().equals(slot.getDate()) && booked.getTimes().contains(slot.getTime())) {
                        slot.setBook(true);
                        slot.setClassType(booked.getClassType());
                        slot.setClassTypeName(booked.getClassTypeName());
                        slot.setHasWaitting(booked.isHasWaitting());
                        slot.setHasTeaching(booked.isHasTeaching());
                        slot.setHasFinished(booked.isHasFinished());
                    }
                }
            }
        }
        List<TimeListBean.DataBean.RequirementListBean> requirements = timeListData.getRequirementList();
        if (requirements != null) {
            for (ClassTimeBean slot : times) {
                for (TimeListBean.DataBean.RequirementListBean requirement : requirements) {
                    if (!TextUtils.isEmpty(slot.getDate()) && slot.getDate().equals(requirement.getDate()) && requirement.getTime() == slot.getTime()) {
                        slot.setRequirement(true);
                    }
                }
            }
        }

        return times;
    }

    public void selectSubject(OverseasCourseSubjectListBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        selectedSubject = bean;
        teacherIds.clear();
        teacherIds.add(bean.getTeacherId());
    }

    public OverseasCourseSubjectListBean.DataBean getSelectedSubject() {
        return selectedSubject;
    }

    /**
     * Returns a new list holding the same date beans. The bean whose date equals the server's
     * today value has its week label replaced with the localized today text, which also changes
     * the bean kept in timeListData. A view must be set whenever such a date is present, since its
     * context supplies the string.
     */
    public List<TimeListBean.DataBean.DateListBean> getDateList() {
        List<TimeListBean.DataBean.DateListBean> dateListBeen = new ArrayList<>();

        if (timeListData == null || timeListData.getDateList() == null) {
            return dateListBeen;
        }
        List<TimeListBean.DataBean.DateListBean> dates = timeListData.getDateList();
        for (TimeListBean.DataBean.DateListBean date : dates) {
            if (!TextUtils.isEmpty(date.getDate()) && date.getDate().equals(timeListData.getToday())) {
                date.setWeek(DensityUtil.getString(view.getContext(), R.string.today));
            }
        }
        dateListBeen.addAll(timeListData.getDateList());
        return dateListBeen;
    }

    public void previousWeek() {
        weekStartMillis = shiftDays(weekStartMillis, -7);
        loadTimeList();
    }

    public void nextWeek() {
        weekStartMillis = shiftDays(weekStartMillis, 7);
        loadTimeList();
    }

    /**
     * Calendar works in the default time zone, so a shift across a daylight-saving change still
     * lands on local midnight, which adding fixed multiples of 24 hours would not.
     */
    private long shiftDays(long millis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTimeInMillis();
    }

    /**
     * The classType argument, not the field, is sent, and it is sent as a string. It and teacherId
     * are left out when not positive, and the subject id is sent only after selectSubject.
     */
    public void confirmTime(final String time, long classType, int teacherId) {
        JSONObject json = new JSONObject();
        try {
            json.put("time", time);
            if (classType > 0) {
                json.put("classType", "" + classType);
            }
            if (selectedSubject != null) {
                json.put("courseSubjectId", selectedSubject.getCourseSubjectId());
            }
            if (teacherId > 0) {
                json.put("teacherId", teacherId);
            }
            addCheckParams(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.request(new HttpCallback() {

            public void onSuccess(String res) {
                Logger.log(TAG, "confirmTime..." + res);
                if (view == null) {
                    return;
                }
                // The dialog closes before parsing, so it also closes when the body is not valid
                // JSON.
                view.cancelLoadingDialog();
                try {
                    JSONObject json = new JSONObject(res);
                    // A missing status counts as failure, and a missing or null code becomes an
                    // empty string; that string goes to handleBookCourseError and then to the
                    // view.
                    boolean status = json.has("status") && json.getBoolean("status");
                    String code = "";
                    if (json.has("code") && !json.isNull("code")) {
                        code = json.getString("code");
                    }
                    if (status) {
                        view.showBookSuccess(time);
                    } else {
                        handleBookCourseError(code);
                        view.showError(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
            }
        }, ApiUrls.submitOverseasBookUrl, json.toString(), this);
    }
}
