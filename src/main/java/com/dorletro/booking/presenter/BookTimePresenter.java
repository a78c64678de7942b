/*
 * Builds the booking-time screen for one chosen day. It fills the view's day options, then asks
 * the time-list endpoint for that day's requirement hours. setParams must be called before
 * loadData, because the request body is built from the common model, class-type model and class
 * type it stores. loadDates settles the date field first, defaulting it to today, and loadTimes
 * then reads it; selectDate replaces the date and repeats only the time request. Each successful
 * response is kept in timeData and turned into hour-sorted ClassTimeBean entries for the view.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.FilterTimeListBean;
import com.dorletro.bean.RecomedSearchBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.view.ClassTimeView;
import com.dorletro.config.ApiUrls;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为你定制个性化课程时间筛选
 */
public class BookTimePresenter extends BaseBookCoursePresenter<ClassTimeView> {


    private StudentBookCommonModel commonModel;
    private StudentBookClassTypeModel classTypeModel;
    private String date;
    /**
     * Holds the last successful time-list data; buildClassTimes yields an empty list while it is
     * null.
     */
    private TimeListBean.DataBean timeData;
    /**
     * Sent as classType only when positive, so the default -1 leaves the key out of the request.
     */
    private long classType = -1;
    /**
     * Supplies the day options when it carries a time list; otherwise seven days starting today
     * are used.
     */
    private RecomedSearchBean.DataBean recomedBean;

    public BookTimePresenter(ClassTimeView view) {
        super(view);
    }

    public void setParams(StudentBookCommonModel common, StudentBookClassTypeModel classTypeModel, long classType,
                          RecomedSearchBean.DataBean recomedBean, String date) {
        this.commonModel = common;
        this.classTypeModel = classTypeModel;
        this.classType = classType;
        this.recomedBean = recomedBean;
        this.date = date;
    }

    @Override
    public void loadData() {

        // Order matters here: loadDates replaces an empty date with today, and loadTimes reads the
        // field after that.
        loadDates();
        loadTimes(date);
    }

    /**
     * 加载选择的日期
     */
    private void loadDates() {
        List<FilterTimeListBean> dateList = new ArrayList<>();

        Calendar beginCal = Calendar.getInstance();

        String today = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd");

        String beginDate = "";
        String endDate = "";
        //没有推荐的日期列表时，默认从今天起取7天
        if ((recomedBean == null || recomedBean.getTimeList() == null)) {
            // Starting from the current moment, seven successive calendar days are formatted, so
            // in this branch today is the first option.
            for (int i = 0; i < 7; i++) {
                FilterTimeListBean bean = new FilterTimeListBean();
                bean.setValue(DateUtils.format(beginCal.getTimeInMillis(), "yyyy-MM-dd"));
                dateList.add(bean);
                beginCal.add(Calendar.DAY_OF_MONTH, 1);
            }
        } else {
            dateList.addAll(recomedBean.getTimeList());
        }
        // The range label takes the first and last entries in their given order, shown as MM月dd日;
        // when the recommended list is empty, both stay empty strings.
        if (dateList.size() > 0) {
            beginDate = DateUtils.format(DateUtils.parse(dateList.get(0).getValue(), "yyyy-MM-dd"),
                    "MM月dd日");
            endDate = DateUtils.format(DateUtils.parse(dateList.get(dateList.size() - 1).getValue(), "yyyy-MM-dd"),
                    "MM月dd日");
        }

        date = TextUtils.isEmpty(date) ? today : date;
        if (view != null) view.showFilterTimeOptions(dateList, date, beginDate, endDate);
    }

    /**
     * 加载可预约的课程时间
     *
     * @param date 一天 精确到日
     */
    private void loadTimes(String date) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("bookLevelType", toJSONObject(commonModel));
            obj.put("bookClassType", getBookClassTypeJson());
            if (classType > 0) {
                obj.put("classType", classType);
            }
            // The day is widened to a range from midnight to 23:00 of the same day: a date string
            // D becomes "D 00:00:00" and "D 23:00:00".
            obj.put("beginDate", date + " 00:00:00");
            obj.put("endDate", date + " 23:00:00");
            addCheckParams(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) view.showLoadingGif();
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String data) {
                Logger.log(TAG, "getTime..." + data);
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }

                handleJson(data, view);
                TimeListBean re = GsonProvider.getGson().fromJson(data, TimeListBean.class);
                // A false status or a detached view stops here after the loading indicators have
                // been closed, and timeData keeps its previous value.
                if (!re.isStatus() || view == null) {
                    return;
                }
                timeData = re.getData();

                view.showClassTimes(buildClassTimes(re.getData(), date));
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                    view.handleRequestFailCode(code);
                }
            }
        };
        HttpClient.request(cb, ApiUrls.getTimeListJsonUrl, obj.toString(), this);
    }

    /**
     * 包装当天的课程时间
     *
     * @param data data中requirements为需要的数据
     */
    private List<ClassTimeBean> buildClassTimes(TimeListBean.DataBean data, String dateStr) {
        List<ClassTimeBean> times = new ArrayList<>();
        // timeData is assigned from the same response just before this is called, so a null here
        // means the response carried no data.
        if (timeData == null) {
            return times;
        }

        List<TimeListBean.DataBean.RequirementListBean> requirements = data.getRequirementList();
        if (requirements == null) {
            return times;
        }

        // Each requirement hour becomes a bean marked as required and not booked, stamped with the
        // requested day.
        for (TimeListBean.DataBean.RequirementListBean temp : requirements) {
            ClassTimeBean bean = new ClassTimeBean();
            bean.setRequirement(true);
            bean.setBook(false);
            bean.setTime(temp.getTime());
            bean.setDate(dateStr);
            times.add(bean);
        }
        Collections.sort(times, (o1, o2) -> compareTime(o1, o2));

        return times;
    }

    private static int compareTime(ClassTimeBean o1, ClassTimeBean o2) {
        // Sorts ascending by hour; for example, hours 14 and 9 give 14 - 9 = 5, so 9 sorts first.
        return o1.getTime() - o2.getTime();
    }

    /**
     * 包装课程类型
     */
    private JSONObject getBookClassTypeJson() {
        // Without a class-type model, an empty object is sent as bookClassType.
        if (classTypeModel == null) {
            return new JSONObject();
        }

        try {
            JSONObject obj = toJSONObject(classTypeModel);
            // Ids that are zero or negative are overwritten with empty strings, so a courseId of 0
            // goes out as "".
            if (classTypeModel.getCourseId() <= 0) {
                obj.put("courseId", "");
            }
            if (classTypeModel.getClassType() <= 0) {
                obj.put("classType", "");
            }
            if (classTypeModel.getCourseTypeId() <= 0) {
                obj.put("courseTypeId", "");
            }
            if (classTypeModel.getPackageId() <= 0) {
                obj.put("packageId", "");
            }
            return obj;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * 选择日期后再次请求数据
     */
    public void selectDate(String dateStr) {
        // The field is updated so that a later loadData keeps this day instead of falling back to
        // today.
        date = dateStr;
        loadTimes(date);
    }

}
