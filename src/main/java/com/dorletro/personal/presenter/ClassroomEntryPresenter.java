/*
 * Enters a test live classroom for a BlankView. enterClassroom posts a JSON body built by
 * addCheckParams to ApiUrls.enterTestUrl while a loading dialog shows. When handleJsonForStatus
 * accepts the reply, its data string goes to launchLiveClassroom, which pairs it with the fixed
 * course JSON from buildTestCourseData and calls PlatformLive.platformLiveTest. The view must be
 * an Activity, since it is cast to one at launch. A rejected status or a transport error shows
 * failure_to_enter_the_classroom instead.
 */
package com.dorletro.personal.presenter;

import android.app.Activity;

import com.dorletro.R;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.PlatformLive;
import com.dorletro.config.ApiUrls;
import com.dorletro.personal.view.BlankView;
import com.syvaNo.http.HttpCallback;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassroomEntryPresenter extends SyvaNoPresenter<BlankView> {

    public ClassroomEntryPresenter(BlankView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

    // Fixed sample course data used for the test classroom
    private JSONObject buildTestCourseData() {
        // All puts share one try, so a JSONException stops at that key and the object is returned
        // with only the keys set before it.
        JSONObject object = new JSONObject();
        try {
            object.put("ArrangeCourseId", "3454907");
            object.put("CourseCName", "用英语过春节6--春节传统3");
            object.put("CourseEName", "用英语过春节6--春节传统3");
            // List fields such as CourseGrammar, CourseLabels, TeacherLabels and Words are built
            // from String arrays through toJSONArray.
            object.put("CourseGrammar", toJSONArray(new String[]{"在本节课中，我们将了解连词as 的用法。", "在本节课中，我们将了解连词meanwhile的用法。", "在本节课中，我们将了解before引导的时间状语从句。"}));
            object.put("CourseIntroduction", "这节课让我们聊聊用英语过春节。你知道十二生肖用英语怎么说吗？春节是怎么来的呢？我们一起来学习一下，用英语介绍春节的来源吧！");
            object.put("CourseLabels", toJSONArray(new String[]{"春节传统"}));
            object.put("TeacherAverageScore", 4.9);
            object.put("TeacherCName", "FT-Sam Taylor");
            object.put("TeacherEName", "FT-Sam Taylor");
            object.put("TeacherId", 494148);
            object.put("TeacherIntroduction", "Hello there students, my name is Sam! Great to see you here on my page.↵↵I am from Australia, a big country with many beautiful places. I enjoy riding motorbikes in my free time and traveling the world when I am able to. I have traveled to Beijing and Shanghai before, it was a very interesting experience, I love the food along with the Chinese culture. ↵↵One of my Interests is music, I love to hear various artists from all around the world because I believe there are many talented people that a worth listening to and artists share stories with you if you really listen closely to the lyrics. ↵↵Life is full of varying experiences and teaching English to people who come from different countries is one aspect I really am passionate about. Giving you the skills to succeed in your future endeavors in life, makes me highly content. ↵↵Whatever goals you have in life, I believe you should start where you are, use what you have and do what you can to get there. ↵↵I hope to teach you soon and have some fun together. ");
            object.put("TeacherLabels", toJSONArray(new String[]{"美式发音", "澳大利亚", "互动性强", "逗比型", "有活力"}));
            object.put("TeacherPhoto", "https://attachment.lessons.example/user/1159ef10-1ea5-43e7-9a7a-a4daacede119.jpg?Expires=1565661118&OSSAccessKeyId=YOUR_ACCESS_KEY_ID&Signature=YOUR_SIGNATURE&x-oss-process=style%2Fuser-medium");
            object.put("Words", toJSONArray(new String[]{"improve", "change", "perfect"}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void enterClassroom() {
        showLoadingDialog();
        JSONObject data = addCheckParams(new JSONObject());
        HttpClient.postJson(new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                // Called on the presenter rather than through view, so the dialog is dismissed
                // before the null-view check.
                cancelLoadingDialog();
                Logger.debug(TAG, "buildBokeCCData..." + result);
                if (view == null) {
                    return;
                }

                boolean r = handleJsonForStatus(result);
                if (!r) {
                    view.showToast(R.string.failure_to_enter_the_classroom);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when data is missing, so such a reply only logs an error:
                    // the dialog is closed but no toast appears.
                    String data = jsonObject.getString("data");
                    launchLiveClassroom(data);
                } catch (JSONException e) {
                    Logger.error("enter class room failed");
                }
            }

            @Override
            public void onError(int errorCode) {
                cancelLoadingDialog();
                if (view != null) {
                    view.showToast(R.string.failure_to_enter_the_classroom);
                }
                // Logged with the URL and error code even when no view is left to show the toast.
                Logger.error(ApiUrls.enterTestUrl + "request failed with code:" + errorCode);
            }
        }, ApiUrls.enterTestUrl, data.toString(), this);
    }

    private void launchLiveClassroom(String data) {
        // The course JSON is rebuilt on every launch.
        String json = buildTestCourseData().toString();
        // A view that is not an Activity makes this cast throw ClassCastException.
        PlatformLive.platformLiveTest((Activity) view, json, data);
    }
}
