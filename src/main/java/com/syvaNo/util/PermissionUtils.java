package com.syvaNo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行时权限工具类
 * <p>
 * Permissions are queued with addPermission/permission and asked for with request(activity) in
 * one system dialog. The activity hands its onRequestPermissionsResult to this class (BaseActivity
 * does), which tells the callback, per permission, whether it was granted. Permissions already
 * granted are reported at once without a dialog.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onPermissionGranted(String key);

        void onPermissionDenied(String key);
    }

    private static PermissionUtils instance;

    /**
     * Queued permission -> its request code, in the order added.
     */
    private final Map<String, Integer> pending = new LinkedHashMap<>();
    /**
     * Request codes of the request still waiting for its result.
     */
    private final List<Integer> requestedCodes = new ArrayList<>();
    private PermissionCallback callback;

    private PermissionUtils() {
    }

    public static PermissionUtils getInstance() {
        if (instance == null) {
            synchronized (PermissionUtils.class) {
                if (instance == null) {
                    instance = new PermissionUtils();
                }
            }
        }
        return instance;
    }

    /**
     * The shared instance with an empty queue and no callback, for a new request.
     */
    public static PermissionUtils create() {
        PermissionUtils utils = getInstance();
        utils.pending.clear();
        utils.callback = null;
        return utils;
    }

    public static boolean isGranted(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasPermission(String permission, Context context) {
        return isGranted(permission, context);
    }

    /**
     * Whether the app may draw over other apps; always true before Marshmallow.
     */
    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static boolean hasOverlayPermission(Context context) {
        return canDrawOverlays(context);
    }

    public PermissionUtils addPermission(String permission, int requestCode) {
        pending.put(permission, requestCode);
        return this;
    }

    public PermissionUtils permission(String permission, int requestCode) {
        return addPermission(permission, requestCode);
    }

    public PermissionUtils add(String permission, int requestCode) {
        return addPermission(permission, requestCode);
    }

    public PermissionUtils setCallback(PermissionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Asks for every queued permission not yet granted, under the request code of the first of
     * them. The queue is emptied.
     */
    public void request(Activity activity) {
        List<String> toAsk = new ArrayList<>();
        int requestCode = -1;
        for (Map.Entry<String, Integer> entry : pending.entrySet()) {
            if (isGranted(entry.getKey(), activity)) {
                if (callback != null) {
                    callback.onPermissionGranted(entry.getKey());
                }
            } else {
                if (requestCode == -1) {
                    requestCode = entry.getValue();
                }
                toAsk.add(entry.getKey());
            }
        }
        pending.clear();
        if (toAsk.isEmpty()) {
            return;
        }
        requestedCodes.add(requestCode);
        ActivityCompat.requestPermissions(activity, toAsk.toArray(new String[0]), requestCode);
    }

    /**
     * Returns true when the result belongs to a request made here, after telling the callback.
     */
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
                                              Activity activity) {
        if (!requestedCodes.remove(Integer.valueOf(requestCode))) {
            return false;
        }
        if (callback != null && permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    callback.onPermissionGranted(permissions[i]);
                } else {
                    callback.onPermissionDenied(permissions[i]);
                }
            }
        }
        return true;
    }
}
