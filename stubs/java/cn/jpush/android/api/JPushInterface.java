// Stand-in for JPush (cn.jpush.android.api.JPushInterface): keeps the settings it is given (debug mode, alias,
// stopped or not); it delivers no messages, only the results of alias operations to the app's JPushMessageReceiver.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.service.JPushMessageReceiver;

public final class JPushInterface {
    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static boolean sDebugMode;
    private static boolean sInitialized;
    private static boolean sStopped;
    private static String sAlias;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        sInitialized = true;
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return sStopped;
    }

    /** Keeps the alias and sends the result to the app's JPushMessageReceiver. */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        deliverAliasResult(context, sequence);
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
        deliverAliasResult(context, sequence);
    }

    /**
     * As the push service does: the alias left and the operation's sequence go, on the main thread after the call
     * has returned, to every JPushMessageReceiver the app's manifest declares.
     */
    private static void deliverAliasResult(Context context, int sequence) {
        JPushMessage message = new JPushMessage();
        message.setAlias(sAlias);
        message.setSequence(sequence);
        Context app = context.getApplicationContext();
        for (JPushMessageReceiver receiver : messageReceivers(app)) {
            new Handler(Looper.getMainLooper()).post(() -> receiver.onAliasOperatorResult(app, message));
        }
    }

    private static List<JPushMessageReceiver> messageReceivers(Context context) {
        List<JPushMessageReceiver> out = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return out;
            }
            for (ActivityInfo receiver : info.receivers) {
                Class<?> type = Class.forName(receiver.name, false, context.getClassLoader());
                if (JPushMessageReceiver.class.isAssignableFrom(type)) {
                    out.add((JPushMessageReceiver) type.newInstance());
                }
            }
        } catch (Exception e) {
            // No receiver declared or none that can be made: the result reaches no one.
        }
        return out;
    }

    /** The alias last set, or null. */
    public static String getAlias() {
        return sAlias;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    /** 1 when the app's notifications are on, 0 when off. */
    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    /** Opens the system settings page of this app. */
    public static void goToAppNotificationSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
