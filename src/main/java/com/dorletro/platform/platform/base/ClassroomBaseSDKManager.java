/*
 * Coordinates the three classroom modules (audio/video, course and IM) for one session. init
 * stores the enter model and passes its subject to the status bar. initSDK and onReleaseSDK each
 * prepare a shared result list, and every module's init or release report adds to it; when three
 * entries have arrived, onInitSDKAllModuleResult or onAllSDKReleaseFinished fires once. It also
 * checks the network before joining a room, requests permissions through a PermissionsManager
 * created on first use, and switches an orientation listener on or off, keeping the last known
 * angle in mOrientation.
 */
package com.dorletro.platform.platform.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.OrientationEventListener;

import com.dorletro.platform.callback.IClassroomSDKManagerCallback;
import com.dorletro.platform.config.Config;
import com.dorletro.platform.listener.PlatformOrientationEventListener;
import com.dorletro.platform.manager.PermissionsManager;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.utils.LoggerUtils;
import com.dorletro.platform.utils.NetUtils;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础SDKManager
 */

public abstract class ClassroomBaseSDKManager implements IClassroomSDKManagerCallback {
    public Context mContext;
    public ClassroomEnterModel mClassroomEnterModel;

    public ClassroomBaseAVManager mBaseAVManager;
    public ClassroomBaseIMManager mBaseIMManager;
    public ClassroomBaseCourseManager mBaseCourseManager;
    public boolean mNeedErrorTips = true;
    public boolean mRealExitRoom = true;
    public int mOrientation ;

    /**
     * Holds one Boolean per module report. initSDK and onReleaseSDK both clear it, so an init run
     * and a release run must not overlap or their entries mix.
     */
    private List<Boolean> mSDKOptionList;
    /**
     * Set by initSDK and cleared at the third init report, so the combined result is delivered
     * once per initSDK call.
     */
    private boolean mInitSDKing = false;
    private boolean mReleaseSDKing = false;
    /**
     * Number of module reports (AV, course, IM) needed before a combined init or release result is
     * sent.
     */
    private final int SDK_MAX_COUNT = 3;

    private PlatformOrientationEventListener mOrientationEventListener;
    public PermissionsManager mPermissionsManager;

    public ClassroomBaseSDKManager(Context context) {
        mContext = context;
    }


    /**
     * 进入课堂SDK初始化
     * @param classroomEnterModel 进入课堂所需的Model 必传
     */
    @Override
    public void init(ClassroomEnterModel classroomEnterModel){
        LoggerUtils.d(getClass().getSimpleName() + " data = " +  (classroomEnterModel != null ? GsonProvider.getGson().toJson(classroomEnterModel) : null) + " appVersion = " + AppUtils.getVersionName() + " model = " + android.os.Build.MODEL );
        // The model is stored even when null. Only in that case is the class-name update skipped.
        mClassroomEnterModel = classroomEnterModel;
        if (mClassroomEnterModel != null && CallbackManager.getInstance().interactiveStatusCallback != null){
            CallbackManager.getInstance().interactiveStatusCallback.onSetClassName(mClassroomEnterModel.Subject);
        }
    }

    /**
     * 开始SDK初始化，清空各模块的初始化结果
     */
    protected void initSDK(){
        // Must run before the modules report. Reports that arrive while mInitSDKing is false are
        // added to the list but never trigger the combined result.
        LoggerUtils.d("initSDK");
        mInitSDKing = true;
        if (mSDKOptionList == null){
            mSDKOptionList = new ArrayList<>();
        }
        mSDKOptionList.clear();
    }

    @Override
    public void onCheckNetStatusAndJoinRoom() {
        // checkNetStatus reports its own error to the UI, so a failed check simply skips the join.
        if (checkNetStatus()){
            onJoinRoom();
        }
    }

    @Override
    public void onInitAVManagerResult(boolean result,int code, String msg) {
        LoggerUtils.d("onInitAVManagerResult result = " + result );
        noticeAllSDKInitResult(Config.TYPE_AV_MODULE , result);
    }

    @Override
    public void onInitCourseManagerResult(boolean result,int code, String msg) {
        LoggerUtils.d( "onInitCourseManagerResult result = " + result);
        noticeAllSDKInitResult(Config.TYPE_COURSE_MODULE , result);
    }

    @Override
    public void onInitIMManagerResult(boolean result,int code, String msg) {
        LoggerUtils.d( "onInitIMManagerResult result = " + result);
        noticeAllSDKInitResult(Config.TYPE_IM_MODULE , result);
    }

    /**
     *
     * @param moduleType 1：AVManager 2：CourseManager 3：IMManager
     */
    public void noticeAllSDKInitResult(int moduleType,boolean initResult){
        // The list is created by initSDK or onReleaseSDK, so one of them must run first.
        // moduleType is not used; only the count matters. Example: reports true, false, true make
        // size 3 and contains(false) is true, so onInitSDKAllModuleResult(false) is called.
        mSDKOptionList.add(initResult);
        if (mInitSDKing && mSDKOptionList.size() >= SDK_MAX_COUNT){
            mInitSDKing = false;
            onInitSDKAllModuleResult(!mSDKOptionList.contains(false));
        }
    }

    @Override
    public void onSDKReleaseResult(ClassroomBaseModuleManager baseModuleManager) {
        // Release reports always add true, so only the count matters here. While mReleaseSDKing is
        // false, the entries pile up without effect until the next clear.
        mSDKOptionList.add(true);
        if (mReleaseSDKing && mSDKOptionList.size() >= SDK_MAX_COUNT){
            mReleaseSDKing = false;
            onAllSDKReleaseFinished();
        }
    }

    @Override
    public void onActivityDestroy() {
        // The listener is disabled before it is dropped, so it stops delivering sensor events once
        // the activity is gone.
        setOrientationEventListenerEnable(false);
        mOrientationEventListener = null;
    }

    protected void onReleaseSDK(){
        LoggerUtils.d("onReleaseSDK" );
        mReleaseSDKing = true;
        if (mSDKOptionList == null){
            mSDKOptionList = new ArrayList<>();
        }
        mSDKOptionList.clear();
    };

    @Override
    public void onAllSDKReleaseFinished(){};

    @Override
    public boolean onGetSDKInitResult(){
        // Unlike the counted result from noticeAllSDKInitResult, this reads each module's stored
        // init flag. It is false while any module is missing or has not recorded success.
        return mBaseAVManager != null && mBaseAVManager.getInitResult()
                && mBaseCourseManager != null && mBaseCourseManager.getInitResult()
                && mBaseIMManager != null && mBaseIMManager.getInitResult();
    };

    @Override
    public ClassroomBaseCourseManager onGetCourseManager(){
        return mBaseCourseManager;
    };

    @Override
    public ClassroomBaseIMManager onGetIMManager(){
        return mBaseIMManager;
    };

    @Override
    public ClassroomBaseAVManager onGetAVManager(){
        return mBaseAVManager;
    };

    @Override
    public ClassroomEnterModel onGetEnterClassData(){
        return mClassroomEnterModel;
    };

    @Override
    public void onReleaseResource(){
        LoggerUtils.d("onReleaseResource");
    };


    @Override
    public void onUpdateCameraStatus(boolean open) {
        LoggerUtils.d("onUpdateCameraStatus open = " + open);
    }

    @Override
    public void onUpdateMicStatus(boolean open) {
        LoggerUtils.d("onUpdateMicStatus open = " + open);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // ORIENTATION_UNKNOWN, reported when the device lies nearly flat, is ignored, so
        // mOrientation keeps the last real angle, from 0 to 359 degrees.
        if (OrientationEventListener.ORIENTATION_UNKNOWN != orientation ){
            mOrientation = orientation;
        }
    }

    public boolean checkNetStatus(){
        // Without a UI callback no check is made and true is returned. With one, having no
        // connection reports onError(-3,-3,true), and a connection that is not Wi-Fi reports
        // onError(-2,-3,true). Both block the join, so a mobile connection alone never passes.
        if (CallbackManager.getInstance().generalUICallback != null){
            if (!NetUtils.isConnected(mContext)) {
                CallbackManager.getInstance().generalUICallback.onError(-3,-3,true);
                return false;
            }
            else {
                if (!NetUtils.isWifi(mContext)) {
                    CallbackManager.getInstance().generalUICallback.onError(-2,-3,true);
                    return false;
                }
            }
        }
        return true;
    }

    public boolean getHasCameraPermission(){
        boolean hasCameraPermission = false;
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            hasCameraPermission = true;
        }
        return hasCameraPermission;
    }
    /**
     * 获取麦克风使用权限
     * @return true有权限
     */
    public boolean getHasMicPermission(){
        boolean hasCameraPermission = false;
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            hasCameraPermission = true;
        }

        return hasCameraPermission;
    }

    /**
     * 请求权限检测
     * @param onCheckPermissionsCallback
     * @param permissions
     */
    public void requestPermission(PermissionsManager.OnCheckPermissionsCallback onCheckPermissionsCallback, String... permissions){
        // The manager is created on first use and only for a FragmentActivity that is neither
        // finishing nor destroyed. Otherwise nothing is requested and the callback is never
        // called.
        if (mPermissionsManager == null &&
                mContext != null && mContext instanceof FragmentActivity){
            FragmentActivity activity = (FragmentActivity) mContext;
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                // Kept in the field, so later requests reuse the same PermissionsManager.
                mPermissionsManager = new PermissionsManager(activity);;
            }
        }

        if (mPermissionsManager != null){
            // This overload replaces the stored callback and permissions on every call.
            mPermissionsManager.checkPermission(onCheckPermissionsCallback, permissions);
        }
    }

    /**
     * 开关重力方向感应
     * @param enable
     */
    public void setOrientationEventListenerEnable(boolean enable){
        // With no context nothing happens, even when disabling.
        if(mContext == null){
            return;
        }
        // The listener is created only when enabling, so disabling before any enable does nothing.
        if (mOrientationEventListener == null && enable){
            mOrientationEventListener = new PlatformOrientationEventListener(mContext);
        }
        if (mOrientationEventListener != null){
            if (enable){
                mOrientationEventListener.enable();
            }else {
                mOrientationEventListener.disable();
            }
        }

    }
}
