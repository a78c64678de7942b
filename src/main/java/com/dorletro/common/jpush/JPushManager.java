package com.dorletro.common.jpush;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.syvaNo.base.AppConfig;
import com.syvaNo.util.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up push and keeps the push alias (the user id) of this device. Alias results come back
 * through LksJPushMessageReceiver as JPushCallbackEvent and are handed to the callback.
 */
public class JPushManager {

    private static final int ACTION_SET_ALIAS = 1;
    private static final int ACTION_DELETE_ALIAS = 2;

    private static final JPushManager instance = new JPushManager();

    private Context context;
    private Callback callback;
    private int sequence = 0;
    /**
     * Operation and requested alias of each sequence number still waiting for its result.
     */
    private final Map<Integer, Integer> pendingActions = new HashMap<>();
    private final Map<Integer, String> pendingAliases = new HashMap<>();

    public static JPushManager getInstance() {
        return instance;
    }

    private JPushManager() {
    }

    /**
     * Starts push for the app; debug logging is on for every build type except "release".
     */
    public void setupPush(Context context) {
        this.context = context.getApplicationContext();
        JPushInterface.setDebugMode(!"release".equals(AppConfig.buildType));
        JPushInterface.init(this.context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Binds this device to the alias, so pushes for that user reach it. Ignored before setupPush or
     * for an empty alias.
     */
    public void setAlias(String alias) {
        if (context == null || TextUtils.isEmpty(alias)) {
            return;
        }
        int seq = nextSequence(ACTION_SET_ALIAS, alias);
        JPushInterface.setAlias(context, seq, alias);
    }

    /**
     * Removes this device's alias. Ignored before setupPush.
     */
    public void deleteAlias() {
        if (context == null) {
            return;
        }
        int seq = nextSequence(ACTION_DELETE_ALIAS, null);
        JPushInterface.deleteAlias(context, seq);
    }

    /**
     * Whether the system lets this app show notifications.
     */
    public boolean isNotificationEnabled() {
        if (context == null) {
            return false;
        }
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the system screen where the user can allow this app's notifications.
     */
    public void openNotifySetting() {
        if (context == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private synchronized int nextSequence(int action, String alias) {
        sequence++;
        pendingActions.put(sequence, action);
        pendingAliases.put(sequence, alias);
        return sequence;
    }

    /**
     * A set succeeded when the alias came back as requested; a delete when no alias is left. A
     * successful set is remembered under "setAlias" in the "setting" preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAliasResult(JPushCallbackEvent event) {
        Integer action;
        String requested;
        synchronized (this) {
            action = pendingActions.remove(event.getSequence());
            requested = pendingAliases.remove(event.getSequence());
        }
        if (action == null) {
            return;
        }
        if (action == ACTION_SET_ALIAS) {
            boolean success = !TextUtils.isEmpty(event.getAlias()) && event.getAlias().equals(requested);
            if (success) {
                SpUtils.getInstance("setting").put("setAlias", true);
            }
            if (callback != null) {
                callback.setAliasResult(success);
            }
        } else if (action == ACTION_DELETE_ALIAS) {
            if (callback != null) {
                callback.deleteAliasResult(TextUtils.isEmpty(event.getAlias()));
            }
        }
    }

    public interface Callback {
        void deleteAliasResult(boolean success);

        void setAliasResult(boolean success);

        void getAliasResult(String alias);
    }
}
