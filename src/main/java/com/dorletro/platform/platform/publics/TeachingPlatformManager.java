/*
 * Runs the entry flow from a classroom code to the classroom screen. A caller configures the
 * shared instance with the chained setters, then calls enterClassroom. That fetches the room
 * configuration, asks for a name or password when the room needs one, requests SDK init
 * parameters, sets up the player and starts the phone or tablet classroom activity. Progress is
 * shown with a loading dialog and reported through IEnterClassroomResultCallback, whose failure
 * codes are -4 for an unusable activity, -1 for an empty code, -3 for an empty configuration, or
 * else the server's own code. After a successful start, release clears all state and drops the
 * shared instance.
 */
package com.dorletro.platform.platform.publics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.kk.taurus.playerbase.record.PlayRecordManager;
import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IEnterClassroomResultCallback;
import com.dorletro.platform.config.ApiConfig;
import com.dorletro.platform.config.Config;
import com.dorletro.platform.config.LogConfigurator;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.decoder.ijkplayer.IjkPlayer;
import com.dorletro.platform.dialog.EnterMeetInputInfoDialog;
import com.dorletro.platform.dialog.LoadingAlertDialog;
import com.dorletro.platform.model.PlatformConfigInfoModel;
import com.dorletro.platform.model.PlatformUIModel;
import com.dorletro.platform.platform.publics.request.GetPlatformConfigInfoApi;
import com.dorletro.platform.platform.publics.request.GetSDKInitParamsApi;
import com.dorletro.platform.utils.LoggerUtils;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.util.IntentUtils;
import com.syvaNo.util.DeviceInfo;

import java.lang.reflect.Field;

public class TeachingPlatformManager {

    /**
     * When false, only the onShowLoad and onDismissLoad callbacks run, and no dialog is shown.
     */
    private boolean mLoadEnable = true;                                         // 是否开启显示进入教室loadDialog对话框
    private LoadingAlertDialog mLoadAlertDialog;							    // ALert对话框
    private IEnterClassroomResultCallback mCallback;                            // 进入教室状态回调
    private GetPlatformConfigInfoApi mGetPlatformConfigInfoApi;                 // 获取教室配置信息接口
    private GetSDKInitParamsApi mGetSDKInitParamsApi;                           // 调用初始化参数接口
    private EnterMeetInputInfoDialog mEnterMeetInputInfoDialog;                 // 输入账号密码dialog
    private AlertDialog mMeetMemberFullAlertDailog;                             // 教室人数已满Alert
    private Activity mSDKInitParamsActivity;                                    // 初始化参数接口所属Activity
    /**
     * Failure code from the init-parameter request that switches from an inline error to the
     * room-full alert.
     */
    private final int CODE_MEET_MEMBER_FULL = 7104;                             // 教室人数已满

    /**
     * Cleared by release, so the next getInstance after a successful entry builds a fresh manager
     * with default settings.
     */
    private static TeachingPlatformManager mInstance;

    /**
     * The method is already synchronized, so the inner check is a second lock on the class around
     * the same lazy creation.
     */
    public static synchronized TeachingPlatformManager getInstance() {
        if (mInstance == null) {
            synchronized (TeachingPlatformManager.class) {
                if (mInstance == null)
                    mInstance = new TeachingPlatformManager();
            }
        }
        return mInstance;
    }

    public TeachingPlatformManager() {

    }

    /**
     * 配置自定义UI
     */
    public TeachingPlatformManager setCustomUI(PlatformUIModel uiModel) {
        ResConfig.getInstance().setPlatformCustomUI(uiModel);
        return this;
    }

    /**
     * 设置进入教室结果回调函数
     */
    public TeachingPlatformManager setEnterClassroomResultCallback(IEnterClassroomResultCallback callback) {
        this.mCallback = callback;
        return this;
    }

    /**
     * 设置ApiType
     */
    public TeachingPlatformManager setApiType(int apiType) {
        // Reflection runs only when the type differs, so repeating the current type leaves
        // ApiConfig untouched.
        boolean isChange = Config.P_API_TYPE != apiType;
        if (isChange) {
            changeRootUrl(apiType);
        }
        return this;
    }

    /**
     * 设置是否开启Load进度条
     */
    public TeachingPlatformManager setLoadEnable(boolean loadEnable) {
        this.mLoadEnable = loadEnable;
        return this;
    }

    /**
     * 调用进入教室的方法
     */
    public synchronized void enterClassroom(final Activity activity, final String code) {
        enterClassroom(activity, code, null);
    }

    /**
     * 调用进入教室的方法
     */
    public synchronized void enterClassroom(final Activity activity, final String code, final String courseUUid) {
        // Checked before anything else, so a closing screen gets no dialogs or requests; the
        // failure code is -4.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            if (mCallback != null) {
                mCallback.onEnterClassroomFailed(-4, "Activity为空或无效");
            }
            return;
        }
        // Logging is set up on every entry attempt, before the code is checked.
        initLogSystem();
        if (TextUtils.isEmpty(code)) {
            if (mCallback != null) {
                mCallback.onEnterClassroomFailed(-1, activity.getResources().getString(R.string.code_can_not_be_empty));
            }
            return;
        }
        // The config request object is built once and reused. Its callbacks read mCallback when
        // they run, so a callback set later still receives the result.
        if (mGetPlatformConfigInfoApi == null) {
            mGetPlatformConfigInfoApi = new GetPlatformConfigInfoApi() {
                @Override
                public void onSuccess(Activity activity, String code, String courseUuid, PlatformConfigInfoModel configInfoModel) {
                    if (configInfoModel == null) {
                        dismissLoadDialog();
                        if (mCallback != null) {
                            mCallback.onEnterClassroomFailed(-3, activity.getResources().getString(R.string.classroom_config_empty));
                        }
                        return;
                    }
                    // Either requirement opens the input dialog. Otherwise the flow goes straight
                    // to the init parameters, with a null password and name.
                    if (configInfoModel.NeedPassword || configInfoModel.NeedUserName) {
                        showAlert(activity, code, configInfoModel, courseUuid);
                    } else {
                        // ClassSetting is forwarded as Gson JSON, or as an empty string when the
                        // room has none.
                        String settingJSON;
                        if (configInfoModel != null && configInfoModel.ClassSetting != null) {
                            settingJSON = GsonProvider.getGson().toJson(configInfoModel.ClassSetting);
                        } else {
                            settingJSON = "";
                        }
                        getInitSDKParams(activity, code, null, null, courseUuid, settingJSON);
                    }
                }

                @Override
                public void onFailed(int code, String message) {
                    dismissLoadDialog();
                    if (mCallback != null) {
                        mCallback.onEnterClassroomFailed(code, message);
                    }
                }
            };
        }
        // The loading dialog is shown before the request so that both callbacks above can close
        // it.
        showLoadDialog(activity);
        mGetPlatformConfigInfoApi.execute(activity, code, courseUUid);
    }

    private void showAlert(final Activity activity, final String code, final PlatformConfigInfoModel configInfoModel, final String courseUuid) {
        // The activity may have closed while the config request was in flight, so it is checked
        // again here.
        if (activity == null || activity.isDestroyed() | activity.isFinishing()) {
            if (mCallback != null) {
                mCallback.onEnterClassroomFailed(-4, "Activity为空或无效");
            }
            dismissLoadDialog();
            return;
        }
        if (configInfoModel == null) {
            if (mCallback != null) {
                mCallback.onEnterClassroomFailed(-3, activity.getResources().getString(R.string.classroom_config_empty));
            }
            dismissLoadDialog();
            return;
        }

        // A new input dialog is built on every call and stored, so the init-parameter callbacks
        // can dismiss it or show an error on it.
        mEnterMeetInputInfoDialog = new EnterMeetInputInfoDialog(activity);
        mEnterMeetInputInfoDialog.setIEnterMeetRequestCallback(new EnterMeetInputInfoDialog.IEnterMeetDetermineCallback() {
            @Override
            public void onDetermine(String showName, String password) {
                showLoadDialog(activity);
                String settingJSON;
                if (configInfoModel != null && configInfoModel.ClassSetting != null) {
                    settingJSON = GsonProvider.getGson().toJson(configInfoModel.ClassSetting);
                } else {
                    settingJSON = "";
                }
                getInitSDKParams(activity, code, password, showName, courseUuid, settingJSON);
            }
        });
        String title = activity.getResources().getString(R.string.enter_classroom);
        if (configInfoModel.ClassParam != null) {
            // 房间类型4为会议
            if (configInfoModel.ClassParam.RoomType == 4) {
                title = activity.getResources().getString(R.string.enter_meet);
            }
        }
        mEnterMeetInputInfoDialog.setParams(configInfoModel.NeedUserName, configInfoModel.NeedPassword, title);
        mEnterMeetInputInfoDialog.show();
        // The loading dialog is closed once the input dialog is up, since the flow now waits for
        // the user.
        dismissLoadDialog();
    }

    private void getInitSDKParams(final Activity activity, final String code, String password, String showName, final String courseUuid, String settingJSON) {
        // A cached request object is reused only for the same activity. A new activity, or a cache
        // cleared by release, builds a fresh one and records the activity it belongs to.
        if (mGetSDKInitParamsApi == null || mSDKInitParamsActivity != activity) {
            mSDKInitParamsActivity = activity;
            mGetSDKInitParamsApi = new GetSDKInitParamsApi() {
                @Override
                public void onSuccess(Activity activity, int platformType, String SDKInitParams, String courseUuid) {
                    // On success, the input dialog (if open) and the loading dialog are closed
                    // before leaving for the classroom.
                    if (mEnterMeetInputInfoDialog != null && mEnterMeetInputInfoDialog.isShowing()) {
                        mEnterMeetInputInfoDialog.dismiss();
                    }
                    dismissLoadDialog();
                    toClassroom(activity, SDKInitParams, courseUuid, platformType);
                }

                @Override
                public void onFailed(int code, String message, boolean unknownError) {
                    dismissLoadDialog();
                    // Only failures flagged unknownError change the UI. Code 7104 closes the input
                    // dialog and shows the room-full alert; any other code is written into the
                    // input dialog as its error. Either way the caller is told below.
                    if (unknownError) {
                        if (code == CODE_MEET_MEMBER_FULL) {
                            if (mEnterMeetInputInfoDialog != null && mEnterMeetInputInfoDialog.isShowing()) {
                                mEnterMeetInputInfoDialog.dismiss();
                            }
                            setMeetMemberFullAlertDialogShow(activity, true);
                        } else {
                            if (mEnterMeetInputInfoDialog != null) {
                                mEnterMeetInputInfoDialog.setError(message);
                            }
                        }
                    }
                    if (mCallback != null) {
                        mCallback.onEnterClassroomFailed(code, message);
                    }
                }
            };
        }
        // The fourth argument is always the literal App. showName and password are null when the
        // room asked for neither.
        mGetSDKInitParamsApi.execute(activity, code, showName, "App", password, courseUuid, settingJSON);
    }

    private void toClassroom(final Activity activity, String SDKInitParams, String courseUuid, int platformType) {
        // Checked again because the init-parameter reply arrives after a delay; a closed activity
        // gets -4, and nothing is released.
        if (activity == null || activity.isDestroyed() | activity.isFinishing()) {
            if (mCallback != null) {
                mCallback.onEnterClassroomFailed(-4, "Activity为空或无效");
            }
            return;
        }

        // The player is set up before the classroom activity starts, using the application context
        // rather than the activity.
        initPlayer(activity.getApplicationContext(), platformType);
        Intent intent = new Intent();
        intent.putExtra("SDKInitParams", SDKInitParams);
        intent.putExtra("ClassroomInfo", courseUuid);
        intent.putExtra("MplatformType", platformType);
        LoggerUtils.d("model = " + android.os.Build.MODEL + " isTabletDevice = " + DeviceInfo.isTablet(activity));
        // Tablets open ClassroomTableActivity and other devices open ClassroomActivity; the extras
        // above are the same for both.
        if (DeviceInfo.isTablet(activity))
            intent.setClass(activity, ClassroomTableActivity.class);
        else
            intent.setClass(activity, ClassroomActivity.class);
        // The activity starts only if the intent resolves, but the success callback and release
        // below run either way.
        if (IntentUtils.isIntentAvailable(activity, intent)) {
            activity.startActivity(intent);
        }
        if (mCallback != null) {
            mCallback.onEnterClassroomSuccess(platformType);
        }
        // release comes last because it clears mCallback, which the line above still needs.
        release();
    }

    private void release() {
        // Dialogs are dropped without being dismissed, except the loading dialog, which gets its
        // own release. mLoadEnable stays on this instance, which is discarded along with
        // mInstance.
        mCallback = null;
        mGetPlatformConfigInfoApi = null;
        mGetSDKInitParamsApi = null;
        mSDKInitParamsActivity = null;
        mEnterMeetInputInfoDialog = null;
        mMeetMemberFullAlertDailog = null;
        if (mLoadAlertDialog != null) {
            mLoadAlertDialog.release();
            mLoadAlertDialog = null;
        }
        mInstance = null;
    }

    /**
     * 设置自定义ApiType
     */
    private void changeRootUrl(int pType) {
        Config config = new Config();
        Field field;
        try {
            // P_API_TYPE is read statically elsewhere, so Field.set writes the shared static
            // value; the Config object only supplies the class.
            field = config.getClass().getDeclaredField("P_API_TYPE");
            field.setAccessible(true);
            field.set(config, pType);
            // Called only after the new type is written, so it sees the changed value. A failure
            // above skips it and leaves the old type in place.
            ApiConfig.changeConditionByStatic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadDialog(Activity activity) {
        // The callback is told first, even when the activity is invalid or the dialog is turned
        // off.
        if (mCallback != null) {
            mCallback.onShowLoad();
        }
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
        if (!mLoadEnable) return;
        // The dialog comes from LoadingAlertDialog.getInstance for this activity, and show is
        // skipped when it is already showing.
        mLoadAlertDialog = LoadingAlertDialog.getInstance(activity);
        if (!mLoadAlertDialog.isShowing())
            mLoadAlertDialog.show();
    }

    private void dismissLoadDialog() {
        // onDismissLoad is sent on every call, even when no dialog was shown.
        if (mCallback != null) {
            mCallback.onDismissLoad();
        }
        if (mLoadAlertDialog != null && mLoadAlertDialog.isShowing())
            mLoadAlertDialog.dismiss();
    }

    private void initPlayer(Context context, int platformType) {
        // 这些平台类型使用IjkPlayer播放
        if (platformType == 101 || platformType == 104 || platformType == 106) {
            // Registers IjkPlayer as decoder plan 1 and makes it the default. Other platform types
            // leave the player library untouched.
            PlayerConfig.addDecoderPlan(new DecoderPlan(1, IjkPlayer.class.getName(), "IjkPlayer"));
            PlayerConfig.setDefaultPlanId(1);
            PlayerConfig.setUseDefaultNetworkEventProducer(true);
            PlayerConfig.playRecord(false);
            // The play record store is capped at 100 entries.
            PlayRecordManager.setRecordConfig(new PlayRecordManager.RecordConfig.Builder()
                    .setMaxRecordCount(100)
                    .build());
            PlayerLibrary.init(context);
        }
    }

    private void initLogSystem() {
        try {
            // Any exception is swallowed, so a logging setup failure does not stop entry into the
            // classroom.
            LogConfigurator.confifure("p");
        } catch (Exception e) {

        }
    }

    private void setMeetMemberFullAlertDialogShow(Activity activity, boolean isShow) {
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;
        if (isShow) {
            // The alert is rebuilt only when it is missing or when its context's hashCode differs
            // from this activity's, so one alert is reused within the same activity.
            if (mMeetMemberFullAlertDailog == null || mMeetMemberFullAlertDailog.getContext().hashCode() != activity.hashCode()) {
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_meet_member_full, null);
                mMeetMemberFullAlertDailog = new AlertDialog.Builder(activity).setView(view).create();
                // The window background is made transparent so that only the inflated layout
                // shows.
                mMeetMemberFullAlertDailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                view.findViewById(R.id.btn_determine).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMeetMemberFullAlertDailog != null && mMeetMemberFullAlertDailog.isShowing()) {
                            mMeetMemberFullAlertDailog.dismiss();
                        }
                    }
                });
            }
            mMeetMemberFullAlertDailog.show();
        } else {
            if (mMeetMemberFullAlertDailog != null) {
                mMeetMemberFullAlertDailog.dismiss();
            }
        }
    }

}
