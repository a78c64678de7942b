/*
 * Runs a live classroom screen on top of an MVP view and presenter. init reads the entry JSON from
 * the launching intent and picks an SDK manager by platform type. Joining the room waits until the
 * window first gains focus. The manager and other components then call the
 * IClassroomGeneralUICallback methods here, which show loading, error, kick-out, squeeze-out,
 * offline and live-end dialogs, turn on orientation tracking and drive an audio-playing animation.
 * The shared CallbackManager singleton gets this activity in onCreate and is released in
 * onDestroy; intent, broadcast and touch helpers round it out.
 */
package com.dorletro.platform.activity.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.platform.R;
import com.dorletro.platform.activity.ClassroomActivity;
import com.dorletro.platform.activity.ClassroomTableActivity;
import com.dorletro.platform.callback.IClassroomGeneralUICallback;
import com.dorletro.platform.callback.IClassroomSDKManagerCallback;
import com.dorletro.platform.callback.INetWorkStateCallback;
import com.dorletro.platform.config.ResConfig;
import com.dorletro.platform.dialog.KickOutDialog;
import com.dorletro.platform.dialog.LoadingDialog;
import com.dorletro.platform.dialog.NetWorkStatusTipsDialog;
import com.dorletro.platform.dialog.NoWifiTipDialog;
import com.dorletro.platform.dialog.OffLineDialog;
import com.dorletro.platform.listener.ClassroomUserClickListener;
import com.dorletro.platform.model.ArrangeCourseInfo;
import com.dorletro.platform.model.ClassroomEnterModel;
import com.dorletro.platform.model.PlatformActionEnum;
import com.dorletro.platform.mvp.presenter.BasePresenterImpl;
import com.dorletro.platform.mvp.view.BaseView;
import com.dorletro.platform.platform.bokecc.BokeCCManager;
import com.dorletro.platform.platform.gensee.GenseeManager;
import com.dorletro.platform.platform.publics.CallbackManager;
import com.dorletro.platform.platform.txCloud.TXCloudManager;
import com.dorletro.platform.receiver.NetWorkStateReceiver;
import com.dorletro.platform.utils.CLOrientationDetector;
import com.dorletro.platform.utils.LoggerUtils;
import com.dorletro.platform.view.MoveWindowView;
import com.dorletro.platform.view.SendMessageLinearLayout;
import com.syvaNo.json.GsonProvider;
import com.syvaNo.dialog.ConfirmDialog;
import com.syvaNo.util.KeyboardUtil;
import com.syvaNo.util.Logger;
import com.syvaNo.util.DeviceInfo;
import com.syvaNo.util.ThreadUtils;
import com.syvaNo.util.ToastUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends MVPBaseActivity<V, T>
        implements IClassroomGeneralUICallback, INetWorkStateCallback {
    /**
     * Set in onCreate to the simple name of the concrete subclass, so each screen logs under its
     * own name.
     */
    public String TAG;
    /**
     * Parsed from the "SDKInitParams" extra in init. It stays null when that extra is missing or
     * not valid JSON, so every reader checks it for null.
     */
    public ClassroomEnterModel mClassroomEnterModel;

    private Context mContext;
    private Intent mIntent = null;
    private LoadingDialog mLoadingDialog;
    private NetWorkStateReceiver mNetWorkStateReceiver;
    private NoWifiTipDialog mNoWifiTipDialog;
    private NetWorkStatusTipsDialog mNetWorkStatusTipsDialog;
    private OffLineDialog mOffLineDialog;
    private ConfirmDialog mSqueezeOutDialog;
    private AlertDialog mLiveEndAlertDialog;
    private KickOutDialog mKickOutDialog;
    /**
     * Lets onWindowFocusChanged start the SDK only once. Later focus changes, such as after a
     * dialog closes, do not join the room again.
     */
    private boolean mFirstJoin = true;
    private String mSDKInitParams;
    private ArrangeCourseInfo mArrangeCourseInfo;
    public IClassroomSDKManagerCallback mIClassroomSDKManagerCallback;
    /**
     * Set by onPause and cleared by onResume. onActivityResume therefore reaches the SDK only
     * after a real pause, not on the first resume after creation.
     */
    private boolean isPause;
    /**
     * Created lazily by onCoursewareViewAdded or onLiveStart and shared by both. onLockScreen has
     * no effect until one of them has created it.
     */
    public CLOrientationDetector mCLOrientationDetector;

    //播放音视频gif
    private RelativeLayout gifRelativeLayout;
    private ImageView iv_gif;
    private AnimationDrawable mAnimationDrawable;
    /**
     * Holds the stub that gets inflated on the first onAudioPlaying call that shows the animation.
     * After inflation the stub leaves the hierarchy, so gifRelativeLayout, not the stub, tells
     * whether inflation happened.
     */
    private ViewStub mViewStub;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            // finish() only marks the activity to close. The rest of onCreate still runs on a
            // restored instance.
            finish();
        }

        //设置该activity支持透明主题
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mContext = this;
        TAG = getClass().getSimpleName();
        // A subclass hook; the default returns true, so screens are fullscreen unless a subclass
        // overrides it.
        if (setHiddenNotificationBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // A layout id of 0 skips setContentView, for subclasses that build their views another
        // way. init runs afterwards, so the views already exist.
        if (0 != getLayoutId()) {
            setContentView(getLayoutId());
        }
        // Passes this activity to the shared CallbackManager before init creates the SDK manager.
        // onDestroy undoes this with release().
        CallbackManager.getInstance().setCallback(this);
        init();
    }

    public abstract int getLayoutId();

    public boolean setHiddenNotificationBar() {
        return true;
    }

    public void init() {
        // Gson returns null for a null string, so a missing extra leaves mClassroomEnterModel null
        // rather than throwing.
        mSDKInitParams = getIntent().getStringExtra("SDKInitParams");
        String sClassroomInfo = getIntent().getStringExtra("ClassroomInfo");
        int platformType = getIntent().getIntExtra("MplatformType", -1);
        try {
            mClassroomEnterModel = GsonProvider.getGson().fromJson(mSDKInitParams, ClassroomEnterModel.class);
            // Room info is only filled from the separate "ClassroomInfo" extra when the main JSON
            // lacked it. An Info already present in "SDKInitParams" wins.
            if (mClassroomEnterModel != null && mClassroomEnterModel.Info == null
                    && !TextUtils.isEmpty(sClassroomInfo)) {
                mArrangeCourseInfo = GsonProvider.getGson().fromJson(sClassroomInfo, ArrangeCourseInfo.class);
                mClassroomEnterModel.Info = mArrangeCourseInfo;
            }
        } catch (Exception e) {
            LoggerUtils.d("BaseActivity init gson e = " + e.getMessage());
        }

        // The type defaults to -1 when the extra is absent. Any value not listed here leaves
        // mIClassroomSDKManagerCallback null, and onWindowFocusChanged then reports the
        // unsupported-platform error.
        switch (platformType) {
            case 106:
                mIClassroomSDKManagerCallback = new BokeCCManager(this);
                break;
            case 101:
            case 104:
                mIClassroomSDKManagerCallback = new GenseeManager(this);
                break;
            case 108:
                mIClassroomSDKManagerCallback = new TXCloudManager(this);
                break;
        }
    }

    @Override
    public void onJoinRoomSuccess() {
        if (CallbackManager.getInstance().courseCallback != null) {
            CallbackManager.getInstance().courseCallback.onAddCoursewareView();
            if (CallbackManager.getInstance().SDKManagerCallback != null
                    && !CallbackManager.getInstance().SDKManagerCallback.onGetLiveStatus()
                    && mClassroomEnterModel != null && mClassroomEnterModel.ClassSetting != null
                    && mClassroomEnterModel.ClassSetting.IsHasImageAD
                    && mClassroomEnterModel.ClassSetting.ADConfig != null
                    && mClassroomEnterModel.ClassSetting.ADConfig.Resource != null) {
                List<String> listAd;
                // 根据设备类型获取广告数据
                if (DeviceInfo.isTablet(mContext)) {
                    listAd = mClassroomEnterModel.ClassSetting.ADConfig.Resource.Apad;
                } else {
                    listAd = mClassroomEnterModel.ClassSetting.ADConfig.Resource.Android;
                }
                if (listAd != null && listAd.size() > 0) {
                    CallbackManager.getInstance().courseCallback.onAction(PlatformActionEnum.SHOW_AD, listAd);
                }
            }
        }
        // Passes the IsRefreshUserList setting to the classmate list, so automatic sorting follows
        // the room configuration.
        if (CallbackManager.getInstance().classmateCallback != null && mClassroomEnterModel != null
                && mClassroomEnterModel.ClassSetting != null) {
            CallbackManager.getInstance().classmateCallback.onSetAutoSortEnable(mClassroomEnterModel.ClassSetting.IsRefreshUserList);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && mFirstJoin) {
            mFirstJoin = false;
            if (mIClassroomSDKManagerCallback != null) {
                CallbackManager.getInstance().setCallback(mIClassroomSDKManagerCallback);
                mIClassroomSDKManagerCallback.init(mClassroomEnterModel);
                if (mIClassroomSDKManagerCallback != null) {
                    mIClassroomSDKManagerCallback.onCheckNetStatusAndJoinRoom();
                }
            } else {
                // Reached when init matched no platform type. The error goes through the
                // four-argument onError with tips shown.
                onError(-1, -1,
                        getResources().getString(R.string.platformType_empty_or_not_support), true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(mNetWorkStateReceiver);
        } catch (Exception e) {
            Logger.d("");
        }
        // The SDK manager and the loading dialog are released before the CallbackManager and the
        // super call, while their callbacks can still reach this activity.
        if (mIClassroomSDKManagerCallback != null) {
            mIClassroomSDKManagerCallback.onActivityDestroy();
        }
        if (mLoadingDialog != null) {
            mLoadingDialog.release();
            mLoadingDialog = null;
        }
        ClassroomUserClickListener.getInstance().onRelease();
        CallbackManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onError(int errorType, int errorCode, boolean needShowTips) {
        switch (errorType) {
            case -3:
                onError(errorType, errorCode, getString(R.string.no_interet), needShowTips);
                break;
            case -4:
                onError(errorType, errorCode, getString(R.string.data_error), needShowTips);
                break;
            case -2:
                if (mNoWifiTipDialog == null) {
                    mNoWifiTipDialog = new NoWifiTipDialog(this);
                }
                mNoWifiTipDialog.show(getSupportFragmentManager());
                break;
            default:
                onError(errorType, errorCode, "", needShowTips);
                break;
        }
    }

    @Override
    public void onCoursewareViewAdded() {
        if (!(getContext() instanceof ClassroomTableActivity)) {
            if (mIClassroomSDKManagerCallback != null &&
                    mIClassroomSDKManagerCallback.onGetLiveStatus()) {
                if (mCLOrientationDetector == null) {
                    mCLOrientationDetector = new CLOrientationDetector(this);
                }
                // SCREEN_ORIENTATION_USER lets the screen follow the device's rotation under the
                // user's settings. The detector then tracks further turns, and onLockScreen can
                // freeze it.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                mCLOrientationDetector.enable();
            }
        }
    }

    @Override
    public int onGetCurrentTab() {
        return 0;
    }

    @Override
    public void onLockScreen(boolean isLock) {
        if (mCLOrientationDetector != null) {
            mCLOrientationDetector.setIsLock(isLock);
        }
    }

    @Override
    public void onShowLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog == null) {
                    mLoadingDialog = LoadingDialog.getInstance();
                }
                mLoadingDialog.show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void onFinishLoading() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onLeaveRoomResult(boolean isSuccess, String reason) {
        // 关闭课堂界面
        finish();
    }

    @Override
    public void onKickOut() {
        if (mKickOutDialog == null) {
            mKickOutDialog = new KickOutDialog(this);
        }
        mKickOutDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onSqueezeOut() {
        if (mSqueezeOutDialog == null) {
            mSqueezeOutDialog = new ConfirmDialog.Builder()
                    .title(mContext.getResources().getString(R.string.tip))
                    .content(mContext.getResources().getString(R.string.account_is_logged_in_on_other_devices))
                    .showCancel(false)
                    .confimText(mContext.getResources().getString(R.string.i_konw))
                    .confimBtnColor(mContext.getResources().getColor(R.color.color_main))
                    .listener(new ConfirmDialog.OnConfirmListener() {
                        @Override
                        public void onDialogCancel() {
                            mSqueezeOutDialog.dismiss();
                        }

                        @Override
                        public void onDialogConfirm() {
                            mSqueezeOutDialog.dismiss();
                            if (mIClassroomSDKManagerCallback != null) {
                                mIClassroomSDKManagerCallback.onLeaveRoom();
                            }
                        }
                    })
                    .build();
            mSqueezeOutDialog.setCancelable(false);
            mSqueezeOutDialog.setIsCanceledOnTouchOutside(false);
        }
        mSqueezeOutDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onOffLine() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initOffLineDialog();
                if (!mOffLineDialog.isShowing()) {
                    mOffLineDialog.show(getSupportFragmentManager());
                }
            }
        });
    }

    @Override
    public void onLiveEnd() {
        showLiveEndDialog();
    }

    @Override
    public void onLiveStart() {
        registerNetWorkstatusReceiver();
        if (getContext() instanceof ClassroomActivity) {
            if (mCLOrientationDetector == null) {
                mCLOrientationDetector = new CLOrientationDetector(this);
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            mCLOrientationDetector.enable();
        }
    }

    @Override
    public void onNoNetWork() {
    }

    @Override
    public void onWifiConnected(boolean isConnected) {
        if (null != mNetWorkStatusTipsDialog) {
            mNetWorkStatusTipsDialog.setNetWorkStatus(
                    isConnected ? mNetWorkStatusTipsDialog.WIFI : mNetWorkStatusTipsDialog.NO_WIFI, getSupportFragmentManager());
        }
    }

    public void onAudioPlaying(final boolean isPlaying) {
        // Stopping before the animation was ever inflated returns at once, so the stub is never
        // inflated just to be hidden.
        if (!isPlaying && iv_gif == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first showing call inflates the stub and, when the UI model supplies a frame
                // resource other than -1, uses it as the image background.
                if (gifRelativeLayout == null) {
                    mViewStub = (ViewStub) findViewById(R.id.vs_gif);
                    gifRelativeLayout = (RelativeLayout) mViewStub.inflate();
                    iv_gif = (ImageView) gifRelativeLayout.findViewById(R.id.iv_gif);
                    if (ResConfig.getInstance().platformUIModel != null) {
                        if (-1 != ResConfig.getInstance().platformUIModel.audioPlayingFrameResId) {
                            iv_gif.setBackgroundResource(ResConfig.getInstance().platformUIModel.audioPlayingFrameResId);
                        }
                    }
                }

                if (isPlaying) {
                    if (mAnimationDrawable == null) {
                        // Assumes the background is an AnimationDrawable, that is, a frame
                        // animation. It is fetched once and cached for later start and stop calls.
                        mAnimationDrawable = (AnimationDrawable) iv_gif.getBackground();
                    }
                    mAnimationDrawable.start();

                    // Visibility is set only after this check, so the toast appears only when
                    // going from hidden to shown. Two true calls in a row give one toast; a false
                    // between them gives two.
                    if (gifRelativeLayout.getVisibility() != View.VISIBLE) {
                        ToastUtils.getInstance().showToast(getResources().getString(R.string.playing_audio));
                    }
                } else {
                    if (mAnimationDrawable != null) {
                        mAnimationDrawable.stop();
                    }
                }
                gifRelativeLayout.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initNetWorkStatusTipsDialog() {
        mNetWorkStatusTipsDialog = new NetWorkStatusTipsDialog(this);
    }

    private void initOffLineDialog() {
        if (mOffLineDialog == null) {
            mOffLineDialog = new OffLineDialog(this);
        }
    }

    /**
     * 直播结束弹窗
     */
    private void showLiveEndDialog() {
        // A dialog cannot be shown once the activity is finishing or destroyed, so a late live-end
        // event is dropped.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (mLiveEndAlertDialog == null) {
            mLiveEndAlertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.teacher_finish_classroom)
                    .setPositiveButton(getString(R.string.determine), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaves through the SDK manager held by CallbackManager, not this
                            // activity's own field. Nothing happens if that callback is null.
                            mLiveEndAlertDialog.dismiss();

                            //点击直播结束弹窗确认
                            if (null != CallbackManager.getInstance().SDKManagerCallback) {
                                CallbackManager.getInstance().SDKManagerCallback.onLeaveRoom();
                            }
                        }
                    }).create();
            mLiveEndAlertDialog.setCanceledOnTouchOutside(false);
            mLiveEndAlertDialog.setCancelable(false);
        }
        mLiveEndAlertDialog.show();
    }

    private void registerNetWorkstatusReceiver() {
        // The null check keeps repeated onLiveStart calls from registering more than once. The
        // tips dialog is created first, so onWifiConnected has a dialog as soon as broadcasts
        // arrive.
        if (mNetWorkStateReceiver == null) {
            initNetWorkStatusTipsDialog();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            mNetWorkStateReceiver = new NetWorkStateReceiver(this);
            registerReceiver(mNetWorkStateReceiver, filter);
        }
    }

    /**
     * Stores the new intent in mIntent, which putExtra and the startActivity overloads then read.
     * A null class returns null.
     */
    public Intent initIntent(Class<? extends Activity> cls) {
        if (cls == null) {
            return null;
        }
        mIntent = new Intent(mContext, cls);
        return mIntent;
    }

    public void startActivity(Class<? extends Activity> cls) {
        initIntent(cls);
        if (null != mIntent) {
            startActivity(mIntent);
        }
    }

    public void startActivity(Class<? extends Activity> cls, String key, Object value) {
        initIntent(cls);
        putExtra(key, value);
        startActivity(mIntent);
    }

    public void startActivityHasObjectValue(Class<? extends Activity> cls, String key, Object value) {
        initIntent(cls);
        putExtra(key, value);
        startActivity(mIntent);
    }

    public Object getIntentValue(Intent intent, String key) {
        if (intent != null && intent.getExtras() != null) {
            return intent.getExtras().get(key);
        }
        return null;
    }

    public void putExtra(String key, Object value) {
        // Does nothing when no intent has been prepared or the key or value is null. Values of
        // types not matched below are not added.
        if (mIntent == null || key == null || value == null) {
            return;
        }
        if (value instanceof Integer) {
            mIntent.putExtra(key, (Integer) value);
        } else if (value instanceof String) {
            mIntent.putExtra(key, (String) value);
        } else if (value instanceof Serializable) {
            mIntent.putExtra(key, (Serializable) value);
        } else if (value instanceof Boolean) {
            mIntent.putExtra(key, (Boolean) value);
        } else if (value instanceof Long) {
            mIntent.putExtra(key, (Long) value);
        } else if (value instanceof Double) {
            mIntent.putExtra(key, (Double) value);
        }
    }

    /**
     * The activity is started only when the bundle is non-null. A null bundle means no navigation.
     */
    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {

        initIntent(cls);
        if (mIntent != null && bundle != null) {
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }
    }

    public void startActivity(Class<? extends Activity> cls, String key, Serializable serializable) {

        initIntent(cls);
        if (mIntent != null) {
            mIntent.putExtra(key, serializable);
            startActivity(mIntent);
        }
    }

    public void setErrorVisibility(TextView tv, int visibility, int resId) {
        tv.setVisibility(visibility);
        tv.setText(resId);
    }

    /**
     * 从Bundle获取String
     */
    public String getStringByBundle(Intent intent, String key) {
        // Returns "" only when there is no intent or no extras. A key that is absent from existing
        // extras gives null from getString.
        if (null == intent || null == intent.getExtras()) {
            return "";
        }
        return intent.getExtras().getString(key);
    }

    /**
     * 向一个Filter添加多个action
     */
    private IntentFilter initIntentFilter(String... actions) {
        // An empty action list gives a null filter, not an empty one.
        if (actions != null && actions.length > 0) {
            IntentFilter myIntentFilter = new IntentFilter();
            for (String action : actions) {
                myIntentFilter.addAction(action);
            }
            return myIntentFilter;
        }
        return null;
    }

    public void registerReceiver(BroadcastReceiver receiver, String action) {
        registerReceiver(receiver, initIntentFilter(action));
    }

    /**
     * Each list entry becomes one action on a single filter. An empty list gives a null filter, as
     * initIntentFilter does.
     */
    public void registerReceiver(BroadcastReceiver receiver, List<String> list) {
        registerReceiver(receiver, initIntentFilter(list.toArray(new String[0])));
    }

    public void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    public void sendBroadcast(String action, String key, CharSequence text) {
        Intent intent = new Intent(action);
        intent.putExtra(key, text);
        sendBroadcast(intent);
    }

    public void sendBroadcast(String action, Map map) {
        // A null or empty map sends no broadcast. Keys are treated as Strings, and values of types
        // not matched below are not added.
        if (map != null && map.size() > 0) {
            Intent intent = new Intent();
            intent.setAction(action);
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = (Map.Entry<String, Object>) iter.next();
                if (entry.getValue() instanceof Integer) {
                    intent.putExtra(entry.getKey(), (Integer) entry.getValue());
                } else if (entry.getValue() instanceof String) {
                    intent.putExtra(entry.getKey(), (String) entry.getValue());
                } else if (entry.getValue() instanceof Serializable) {
                    intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                } else if (entry.getValue() instanceof Boolean) {
                    intent.putExtra(entry.getKey(), (Boolean) entry.getValue());
                } else if (entry.getValue() instanceof Long) {
                    intent.putExtra(entry.getKey(), (Long) entry.getValue());
                } else if (entry.getValue() instanceof Double) {
                    intent.putExtra(entry.getKey(), (Double) entry.getValue());
                }
            }
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        if (mIClassroomSDKManagerCallback != null) {
            mIClassroomSDKManagerCallback.onActivityPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIClassroomSDKManagerCallback != null && isPause) {
            mIClassroomSDKManagerCallback.onActivityResume();
        }
        isPause = false;
    }


    /**
     * Tab切换后，如果是屏幕共享，则相应处理
     */
    public void onTabPageSelected(int position) {
        if (null != mIClassroomSDKManagerCallback) {
            if (mIClassroomSDKManagerCallback.onGetCurrentIsScreenShare()) {
                int screenOrientation = this.getResources().getConfiguration().orientation;
                if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (CallbackManager.getInstance().courseCallback != null) {
                        CallbackManager.getInstance().courseCallback.onSetScreenShareStatus
                                (!(position != 0));
                    }

                }
            }
        }
    }

    /**
     * Detaches the view from its current parent, so it can be added to another container. A view
     * that still has a parent cannot be added elsewhere.
     */
    public void parentRemoveView(View view) {
        Logger.d("remoteVideoView parentRemoveView");
        if (null != view) {
            ViewParent viewParent = view.getParent();
            if (null != viewParent) {
                ViewGroup parent = (ViewGroup) viewParent;
                parent.removeView(view);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewGroup viewGroup = onGetMoveVideoViewGroup();
        // For the floating video window, a tap on the visible close button in
        // ClassroomTableActivity removes the local view and turns off the camera.
        if (viewGroup != null && viewGroup instanceof MoveWindowView) {
            View tvLocalVideoViewClose = viewGroup.findViewById(R.id.tv_close);
            if (null != tvLocalVideoViewClose) {
                if (isClickEt(tvLocalVideoViewClose, ev)) {
                    if (tvLocalVideoViewClose.getVisibility() == View.VISIBLE) {
                        if (getContext() instanceof ClassroomTableActivity) {
                            onRemoveLocalView();
                            if (mIClassroomSDKManagerCallback != null) {
                                mIClassroomSDKManagerCallback.onSetCameraEnable(false);

                            }
                        }
                    }
                }

                // A tap inside the window that is not on a visible close button counts as a click
                // on the window itself.
                if (isClickEt(viewGroup, ev)) {
                    if (((tvLocalVideoViewClose.getVisibility() == View.GONE)
                            || (!isClickEt(tvLocalVideoViewClose, ev)))) {
                        ((MoveWindowView) viewGroup).onClick();
                    }
                }

            }
        }
        if (CallbackManager.getInstance().chatCallback != null) {

            SendMessageLinearLayout sendMessageLayout = (SendMessageLinearLayout) CallbackManager.getInstance().chatCallback.onGetSendMessageLinearLayout();
            View etContent = sendMessageLayout.getEmojiArea();
            // A tap outside the send-message layout hides the soft keyboard. A tap outside both
            // the layout and its emoji area also closes the emoji panel.
            if (!isClickEt(sendMessageLayout, ev)) {
                KeyboardUtil.hideSoftInput(this);
            }
            if (!isClickEt(sendMessageLayout, ev)
                    && !isClickEt(etContent, ev) && sendMessageLayout != null) {
                sendMessageLayout.closeEmojiArea();

            }
        }
        // Always passed on to super, so the handling above never swallows the event and child
        // views still get it.
        return super.dispatchTouchEvent(ev);
    }

    public boolean isClickEt(View etView, MotionEvent ev) {
        if (null != etView) {
            int[] location = {0, 0};
            // getLocationInWindow gives the view's top-left in window coordinates, the same space
            // as the activity-level touch point.
            etView.getLocationInWindow(location);
            int left = location[0], top = location[1],
                    bottom = top + etView.getHeight(),
                    right = left + etView.getWidth();
            // Bounds are exclusive. For a view at left 100, top 200, width 50, height 40, only x
            // strictly between 100 and 150 and y strictly between 200 and 240 count, so a touch at
            // x = 100 is outside.
            return ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom;
        }
        return false;
    }

    /**
     * The text the courseware page shows for a room error. Error codes not listed below give an
     * empty message. Codes -1 and -4 share one text that includes subCode and the error string.
     */
    protected String roomErrorMessage(int errorCode, int subCode, String error) {
        String message = "";
        switch (errorCode) {
            case -3:
                message = getString(R.string.no_interet);
                break;
            case -4:
            case -1:
                // For example, subCode 12 and error "timeout" give the join-failed text followed
                // by " 12 timeout".
                message = getString(R.string.room_join_failed) + " " + subCode + " " + error;
                break;
            case -5:
                message = getResources().getString(R.string.sorry_already_disconnect);
                break;
            case -6:
                message = getString(R.string.sorry_support_version_the_above);
                break;
        }
        return message;
    }
}
