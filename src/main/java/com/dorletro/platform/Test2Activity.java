/*
 * Screen that starts classroom entry through the TeachingPlatformManager singleton and can close
 * the shared loading dialog. showLoad registers a result callback, selects api type 2 with loading
 * enabled, and calls enterClassroom with this activity and a fixed code; the outcomes surface as
 * toasts and log lines.
 */
package com.dorletro.platform;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dorletro.platform.callback.IEnterClassroomResultCallback;
import com.dorletro.platform.dialog.LoadingAlertDialog;
import com.dorletro.platform.platform.publics.TeachingPlatformManager;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ToastUtils;

public class Test2Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test2);
    }

    public void showLoad(View view) {
        // The callback is set earlier in the same chain than enterClassroom, so it is in place
        // before entry starts; unlike TestActivity, no class info argument is passed.
        TeachingPlatformManager.getInstance()
                .setEnterClassroomResultCallback(new IEnterClassroomResultCallback() {

                    @Override
                    public void onEnterClassroomSuccess(int toClassType) {
                        Logger.log("onEnterClassroomSuccess");
                        ToastUtils.getInstance().showToast("入课成功");
                    }

                    @Override
                    public void onEnterClassroomFailed(int failedCode, String failedMessage) {
                        // Failure shows and logs both values, e.g. code 500 with message timeout
                        // yields 入课失败 code = 500 msg = timeout.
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
                }).setApiType(2)
                        .setLoadEnable(true)
                        .enterClassroom(this, "85d95f3ab48d9e5ea4ec4bf1d051c269");
    }

    public void dismissLoad(View view) {
        // Closes the dialog returned by LoadingAlertDialog.getInstance for this activity.
        LoadingAlertDialog.getInstance(this).dismiss();
    }
}
