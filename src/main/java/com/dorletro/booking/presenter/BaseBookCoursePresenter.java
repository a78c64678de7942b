/*
 * Abstract base for presenters that book a lesson, either at a chosen start time or by an arranged
 * course id taken from a confirmation dialog. bookCourseWithTime sends only the optional ids that
 * are positive. bookCourse runs only when the dialog's confirm button is pressed. Both requests
 * show a loading dialog, then report success through showMessage, or pass a server code to
 * showErrorMessage and handleBookCourseError. notifyCalendarChanged posts reload events for three
 * course screens, and subclasses or callers decide when to use it.
 */
package com.dorletro.booking.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorletro.R;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.booking.view.MessageView;
import com.dorletro.curriculum.ListFragment;
import com.dorletro.curriculum.ScheduleCalendarFragment;
import com.dorletro.config.ApiUrls;
import com.dorletro.dialog.BookCourseDialog;
import com.dorletro.home.HomeFragment;
import com.syvaNo.http.HttpClient;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBookCoursePresenter<T extends MessageView> extends ClassroomEnterPresenter<T> {

    public BaseBookCoursePresenter(T view) {
        super(view);
    }

    /**
     * dateTime is sent as beginTime and echoed to showMessage on success. A zero or negative
     * classType, teacherId, packageId or productTypeId leaves its key out. productTypeId travels
     * under the key "courseId".
     */
    public void bookCourseWithTime(String dateTime, long classType, int teacherId, long packageId, int productTypeId) {
        JSONObject object = new JSONObject();
        try {
            object.put("beginTime", dateTime);
            if (classType > 0) {
                // classType is sent as a string
                object.put("classType", "" + classType);
            }
            if (teacherId > 0) object.put("teacherId", teacherId);
            if (packageId > 0) object.put("packageId", packageId);
            if (productTypeId > 0) object.put("courseId", productTypeId);
            addCheckParams(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (view != null) view.showLoadingDialog();
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "confirmTime..." + result);
                if (view == null) return;
                view.cancelLoadingDialog();
                try {
                    JSONObject json = new JSONObject(result);
                    // A missing status key counts as a failure. A missing or JSON-null code
                    // becomes "".
                    boolean status = json.has("status") && json.getBoolean("status");
                    String code = (json.has("code") && !json.isNull("code")) ? json.getString("code") : "";
                    if (status) {
                        view.showMessage(dateTime);
                    } else {
                        // Here handleBookCourseError runs before showErrorMessage. bookCourse
                        // calls them in the opposite order.
                        handleBookCourseError(code);
                        view.showErrorMessage(code);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged. The loading dialog was already cancelled
                    // above, so the screen does not stay blocked.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                // On a transport failure the raw failure code goes to handleRequestFailCode
                // instead of showErrorMessage.
                view.handleRequestFailCode(code);
                view.cancelLoadingDialog();
            }
        }, ApiUrls.submitBookTimeUrl, object.toString(), this);
    }

    /**
     * Its only caller is onConfirmClick, with the id captured when the dialog was built.
     */
    private void bookCourse(String id) {
        JSONObject object = new JSONObject();
        try {
            object.put("arrangeCourseId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) view.showLoadingDialog();
        HttpClient.request(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "bookCourse..." + result);
                if (view == null) return;
                view.cancelLoadingDialog();
                // handleJsonForStatus decides success. On failure the body is parsed a second time
                // just to read the code.
                if (handleJsonForStatus(result, view)) {
                    view.showMessage("");
                } else {
                    try {
                        JSONObject json = new JSONObject(result);
                        String code = (json.has("code") && !json.isNull("code")) ? json.getString("code") : "";
                        view.showErrorMessage(code);
                        handleBookCourseError(code);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onError(int code) {
                if (view == null) return;
                // A transport failure here shows an error with an empty code, unlike
                // bookCourseWithTime, which passes the failure code to handleRequestFailCode.
                view.showErrorMessage("");
                view.cancelLoadingDialog();
            }
        }, ApiUrls.submitBookRecommendUrl, object.toString(), this);
    }

    public void notifyCalendarChanged(){
        // One reload event per screen: the schedule calendar, the home fragment's pending courses
        // and the course list, each with its own tag.
        EventBus.getDefault().post(new ReLoadDataEvent(ScheduleCalendarFragment.class, true, "getCalendarList"));
        EventBus.getDefault().post(new ReLoadDataEvent(HomeFragment.class, true, "PendingCourse"));
        EventBus.getDefault().post(new ReLoadDataEvent(ListFragment.class, true, "getCourseList"));
    }

    /**
     * Public, and replaced on each showConfirmDialog. It holds the dialog whose buttons
     * onConfirmClick handles.
     */
    public BookCourseDialog confirmDialog;
    public void showConfirmDialog(Activity activity, String id, String type, String time, String lesson, String teacher) {
        // The incoming time is parsed and shown with English weekday names in the pattern
        // year-month-day weekday hour:minute.
        time = DateUtils.format(DateUtils.parse(time),
                new SimpleDateFormat("yyyy-MM-dd EEE HH:mm", Locale.ENGLISH));
        BookCourseDialog.Builder builder = new BookCourseDialog.Builder(activity)
                .title(R.string.confirm_book_the_course)
                .showLoading(true)
                .addContent(DensityUtil.getString(activity, R.string.type), type).addIcon(R.drawable.bookable_type)
                .addContent(DensityUtil.getString(activity, R.string.time), time).addIcon(R.drawable.bookable_time);
        // The lesson row appears only for a non-empty lesson. The teacher row is always added, and
        // the "" prefix turns a null teacher into the text "null".
        if (!TextUtils.isEmpty(lesson)) {
            builder.addContent(DensityUtil.getString(activity, R.string.lesson), lesson).addIcon(R.drawable.bookable_class);
        }
        builder.addContent(DensityUtil.getString(activity, R.string.teacher), "" + teacher)
                .addIcon(R.drawable.bookable_teacher);
        builder.addCancel(DensityUtil.getString(activity, R.string.think_again));
        builder.addEnter(DensityUtil.getString(activity, R.string.ok));
        // Any earlier dialog is cancelled first, so only one confirmation is open at a time.
        if (confirmDialog != null) confirmDialog.cancel();
        confirmDialog = builder.show();
        confirmDialog.setOnClickListener(isCancel -> onConfirmClick(id, isCancel));
    }

    private void onConfirmClick(String id, boolean isCancel) {
        // The dialog is closed on either button, and a booking request is sent only when the
        // confirm button is pressed.
        confirmDialog.cancel();
        if (!isCancel) {
            bookCourse("" + id);
        }
    }
}
