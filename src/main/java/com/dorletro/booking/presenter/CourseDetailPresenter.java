/*
 * Drives a course detail screen. It loads the arranged course's detail and caches it in
 * courseInfo, runs a once-per-second countdown to class start, and offers mini-program and poster
 * sharing, a share-reward update, classroom entry and cancellation. setParams must come before
 * loadData, because every request reads arrangeCourseId. Sharing to friends, the classroom launch
 * and cancelClass each do nothing until courseInfo has loaded. The countdown state
 * (remainingMillis, durationMillis, warned, timeUp) is written by setCountdown and startCountdown
 * and read and changed by the timer task on each tick. All results go back to ArrangeInfoView only
 * while it is attached.
 */
package com.dorletro.booking.presenter;

import android.app.Activity;

import com.dorletro.bean.ArrangeCourseInfoBean;
import com.dorletro.bean.CourseDetailBean;
import com.dorletro.bean.ShareContentBean;
import com.dorletro.config.ApiUrls;
import com.dorletro.config.ShareTypes;
import com.dorletro.booking.view.ArrangeInfoView;
import com.dorletro.manager.share.WeChatShareManager;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.DateUtils;
import com.syvaNo.util.Logger;
import com.syvaNo.util.TimerHelper;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课程详情的Presenter
 */

public class CourseDetailPresenter extends BaseBookCoursePresenter<ArrangeInfoView> {
    /**
     * Set only through setParams and used as the course key in the detail, poster, share-reward
     * and classroom requests.
     */
    private String arrangeCourseId;
    private String token;
    private String spareId;
    private boolean skipToken;

    /**
     * Replaced by each startCountdown; stopCountdown cancels it but keeps the reference.
     */
    private TimerHelper timer;
    /**
     * True once the countdown has reached zero or started negative, which stops the zero handling
     * from running twice.
     */
    private boolean timeUp = false;
    /**
     * Records that onCountdownReached has already fired for the warning window, so the warning
     * fires at most once per countdown.
     */
    private boolean warned = false;

    private boolean shareMode = false;

    /**
     * Milliseconds left until class start, lowered by 1000 on each tick and kept at or above zero
     * by the tick task.
     */
    private int remainingMillis;
    /**
     * Length of the warning window in milliseconds; the warning fires once remainingMillis drops
     * to this value or below.
     */
    private int durationMillis;
    private boolean hideTimeWarning;
    private ArrangeCourseInfoBean courseInfo;
    private String extraInfo;

    public CourseDetailPresenter(ArrangeInfoView view) {
        super(view);
    }

    /**
     * Must be called before loadData or any share, enter or reward call, since those read these
     * fields.
     */
    public void setParams(String arrangeCourseId, String token, String spareId, boolean
            skipToken) {
        this.arrangeCourseId = arrangeCourseId;
        this.token = token;
        this.spareId = spareId;
        this.skipToken = skipToken;
    }

    @Override
    public void loadData() {
        loadCourseDetail();
    }

    /**
     * On a true status, replaces courseInfo with the new detail. On a false status, the earlier
     * courseInfo stays and only a toast is shown.
     */
    private void loadCourseDetail() {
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
                Logger.log(TAG, "getCourseDetail..." + result);
                if (view == null) {
                    return;
                }
                view.finishLoadMore();
                view.finishRefresh();
                // handleJson runs first, and then the same string is parsed again into
                // CourseDetailBean for the status check.
                handleJson(result, view);
                CourseDetailBean detailBean = GsonProvider.getGson().fromJson(result, CourseDetailBean.class);
                if (detailBean.isStatus()) {
                    courseInfo = detailBean.getData();
                    view.showArrangeInfo(detailBean.getData());
                } else {
                    view.showToast("获取课程详情失败");
                }
            }

            @Override
            public void onError(int code) {
                if (view == null) {
                    return;
                }
                view.finishRefresh();
                view.finishLoadMore();
                view.handleRequestFailCode(code);
            }
        }, ApiUrls.getCourseJsonUrl, object.toString(), this);
    }

    /**
     * Seconds are turned into milliseconds: beginCountdown 90 with countdownDuration 60 gives
     * remainingMillis 90000 and durationMillis 60000. A negative beginCountdown marks the time as
     * up and cancels any running timer without starting a new one. A value of 0 still starts a
     * timer, which handles the zero case on its first tick.
     */
    public void setCountdown(String beginTime, int beginCountdown, int countdownDuration, boolean
            hideTimeWarning) {
        remainingMillis = 1000 * beginCountdown;
        durationMillis = 1000 * countdownDuration;
        this.hideTimeWarning = hideTimeWarning;
        extraInfo = beginTime;
        if (beginCountdown < 0) {
            timeUp = true;
            stopCountdown();
        } else {
            startCountdown();
        }
    }

    /**
     * The previous timer is cancelled first, so only one task changes remainingMillis at a time.
     */
    private void startCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        timeUp = false;
        // A countdown that starts inside the warning window comes from the refresh that the
        // warning itself caused, so it does not warn again; the clear at zero still runs.
        warned = remainingMillis <= durationMillis;
        // The first tick comes one second after scheduling, and ticks repeat every second after
        // that.
        timer = new TimerHelper();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Marks that the view was already notified on this tick, so the zero branch does
                // not call onCountdownReached twice. Example: with remainingMillis 62000 and
                // durationMillis 60000, the third tick sees 60000, warns, and then shows 59000.
                boolean cleared = false;
                if (remainingMillis <= durationMillis && !hideTimeWarning && view != null &&
                        !warned) {
                    warned = true;
                    cleared = true;
                    view.onCountdownReached();
                }
                // Reaching zero calls onCountdownReached even when hideTimeWarning is set, unless the
                // warning above already called it on this tick.
                if (remainingMillis <= 0 && !timeUp) {
                    if (view != null && !cleared) {
                        warned = true;
                        view.onCountdownReached();
                    }
                    timeUp = true;
                    stopCountdown();
                }
                // Stops remainingMillis from going below zero, and no remaining time is sent after the
                // end.
                if (remainingMillis <= 0) {
                    return;
                }
                // The decrement happens after the checks, so the view gets the new value: a tick
                // that starts at 3000 shows 2000.
                remainingMillis -= 1000;
                if (view != null) {
                    view.showCountdown(remainingMillis);
                }
            }
        }, 1000, 1000);
    }

    /**
     * Also works when no countdown was ever started, because a null timer is skipped.
     */
    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Builds a mini-program share from the cached detail and sends it through the shared
     * WeChatShareManager. The listener is set on the singleton before sharing. Without a loaded
     * detail, nothing happens.
     */
    public void shareToFriends(WeChatShareManager.ShareResultListener listener) {
        if (courseInfo == null) {
            return;
        }
        WeChatShareManager.getInstance().setShareResultListener(listener);
        // 组装小程序分享内容
        SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm");
        // The begin timestamp is shown as hours and minutes, using the device's default time zone
        // through SimpleDateFormat.
        String startTime = DateUtils.format(courseInfo.getBeginTimestamp(), hourFormat);
        ShareContentBean shareContent = new ShareContentBean();
        shareContent.setShareType(ShareTypes.ShareType.MINI_PROGRAM);
        shareContent.setTitle("StudyTalk");
        shareContent.setText(courseInfo.getTeacherEName() + "老师在趣学堂上公开课啦：" + startTime
                + "【" + courseInfo.getCourseCName()
                + "】一起来了解吧！");
        shareContent.setWebpageUrl("https://www.courses.example/public/detail?ArrangeCourseId=" +
                arrangeCourseId);
        shareContent.setPath("pages/study/detail/detail?arrangeCourseId=" + arrangeCourseId);
        shareContent.setUserName(ApiUrls.miniProgramId);
        shareContent.setThumbImage(courseInfo.getCourseCover());
        shareContent.setHdThumbImage(courseInfo.getCourseCover());
        // 发起分享
        WeChatShareManager.getInstance().share(shareContent, 1004);
    }

    /**
     * Asks the server for a poster image and shares it as an image. The course id goes under the
     * key "ArrangeCourseId" in a map request, unlike the JSON requests. The listener is registered
     * before the request, so it is already in place when the share runs.
     */
    public void shareCourseImage(WeChatShareManager.ShareResultListener listener, final boolean
            toFriends) {
        HashMap<String, Object> checkParams = new HashMap<>();
        checkParams.put("ArrangeCourseId", arrangeCourseId);
        addCheckParameter(checkParams);
        if (view != null) {
            view.showLoadingDialog();
        }
        WeChatShareManager.getInstance().setShareResultListener(listener);
        HttpClient.requestMap(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                Logger.log(TAG, "createImageAndShare..." + result);
                if (view != null) {
                    view.cancelLoadingDialog();
                }
                String bitmapData = handleJson(result, view);

                ShareContentBean shareContent = new ShareContentBean();
                shareContent.setShareType(ShareTypes.ShareType.IMAGE);
                shareContent.setTitle("StudyTalk");
                // Only the part after the "base64," marker is kept. For example,
                // "data:image/png;base64,AAA" gives "AAA", while a string without the marker
                // shares an empty image string.
                String[] split = bitmapData.split("base64,");
                String data = "";
                if (split.length > 1) {
                    data = split[1];
                }
                shareContent.setHdThumbImage(data);
                // toFriends true uses the same code as shareToFriends.
                WeChatShareManager.getInstance().share(shareContent, toFriends ? 1004 : 1005);
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.showToast("获取分享图片失败");
                }
            }
        }, ApiUrls.createPosterImageUrl, checkParams, this);
    }

    /**
     * Sends the course id under "SharedId" and passes the plain success status to the view. A
     * request error goes to handleRequestFailCode instead.
     */
    public void updateShareIntegral() {
        HashMap<String, Object> checkParams = new HashMap<>();
        checkParams.put("SharedId", arrangeCourseId);
        addCheckParameter(checkParams);
        HttpClient.requestMap(new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.log(TAG, "shareUpdateIntegral..." + s);
                boolean isSuccess = handleJsonForStatus(s, view);
                if (view != null) {
                    view.showShareIntegralResult(isSuccess);
                }
            }

            @Override
            public void onError(int code) {
                if (view != null) {
                    view.handleRequestFailCode(code);
                }
            }
        }, ApiUrls.shareUpdateIntegralUrl, checkParams, this);
    }

    public void enterClassroom(Activity activity) {
        // The token goes into the token argument. The spareId field is not passed here.
        enterClassroom(activity, arrangeCourseId, skipToken, token, courseInfo);
    }

    /**
     * The reason is sent as "reason" and dislike as "dislike". Nothing is sent
     * before the course detail has loaded.
     */
    public void cancelClass(String reason, boolean dislike) {
        if (courseInfo == null) {
            return;
        }
        // The body carries the cached detail's beginTime and classType, plus the given dislike
        // flag and reason; arrangeCourseId is not put into it.
        JSONObject object = new JSONObject();
        try {
            object.put("beginTime", courseInfo.getBeginTime());
            object.put("classType", courseInfo.getClassType());
            object.put("dislike", dislike);
            object.put("reason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addCheckParams(object);
        if (view != null) {
            view.showLoadingDialog();
        }
        HttpClient.requestJson(new HttpCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.log(TAG, "cancelClass..." + s);
                if (view == null) {
                    return;
                }
                view.cancelLoadingDialog();
                // Status is checked without passing the view, and the view shows the result.
                boolean cancel = handleJsonForStatus(s);
                view.showCancelResult(cancel);
            }

            @Override
            public void onError(int code) {
                // A request error is reported to the view the same way as a false status.
                if (view != null) {
                    view.cancelLoadingDialog();
                    view.showCancelResult(false);
                }
            }
        }, ApiUrls.unBookUrl, object.toString(), this);
    }

    public void setShareMode(boolean shareMode) {
        this.shareMode = shareMode;
    }
}
