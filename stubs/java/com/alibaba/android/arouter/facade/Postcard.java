// Stand-in for ARouter (com.alibaba.android.arouter): one navigation request, to the Activity mapped to a path.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;

public final class Postcard {
    private final String path;

    public Postcard(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public Object navigation() {
        return navigation(null);
    }

    /** Starts the Activity mapped to the path. An unknown path, or no context, is logged and nothing opens. */
    public Object navigation(Context context) {
        Context ctx = context != null ? context : ARouter.getInstance().getContext();
        Class<?> target = ARouter.getInstance().find(path);
        if (target == null || ctx == null) {
            Log.w("ARouter", "There is no route matched the path [" + path + "]");
            return null;
        }
        Intent intent = new Intent(ctx, target);
        if (!(ctx instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
        return null;
    }
}
