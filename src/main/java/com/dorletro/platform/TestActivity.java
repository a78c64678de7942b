/*
 * Screen that enters a classroom through TeachingPlatformManager using api type 1, a fixed code
 * and a hard-coded JSON description of one course. onCreate either finishes the task's activities
 * or shows the layout and finds the username field; enterClass_test then registers a result
 * callback, enables loading and calls enterClassroom. Failures appear as a toast and a log line,
 * other callback events only as log lines.
 */
package com.dorletro.platform;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dorletro.platform.callback.IEnterClassroomResultCallback;
import com.dorletro.platform.platform.publics.TeachingPlatformManager;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ToastUtils;

public class TestActivity extends Activity {
    private EditText et_username;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is not the root of its task, finishAffinity closes it and the
        // activities below it that share its affinity, and the early return skips the layout,
        // leaving et_username null.
        if (!isTaskRoot()) {
            finishAffinity();
            return;
        }
        setContentView(R.layout.activity_test);
        et_username = (EditText) findViewById(R.id.et_username);
        Button btn_online = (Button) findViewById(R.id.btn_online);
    }

    /**
     * Sample course JSON passed as the third enterClassroom argument: ids, Chinese and English
     * course names, grammar notes, labels, teacher details and ten target words.
     */
    private String classInfo = "{\n" +
            "        \"ArrangeCourseId\":3453626,\n" +
            "        \"CourseCName\":\"不开心职员的心理健康风险\",\n" +
            "        \"CourseEName\":\"Mentalhealthrisksforunhappyworkers\",\n" +
            "        \"CourseGrammar\":[\n" +
            "            \"在本节课中，我们将学习But/And/Before引导的复合句。\",\n" +
            "            \"在本节课中，我们将学习Instead/Instead of的用法。\"\n" +
            "        ],\n" +
            "        \"CourseIntroduction\":\"暂无简介\",\n" +
            "        \"CourseLabels\":[\n" +
            "            \"缓解压力\"\n" +
            "        ],\n" +
            "        \"TeacherAverageScore\":4,\n" +
            "        \"TeacherCName\":\"LT_林舟_内测\",\n" +
            "        \"TeacherEName\":\"LT_Linzhou_内测\",\n" +
            "        \"TeacherId\":716818,\n" +
            "        \"TeacherIntroduction\":\"待辦事項永遠是快樂先行。\",\n" +
            "        \"TeacherLabels\":[\n" +
            "\n" +
            "        ],\n" +
            "        \"TeacherSexType\":102,\n" +
            "        \"Words\":[\n" +
            "            \"overtake\",\n" +
            "            \"tackle\",\n" +
            "            \"convert\",\n" +
            "            \"tension\",\n" +
            "            \"career development\",\n" +
            "            \"mental\",\n" +
            "            \"risk\",\n" +
            "            \"worry\",\n" +
            "            \"psychological\",\n" +
            "            \"suffer\"\n" +
            "        ]\n" +
            "    }";

    public void enterClass_test(View view) {
        String userName = et_username.getText().toString().trim();
        if (TextUtils.isEmpty("1fc64e4ecc8f09f7c198286c20a2c839")) {
            ToastUtils.getInstance().showToast("code不能为空");
        } else {
            // The callback is registered before setApiType(1), setLoadEnable(true) and
            // enterClassroom in one chain, and this call adds classInfo, which the api type 2
            // entry in Test2Activity omits.
            TeachingPlatformManager.getInstance()
                    .setEnterClassroomResultCallback(new IEnterClassroomResultCallback() {

                        @Override
                        public void onEnterClassroomSuccess(int toClassType) {
                            Logger.log("onEnterClassroomSuccess");
                        }

                        @Override
                        public void onEnterClassroomFailed(int failedCode, String failedMessage) {
                            // Both values are concatenated, e.g. code 403 and message expired give
                            // 入课失败 code = 403 msg = expired.
                            ToastUtils.getInstance().showToast("入课失败 code = " + failedCode + " msg = " + failedMessage);
                            Logger.log("onEnterClassroomFailed code = " + failedCode + " msg = " + failedMessage);
                        }

                        @Override
                        public void onShowLoad() {
                            Logger.log("onEnterClassroom onShowLoad");
                        }

                        @Override
                        public void onDismissLoad() {
                            Logger.log("onEnterClassroom onDismissLoad");
                        }
                    }).setApiType(1)
                    .setLoadEnable(true)
            .enterClassroom(this, "1fc64e4ecc8f09f7c198286c20a2c839", classInfo);
        }
    }
}
