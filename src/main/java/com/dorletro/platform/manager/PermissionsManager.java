/*
 * Wraps RxPermissions to request runtime permissions for a FragmentActivity and report the outcome
 * through OnCheckPermissionsCallback. The permissions and the callback are stored as fields, set
 * by a constructor or by checkPermission, and check() then picks a path. A dying activity reports
 * failure, devices before Marshmallow report success at once, several permissions are requested
 * together as one Boolean, and a single permission is requested on its own so that a permanent
 * denial can be told apart. Whenever a result is reported, onDo fires first. release clears the
 * stored permissions, context and callback.
 */
package com.dorletro.platform.manager;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.dorletro.platform.R;
import com.syvaNo.util.Logger;
import com.syvaNo.util.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class PermissionsManager extends RxPermissions {
    private String[] mPermissions;
    private Context mContext;
    private OnCheckPermissionsCallback mOnCheckPermissionsCallback;

    /**
     * If a null activity is passed, mContext stays null, and check() then reports failure as it
     * does for a destroyed activity.
     */
    public PermissionsManager(@NonNull FragmentActivity context) {
        super(context);
        if (context != null) {
            mContext = context;
        }
    }

    /**
     * After release, check() takes the null-context path but, with the callback also cleared,
     * notifies nobody until checkPermission supplies a new callback.
     */
    public void release(){
        mPermissions = null;
        mContext = null;
        mOnCheckPermissionsCallback = null;
    }

    public PermissionsManager(@NonNull FragmentActivity context, String... permissions) {
        super(context);
        mPermissions = permissions;
        if (context != null) {
            mContext = context;
        }
    }

    /**
     * Reuses the permissions given to the constructor. If none were given, check() returns without
     * calling the callback.
     */
    public void checkPermission(OnCheckPermissionsCallback onCheckPermissionsCallback) {
        mOnCheckPermissionsCallback = onCheckPermissionsCallback;
        check();
    }

    /**
     * Replaces both the stored callback and the permission list, so a later one-argument call
     * reuses these permissions.
     */
    public void checkPermission(OnCheckPermissionsCallback onCheckPermissionsCallback, String... permissions) {
        mOnCheckPermissionsCallback = onCheckPermissionsCallback;
        mPermissions = permissions;
        check();
    }

    private void check() {
        try {
            // A missing, destroyed or finishing activity gets onDo and then
            // onPermissionsFailed(false), and no request is started. The cast relies on both
            // constructors storing a FragmentActivity.
            if (mContext == null || ((FragmentActivity) mContext).isDestroyed() || ((FragmentActivity) mContext).isFinishing()) {
                if (mOnCheckPermissionsCallback != null) {
                    mOnCheckPermissionsCallback.onDo();
                    mOnCheckPermissionsCallback.onPermissionsFailed(false);
                }
                return;
            }
            // A null or empty list returns silently, with no callback at all.
            if (mPermissions == null || mPermissions.length <= 0) {
                return;
            }
            // Below API 23 permissions are granted at install time, so success is reported without
            // asking.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if (mOnCheckPermissionsCallback != null) {
                    mOnCheckPermissionsCallback.onDo();
                    mOnCheckPermissionsCallback.onPermissionsSuccess();
                }
                return;
            }
            // With more than one permission, request emits a single Boolean that is true only if
            // all were granted. The failure branch passes granted, which is false there, so
            // forEver never signals a permanent denial on this path.
            if (mPermissions.length > 1) {
                request(mPermissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (mOnCheckPermissionsCallback != null) {
                            mOnCheckPermissionsCallback.onDo();
                        }
                        if (!granted) {
                            if (mContext != null) {
                                ToastUtils.getInstance().showToast(mContext.getResources().getString(R.string.request_permission_failed));
                            }
                            if (mOnCheckPermissionsCallback != null) {
                                mOnCheckPermissionsCallback.onPermissionsFailed(granted);
                            }
                        } else {
                            if (mOnCheckPermissionsCallback != null) {
                                mOnCheckPermissionsCallback.onPermissionsSuccess();
                            }
                        }
                    }
                });
            } else {
                // A single permission goes through requestEach. Its Permission result separates a
                // plain denial (shouldShowRequestPermissionRationale true) from a never-ask-again
                // denial, and only the latter maps to onPermissionsFailed(true).
                requestEach(mPermissions).subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            if (mOnCheckPermissionsCallback != null) {
                                mOnCheckPermissionsCallback.onDo();
                                mOnCheckPermissionsCallback.onPermissionsSuccess();
                            }
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）
                            if (mContext != null) {
                                ToastUtils.getInstance().showToast(mContext.getResources().getString(R.string.request_permission_failed));
                            }
                            if (mOnCheckPermissionsCallback != null) {
                                mOnCheckPermissionsCallback.onDo();
                                mOnCheckPermissionsCallback.onPermissionsFailed(false);
                            }
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            if (mContext != null) {
                                ToastUtils.getInstance().showToast(mContext.getResources().getString(R.string.request_permission_failed));
                            }
                            if (mOnCheckPermissionsCallback != null) {
                                mOnCheckPermissionsCallback.onDo();
                                mOnCheckPermissionsCallback.onPermissionsFailed(true);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions thrown while setting up the request are only logged, and no callback
            // fires in that case.
            Logger.log(" e = " + e);
        }
    }

    /**
     * When a result is reported, onDo runs before the success or failure method. forEver is true
     * only when a single permission was denied with never-ask-again.
     */
    public interface OnCheckPermissionsCallback {
        void onPermissionsSuccess();

        void onPermissionsFailed(boolean forEver);

        void onDo();
    }
}
