/*
 * Shows text toasts from any thread by sending a message to a static handler, which builds a
 * restyled toast from the stored context and cancels the previous toast before showing the new
 * one. setContext must be called first, because until the context is set every show request is
 * dropped without effect. showViewToast is a second path that shows a caller-supplied view and
 * moves itself onto the main looper when it is called from another thread. Both paths share the
 * static toast field, so each new toast replaces whichever one is on screen.
 */
package com.syvaNo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.base.R;

/**
 * @description : 消息提示
 */
public class ToastUtils {

    private static Toast toast;
    private static Context context;
    private static ToastUtils instance;

    @SuppressLint("HandlerLeak")
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    showMessageToast(msg, Toast.LENGTH_SHORT);
                    break;
                case 4:
                    showMessageToast(msg, Toast.LENGTH_LONG);
                    break;
                case 5:
                    showMessageToast(msg, msg.arg1);
                    break;
            }
        }
    };

    private ToastUtils() {
    }

    /**
     * Double-checked lazy creation. The instance holds no state of its own, because the context
     * and the toast are static, so every caller shares them.
     */
    public static ToastUtils getInstance() {
        if (instance == null) {
            synchronized (ToastUtils.class) {
                if (instance == null) {
                    instance = new ToastUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Stored statically and used by every later toast. Calling it again replaces the context for
     * all callers.
     */
    public void setContext(Context context) {
        ToastUtils.context = context;
    }

    public void showToast(String str) {
        showToast(str, Toast.LENGTH_SHORT);
    }

    /**
     * Code 5 carries the duration in arg1. Because of this code, makeToast also raises the toast
     * above its default bottom position.
     */
    public void showToast(String text, int duration) {
        if (handler == null) {
            return;
        }
        Message msg = Message.obtain();
        msg.obj = text;
        msg.arg1 = duration;
        msg.what = 5;
        handler.sendMessage(msg);
    }


    /**
     * Returns null when the context or message is missing or when the text is null or empty. In
     * that case showMessageToast leaves the current toast showing.
     */
    private static Toast makeToast(Message msg, int duration) {
        if (context == null || msg == null) {
            return null;
        }
        Toast newToast = null;
        String msgText = (String) msg.obj;
        if (!TextUtils.isEmpty(msgText)) {
            newToast = Toast.makeText(context, msgText, duration);
            try {
                // Looks up the platform TextView with id "message" inside the default toast view
                // so it can be restyled. Any exception in this block, such as from a null view, is
                // printed, and the toast is still shown unstyled.
                int tvMessageId = context.getResources().getIdentifier("message",
                        "id", "android");
                TextView tvMessage = (TextView) newToast.getView().findViewById(tvMessageId);
                if (tvMessage != null) {
                    tvMessage.setTextColor(Color.WHITE);
                    // Adds 20 dp of padding on the left and right and 10 dp on the top and bottom,
                    // converted to pixels.
                    tvMessage.setPadding(DensityUtil.dp2px(context, 20.0F),
                            DensityUtil.dp2px(context, 10.0F),
                            DensityUtil.dp2px(context, 20.0F),
                            DensityUtil.dp2px(context, 10.0F)
                    );
                }
                newToast.getView().setBackgroundResource(R.drawable.toast_bg_shape);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (msg.what == 5) {
                // Anchors the toast to the bottom, adding 40 dp on top of the toast's own default
                // y offset.
                newToast.setGravity(Gravity.BOTTOM, 0, DensityUtil.dp2px(context, 40.0F) + newToast.getYOffset());
            }
        }
        return newToast;
    }


    /**
     * The previous toast is cancelled only when a new one was built, so an empty text never hides
     * a toast that is already showing.
     */
    private static void showMessageToast(Message msg, int duration) {
        if (context == null) {
            return;
        }
        Toast newToast = makeToast(msg, duration);
        if (newToast != null) {
            if (toast != null) {
                toast.cancel();
            }
            toast = newToast;
            toast.show();
        }
    }


    /**
     * Static, and needs the context that setContext set. When called off the main thread it posts
     * a call to itself on the main looper and returns, so the toast work always runs on the main
     * thread.
     */
    public static void showViewToast(final View v, final CharSequence text, final int length, final int gravity) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showViewToast(v, text, length, gravity);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // makeText supplies a toast whose text view is then replaced by v. The gravity uses zero x
        // and y offsets.
        Toast newToast = Toast.makeText(context, text, length);
        newToast.setView(v);
        newToast.setGravity(gravity, 0, 0);
        newToast.show();
        // Stored so a following call can cancel it.
        toast = newToast;
    }

}
