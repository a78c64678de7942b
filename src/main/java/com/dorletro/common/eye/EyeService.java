/*
 * Tints the whole screen by laying a full-screen, translucent, non-touchable view of one color
 * over other apps. onStartCommand reads an int "color" extra, defaulting to white, and passes it
 * to createOverlays, then subscribes to EventBus. Later EyeColorEvent posts recolor the same view
 * on the main thread. mWindowManager and mView are shared by overlay creation, recoloring and
 * onDestroy, which removes the view and unsubscribes.
 */
package com.dorletro.common.eye;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.dorletro.LksApplication;
import com.syvaNo.base.BaseApplication;
import com.syvaNo.util.PermissionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EyeService extends Service {
    private WindowManager mWindowManager;
    private View mView;
    /**
     * Color from the last start intent; white means no overlay is wanted.
     */
    private int  color = Color.WHITE;

    /**
     * 需要SYSTEM_ALERT_WINDOW权限
     */
    private boolean createOverlays(int color) {
        // Returns false at once if the application instance is not available.
        BaseApplication syvaNoApplication = LksApplication.getInstance();
        if (syvaNoApplication == null) {
            return false;
        }
        // White requests skip all overlay work and fall through to return false.
        if (color != Color.WHITE) {
            // The overlay permission is checked only on Android 6.0 and later; without it the
            // method returns false and adds nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检查悬浮窗权限是否打开
                boolean isPermissions = PermissionUtils.canDrawOverlays(LksApplication.getInstance());
                if (!isPermissions) {
                    return false;
                }
            }
            try {
                //新建悬浮窗控件
                if (mWindowManager != null && mView != null) {
                    mWindowManager.removeView(mView);
                }
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // Android 8.0 and later need TYPE_APPLICATION_OVERLAY for windows over other apps;
                // older versions use TYPE_SYSTEM_OVERLAY.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
                }
                params.format = PixelFormat.TRANSLUCENT;
                Display defaultDisplay = mWindowManager.getDefaultDisplay();
                Point point = new Point();
                // getRealSize measures the full display including system bars, so the tint covers
                // the whole screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    defaultDisplay.getRealSize(point);
                }
                params.width = point.x;
                params.height = point.y;
                // Not focusable and not touchable, so every key and touch goes to the apps
                // underneath the tint.
                params.flags =
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                                WindowManager.LayoutParams.FLAG_FULLSCREEN;

                mView = new View(LksApplication.getInstance());
                mView.setBackgroundColor(color);
                mWindowManager.addView(mView, params);
                return true;
            } catch (Exception e) {
                // On any failure, such as addView being refused, mView is cleared so onColorChange
                // and onDestroy leave it alone.
                mView = null;
            }
        }
        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onColorChange(EyeColorEvent eyeColorEvent) {
        if (eyeColorEvent == null) {
            return;
        }
        // Builds the ARGB color from the event's four parts; a lower alpha gives a lighter tint.
        // Only the view changes, not the color field.
        int color = Color.argb(eyeColorEvent.getAlpha(), eyeColorEvent.getRed(), eyeColorEvent.getGreen(), eyeColorEvent.getBlue());
        if (mView != null) {
            mView.setBackgroundColor(color);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips overlay creation but still subscribes below.
        if (intent != null) {
            color = intent.getIntExtra("color", Color.WHITE);
            createOverlays(color);
        }
        // onStartCommand runs on every start, and EventBus throws when one subscriber registers
        // twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mWindowManager != null && mView != null) {
            mWindowManager.removeView(mView);
        }
        mWindowManager = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
