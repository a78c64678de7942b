package com.dorletro.common.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.syvaNo.util.AppForegroundUtils;

/**
 * Only a tap on a notification leads to an action; registration, message and notification-received
 * broadcasts are accepted and ignored.
 */
public class LksJPushReceiver extends BroadcastReceiver {
    private static final String TAG = "LksJPushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            openNotification(context, bundle);
        }
    }


    private void openNotification(Context context, Bundle bundle) {
        // A tap does nothing while the app is in the foreground; otherwise the launch intent of
        // this package brings the app up.
        // The notification's extras JSON goes to the start screen as its demoapp:// link, which
        // opens the screen the JSON names; a notification with no extra JSON just brings the app up.
        if (!AppForegroundUtils.isAppInForeground()) {
            String extrasJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (!TextUtils.isEmpty(extrasJson)) {
                launchIntent.setData(Uri.parse("demoapp://" + extrasJson));
            }
            context.startActivity(launchIntent);
        }
    }


}
