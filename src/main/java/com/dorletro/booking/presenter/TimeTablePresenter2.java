/*
 * Loads a booking timetable that starts at the current moment and turns it into a grid of
 * hour-by-day cells. setParams must run before loadData, because the request body is built from
 * the stored models and class type. A successful response is kept in timeData and shown as it is.
 * getDateList and getClassTimeList then read that field, so both return empty lists until the
 * first successful response. The grid marks each cell as booked from the book list and as required
 * from the requirement list.
 */
package com.dorletro.booking.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ClassTimeBean;
import com.dorletro.bean.StudentBookClassTypeModel;
import com.dorletro.bean.StudentBookCommonModel;
import com.dorletro.bean.TimeListBean;
import com.dorletro.booking.view.TimeView;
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
 * 优惠课程时间表界面
 */

public class TimeTablePresenter2 extends BaseBookCoursePresenter<TimeView> {

    private StudentBookCommonModel commonModel;
    private StudentBookClassTypeModel classTypeModel;

    /**
     * Replaced on each successful response; a failed or false-status response keeps the previous
     * data.
     */
    private TimeListBean.DataBean timeData;
    /**
     * Added to the request only when positive, so the default -1 leaves it out.
     */
    private long classType = -1;

    public TimeTablePresenter2(TimeView view) {
        super(view);
    }

    public void setParams(StudentBookCommonModel common, StudentBookClassTypeModel classTypeModel, long classType) {
        this.commonModel = common;
        this.classTypeModel = classTypeModel;
        this.classType = classType;
    }

    @Override
    public void loadData() {
        loadTimeTable();
    }

    /**
     * 加载时间表
     */
    private void loadTimeTable() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("bookLevelType", toJSONObject(commonModel));
            obj.put("bookClassType", buildBookClassType());
            if (classType > 0) {
                obj.put("classType", classType);
            }
            // Only a start moment is sent, the current time to the second, with no endDate.
            obj.put("beginDate", DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            addCheckParams(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (view != null) view.showLoadingGif();
        HttpCallback cb = new HttpCallback() {
            @Override
            public void onSuccess(String json) {
                Logger.log(TAG, "getTime..." + json);
                if (view != null) {
                    view.hideLoadingGif();
                    view.finishRefresh();
                    view.finishLoadMore();
                }
                handleJson(json, view);

                TimeListBean re = GsonProvider.getGson().fromJson(json, TimeListBean.class);
                // Stops here, after the indicators are closed, when the status is false or the
                // view is gone, so timeData keeps its old value.
                if (!re.isStatus() || view == null)
                    return;
                timeData = re.getData();

                view.showTime(re.getData());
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

    private JSONObject buildBookClassType() {
        try {
            JSONObject obj = toJSONObject(classTypeModel);
            // Non-positive ids go out as empty strings; this method reads classTypeModel directly,
            // so setParams must have supplied one.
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
     * 获取时间表日期列表
     */
    public List<TimeListBean.DataBean.DateListBean> getDateList() {
        List<TimeListBean.DataBean.DateListBean> dateList = new ArrayList<>();

        // Returns an empty list when no response has been stored or the stored one has no dates.
        if (timeData == null || timeData.getDateList() == null) {
            return dateList;
        }

        //今天的日期显示为"今天"
        for (TimeListBean.DataBean.DateListBean bean : timeData.getDateList()) {
            String dateStr = bean.getDate();
            if (TextUtils.isEmpty(dateStr)) {
                continue;
            }
            if(dateStr.equals(timeData.getToday())){
                bean.setWeek(DensityUtil.getString(view.getContext(), R.string.today));
                continue;
            }
        }
        // The returned list is new, but its beans are the same objects held in timeData.
        dateList.addAll(timeData.getDateList());

        return dateList;
    }

    /**
     * 获取时间列表
     */
    public List<ClassTimeBean> getClassTimeList() {
        List<ClassTimeBean> times = new ArrayList<>();
        if (timeData == null) {
            return times;
        }

        //生成全部的时间列表
        List<TimeListBean.DataBean.DateListBean> dateList = getDateList();
        // Cells are created hour by hour: for each of the 24 hours every date is added in turn, so
        // 7 dates give 168 cells, and hour h on date d sits at index h*7+d.
        for (int i = 0; i < 24; i++) {
            for (TimeListBean.DataBean.DateListBean dateTemp : dateList) {
                ClassTimeBean bean = new ClassTimeBean();
                bean.setRequirement(false);
                bean.setBook(false);
                bean.setTime(i);
                bean.setDate(dateTemp.getDate());
                times.add(bean);
            }
        }

        //标记已被预约的时间
        List<ClassTimeBean> takenTimeList = timeData.getBookList();
        if (takenTimeList != null) {
            for (ClassTimeBean bean : times) {
                for (ClassTimeBean taken : takenTimeList) {
                    // Every matching booked entry is applied with no break, so a later match
                    // overwrites the class type and flags set by an earlier one.
                    if (!TextUtils.isEmpty(bean.getDate()) && taken.getDate().equals(bean.getDate())
                            && taken.getTimes().contains(bean.getTime())) {
                        bean.setBook(true);
                        bean.setClassType(taken.getClassType());
                        bean.setClassTypeName(taken.getClassTypeName());
                        bean.setHasWaitting(taken.isHasWaitting());
                        bean.setHasTeaching(taken.isHasTeaching());
                        bean.setHasFinished(taken.isHasFinished());
                    }
                }
            }
        }

        //标记学生需求的时间
        List<TimeListBean.DataBean.RequirementListBean> requirementTimeList = timeData.getRequirementList();
        if (requirementTimeList != null) {
            for (ClassTimeBean time : times) {
                for (TimeListBean.DataBean.RequirementListBean requirement : requirementTimeList) {
                    if (!TextUtils.isEmpty(time.getDate()) && time.getDate().equals(requirement.getDate())
                            && requirement.getTime() == time.getTime()) {
                        time.setRequirement(true);
                        // One matching requirement is enough to mark the cell, so the scan stops
                        // there.
                        break;
                    }
                }
            }
        }

        return times;
    }

}
