/*
 * Base Activity that fixes the setup order for each screen and supplies the shared BaseView2
 * helpers. onCreate inflates the layout, binds views and registers on the default EventBus, then
 * asks the subclass for its presenter before loadView, initData and initEvent run. onDestroy
 * releases the presenter and unregisters. It also drops repeated launches of the same target
 * within 500 ms, forwards network-change events to a hook, and passes permission results through
 * PermissionUtils.
 */
package com.syvaNo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvaNo.dialog.LoadingDialog;
import com.syvaNo.event.NetworkChangeEvent;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.mvp.BaseView2;
import com.syvaNo.util.DeviceInfo;
import com.syvaNo.util.PermissionUtils;
import com.syvaNo.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
*@Function Activity基类 集成EventBus
 */
public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView2 {




    protected T presenter;
    protected String TAG = "BaseActivity";
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Replaced by the subclass's simple name, so the default string is only seen before
        // onCreate.
        TAG = this.getClass().getSimpleName();
        // initView runs after binding, so it can use bound views; the presenter it returns is
        // released in onDestroy.
        presenter = initView(savedInstanceState);
        loadView();
        initData();
        initEvent();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        if(startActivitySelfCheck(intent)){
            super.startActivityForResult(intent, requestCode, options);
        }
    }

    private String mActivityJumpTag;
    private long mActivityJumpTime;
    /**
     * The target is the component class name, or else the action; an intent with neither always
     * passes. Example: the same target at uptime 1000 and then 1300 is blocked, since 1000 >= 1300
     * - 500. The time is stored even on a blocked attempt, so taps 400 ms apart keep being
     * blocked.
     */
    protected boolean startActivitySelfCheck(Intent intent){
        String tag = intent.getComponent() != null
                ? intent.getComponent().getClassName()
                : intent.getAction() != null ? intent.getAction() : null;
        if(tag == null) return true;
        // 500毫秒内重复跳转同一目标时拦截
        boolean result = !(tag.equals(mActivityJumpTag) && mActivityJumpTime >= SystemClock.uptimeMillis() - 500);
        mActivityJumpTag = tag;
        mActivityJumpTime = SystemClock.uptimeMillis();
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public abstract T initView(Bundle savedInstanceState);

    protected void loadView() {
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void initData();

    public abstract void initEvent();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }


    /**
     * 监听网络改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkStateEvent(NetworkChangeEvent networkChangeEvent) {
        // EventBus delivers this on the main thread, and only while the activity is registered,
        // from onCreate to onDestroy.
        if (networkChangeEvent == null) {
            return;
        }
        onNetStateChange(networkChangeEvent.isConnected(), networkChangeEvent.isWifi());
    }

    /**
     * 网络改变的处理
     */
    public void onNetStateChange(boolean isConnected, boolean isWifi) {
    }

    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PermissionUtils returns true when it handled the request; otherwise the default handling
        // runs.
        if (!PermissionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, this)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void loginState(boolean isLogin) {

    }

    /**
     * 页面路由跳转
     */
    public void jumpForRoute(String route) {
        // Relies on ARouter.init having run in BaseApplication.onCreate.
        ARouter.getInstance().build(route).navigation();
    }
    public boolean isTablet(){
        return DeviceInfo.isTablet();
    }
    @Override
    public void showLoadingDialog() {
        // One dialog is created lazily and reused. If it already exists it is dismissed first, so
        // repeated calls leave a single visible dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        } else {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog.show();
    }

    @Override
    public void cancelLoadingDialog() {
        // Does nothing if no dialog was ever created.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.getInstance().showToast(msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void showToast(int msgId) {
        // Resolves the string resource, then shows it as a short toast.
        showToast(getString(msgId));
    }

    @Override
    public Context getContext() {
        return this;
    }


    public void finishActivity() {
        finish();
    }
}
