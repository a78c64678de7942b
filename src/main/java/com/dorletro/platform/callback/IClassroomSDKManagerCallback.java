/*
 * Gathers what the classroom screen needs from one platform's SDK manager: set-up from the enter
 * model, join, leave and rejoin, and permission and device state. It also covers the teacher,
 * student, media and screen-share views, courseware and pen control, chat and publish messages,
 * net node switching, and lifecycle and release signals. Per-module init and release results come
 * back through the onInit...Result and onSDKReleaseResult methods.
 */
package com.dorletro.platform.callback;

import android.view.View;

import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.platform.base.ClassroomBaseAVManager;
import com.dorletro.platform.platform.base.ClassroomBaseCourseManager;
import com.dorletro.platform.platform.base.ClassroomBaseIMManager;
import com.dorletro.platform.platform.base.ClassroomBaseModuleManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * What the classroom screen and its views ask of a platform SDK manager (BokeCC, Gensee, TXCloud):
 * init, join and leave, devices, courseware, chat and module results.
 */
public interface IClassroomSDKManagerCallback {
    boolean getHasCameraPermission();

    boolean getHasMicPermission();

    String getUserId();

    void init(ClassroomEnterModel classroomEnterModel);

    void onActivityDestroy();

    void onActivityPause();

    void onActivityResume();

    void onAllSDKReleaseFinished();

    void onChangePenColor(String colorStr);

    void onChangePenSize(float newSize);

    void onCheckNetStatusAndJoinRoom();

    String onCurrentNetNodeName();

    void onErrorReport();

    ClassroomBaseAVManager onGetAVManager();

    /**
     * Takes an IClassroomNetNodeCallback, whose onFinish marks the end of the net node switch.
     */
    void onGetAllSwitchNetNode(IClassroomNetNodeCallback iClassroomNetNodeCallback);

    boolean onGetCameraStatus();

    ClassroomBaseCourseManager onGetCourseManager();

    View onGetCoursewareView();

    boolean onGetCurrentIsChatGag();

    boolean onGetCurrentIsDraw();

    boolean onGetCurrentIsPlayVideo();

    boolean onGetCurrentIsScreenShare();

    boolean onGetCurrentIsWhiteboard();

    boolean onGetCurrentPublishStatus();

    ClassroomEnterModel onGetEnterClassData();

    ClassroomBaseIMManager onGetIMManager();

    boolean onGetIsRequestAvaterAndGenser();

    boolean onGetLiveStatus();

    View onGetMediaView();

    List<String> onGetNetNodeList();

    int onGetPlatformType();

    boolean onGetSDKInitResult();

    /**
     * CoursewareFragment asks for this only while screen share is on, and treats a null return as
     * nothing to show.
     */
    View onGetScreenShareVideoView();

    View onGetStudentVideoView();

    boolean onGetSupportAt();

    boolean onGetSupportErrorReport();

    boolean onGetSupportSwitchNetNode();

    boolean onGetTeacherCameraIsOpen();

    View onGetTeacherVideoView();

    void onHandUp(boolean isHandUp);

    void onInitAVManagerResult(boolean isSuccess, int code, String msg);

    void onInitCourseManagerResult(boolean isSuccess, int code, String msg);

    void onInitCoursewareViewHistory();

    void onInitIMManagerResult(boolean isSuccess, int code, String msg);

    /**
     * Overall init result as a single flag, next to the per-module onInit...Result methods that
     * also carry a code and message.
     */
    void onInitSDKAllModuleResult(boolean anInt);

    void onJoinRoom();

    void onLeaveAndJoinRoom();

    void onLeaveRoom();

    void onMicrophone(boolean b);

    /**
     * Fed by PlatformOrientationEventListener with the OrientationEventListener angle, 0 to 359
     * degrees, or ORIENTATION_UNKNOWN when the device lies flat.
     */
    void onOrientationChanged(int orientation);

    void onPenOption(PenOptionEnum option);

    void onReleaseResource();

    void onReloadCoursewareCurrentPage();

    void onSDKReleaseResult(ClassroomBaseModuleManager baseModuleManager);

    void onSendChatMessage(String content, JSONArray ids);

    void onSendPublishMessage(JSONObject jsonObject);

    void onSetCameraEnable(boolean b);

    void onSetDocGestureEnable(boolean b);

    void onSetDocResetSize();

    void onSetInteractionEnable(boolean b);

    void onSetMcEnable(boolean b);

    void onSwitchNetNode(int i);

    void onSwitchScreenOrientation(int mScreenStatus);

    void onUnServerReConnect();

    void onUpdateCameraStatus(boolean open);

    void onUpdateMicStatus(boolean open);

    boolean onUserReloadCoursewareEnable();
}
