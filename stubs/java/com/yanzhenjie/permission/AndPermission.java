// Stand-in for AndPermission (com.yanzhenjie.permission): AndPermission.with(context).runtime().permission(...)
// .onGranted(..).onDenied(..).start() asks the Activity for the permissions (through the RxPermissions stand-in's
// view-less fragment) and reports the granted or the denied ones.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndPermission {
    private static final String TAG = "AndPermission";

    private AndPermission() {
    }

    public static Options with(Context context) {
        return new Options(context);
    }

    public static Options with(Fragment fragment) {
        return new Options(fragment.getActivity());
    }

    public static Options with(Activity activity) {
        return new Options(activity);
    }

    public static final class Options {
        private final Context context;

        Options(Context context) {
            this.context = context;
        }

        public RuntimeOption runtime() {
            return new RuntimeOption(context);
        }
    }

    public static final class RuntimeOption {
        private final Context context;

        RuntimeOption(Context context) {
            this.context = context;
        }

        public PermissionRequest permission(String... permissions) {
            return new PermissionRequest(context, permissions);
        }
    }

    public static final class PermissionRequest {
        private final Context context;
        private final String[] permissions;
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        PermissionRequest(Context context, String[] permissions) {
            this.context = context;
            this.permissions = permissions == null ? new String[0] : permissions;
        }

        public PermissionRequest onGranted(Action<List<String>> granted) {
            this.granted = granted;
            return this;
        }

        public PermissionRequest onDenied(Action<List<String>> denied) {
            this.denied = denied;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null
                        && ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                report(true, Arrays.asList(permissions));
                return;
            }
            FragmentActivity activity = findActivity(context);
            // When no FragmentActivity is found among the context's base contexts, this stub
            // reports the missing permissions as denied without asking the user. AndPermission
            // instead asks through a permission activity of its own, so it can ask from any
            // Context.
            if (activity == null) {
                Log.w(TAG, "no FragmentActivity to ask for " + missing);
                report(false, missing);
                return;
            }
            final List<String> refused = new ArrayList<>();
            new RxPermissions(activity).requestEach(missing.toArray(new String[0])).subscribe(
                    (Permission p) -> {
                        if (!p.granted) {
                            refused.add(p.name);
                        }
                    },
                    e -> report(false, Arrays.asList(permissions)),
                    () -> {
                        if (refused.isEmpty()) {
                            report(true, Arrays.asList(permissions));
                        } else {
                            report(false, refused);
                        }
                    });
        }

        private void report(boolean ok, List<String> list) {
            Action<List<String>> action = ok ? granted : denied;
            if (action != null) {
                action.onAction(list);
            }
        }

        private static FragmentActivity findActivity(Context context) {
            Context c = context;
            while (c instanceof ContextWrapper) {
                if (c instanceof FragmentActivity) {
                    return (FragmentActivity) c;
                }
                c = ((ContextWrapper) c).getBaseContext();
            }
            return null;
        }
    }
}
