/*
 * Drives a month calendar of scheduled courses for a ScheduleCalendarView. setSearchMonth stores
 * the chosen "yyyy-MM" month and shows a one-month range at once. When the stored login flag is
 * set, loadData then requests the bookable date range, which can widen that range, and the
 * calendar entries for the stored month. showDateRange turns two dates into month-boundary
 * milliseconds for the view, and cancelCourse unbooks a single calendar entry.
 */
package com.dorletro.curriculum.presenter;

import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ScheduleCalendarBean;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.config.ApiUrls;
import com.dorletro.curriculum.view.ScheduleCalendarView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.Logger;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SchedulePresenter extends SyvaNoPresenter<ScheduleCalendarView> {
    /**
     * Kept in "yyyy-MM" form; both requests use whatever value it holds when they are built.
     */
    private String searchDate;// 选择的月份

    public SchedulePresenter(ScheduleCalendarView view) {
        super(view);
    }

    public void setSearchMonth(String searchDate) {//设置初始月份
        this.searchDate = searchDate;
        Date date = DateUtils.parseDate(this.searchDate, "yyyy-MM");
        // Passing the same date twice gives a range covering just that month until the server's
        // range arrives.
        showDateRange(date, date);
    }

    @Override
    public void loadData() {
        boolean isLogin =
                SpUtils.getInstance("user").getBoolean("isLogin");
        // Without the flag no request is made, and the view keeps the range set by setSearchMonth.
        if (!isLogin)
            return;

        // The two requests are sent one after the other, and neither waits for the other's
        // response.
        loadDateRange();
        loadCalendarList();
    }

    //获取可预约的课程时间段
    private void loadDateRange() {
        String url = ApiUrls.getStuBookDateRangeUrl;
        JSONObject jsonObject = new JSONObject();
        addCheckParams(jsonObject);
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "getStuBookDateRange..." + result);
                // handleJson returns the payload text used below; an empty payload leaves the
                // range unchanged.
                String data = handleJson(result, view);
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONArray jsonBean = new JSONArray(data);
                        String startDate;
                        // A missing element falls back to the first day of the searched month, so
                        // a one-element array yields a range from that element's month through the
                        // searched month.
                        if (jsonBean.length() > 0)
                            startDate = jsonBean.getString(0);
                        else
                            startDate = searchDate + "-01";

                        String endDate;
                        if (jsonBean.length() > 1)
                            endDate = jsonBean.getString(1);
                        else
                            endDate = searchDate + "-01";

                        // An element that is present but empty stops here without changing the
                        // range.
                        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate))
                            return;

                        Date start = DateUtils.parseDate(startDate, "yyyy-MM-dd");
                        Date end = DateUtils.parseDate(endDate, "yyyy-MM-dd");
                        showDateRange(start, end);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, url, jsonObject.toString(), this);
    }

    private void showDateRange(Date start, Date end) {
        Calendar calStart = Calendar.getInstance();
        calStart.setTime(start);
        int y1 = calStart.get(Calendar.YEAR);
        int m1 = calStart.get(Calendar.MONTH) + 1;
        // Rebuilds the year and month with the month zero-padded, so month 7 gives "07"; the start
        // becomes the first instant of the start date's month.
        long startDate = DateUtils.parseMillis(y1 + "-" + (m1 >= 10 ? "" : "0") + m1, "yyyy-MM");

        Calendar calEnd = Calendar.getInstance();
        calEnd.setTime(end);

        // Moving one month past end makes endDate the first instant of the following month, an
        // exclusive bound. For December the year rolls over and m2 becomes 1.
        calEnd.add(Calendar.MONTH, 1);
        int y2 = calEnd.get(Calendar.YEAR);
        int m2 = calEnd.get(Calendar.MONTH) + 1;

        long endDate = DateUtils.parseMillis(y2 + "-" + (m2 >= 10 ? "" : "0") + m2, "yyyy-MM");
        view.showCalendarRange(startDate, endDate);
    }

    public void loadCalendarList() {
        String url = ApiUrls.getCalendarListUrl;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("searchDate", searchDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null) {
            view.showLoadingGif();
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "getCalendarList..." + result);
                if (view == null) {
                    return;
                }
                // Refresh and loading indicators are stopped before parsing, so they end even when
                // the status is false.
                view.finishRefresh();
                view.hideLoadingGif();
                ScheduleCalendarBean bean =
                        GsonProvider.getGson().fromJson(result, ScheduleCalendarBean.class);
                if (bean != null
                        && bean.isStatus()
                        && view != null) {
                    view.showSchedule(bean.getData());
                }
            }


            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                    view.hideLoadingGif();
                    view.finishRefresh();
                }
            }
        }, url, jsonObject.toString(), this);
    }


    /**
     * 取消课程
     */
    public void cancelCourse(ScheduleCalendarBean.DataBean.ArrangeCourseCalendarBean courseInfoBean) {
        String url = ApiUrls.unBookUrl;
        JSONObject jsonObject = new JSONObject();
        try {
            // Same unbook request as the course list: only beginTime and classType, plus the check
            // params, identify the booking.
            jsonObject.put("beginTime", courseInfoBean.getBeginTime());
            jsonObject.put("classType", courseInfoBean.getClassType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(jsonObject);
        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "cancelClass..." + result);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                boolean success = handleJsonForStatus(result, true);
                view.showCancelResult(success);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    // A failed request shows the fixed failed_cancel text rather than anything
                    // based on the error code.
                    view.showToast(R.string.failed_cancel);
                    view.cancelLoadingDialog();
                }
            }
        }, url, jsonObject.toString(), this);
    }
}
