/*
 * Base Fragment that fixes a view setup order and supplies loading dialog, toast, status bar and
 * network-change helpers. onCreateView inflates and binds the layout and registers on the default
 * EventBus. onActivityCreated, which runs after the view exists, asks the subclass for its
 * presenter and then calls loadView, initData and initEvents. onDestroyView unregisters, closes
 * the dialog and releases the presenter. The activity cached in onAttach backs getContext and
 * guards the toast, finish and status bar helpers.
 */
package com.syvaNo.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.syvaNo.dialog.LoadingDialog;
import com.syvaNo.event.NetworkChangeEvent;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.mvp.BaseView2;
import com.syvaNo.util.DeviceInfo;
import com.syvaNo.util.StatusBarUtils;
import com.syvaNo.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 */
public abstract class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView2 {

    protected String TAG = "BaseFragment";

    protected View root;
    private LoadingDialog mLoadingDialog;
    protected T presenter;
    protected Activity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the returned root becomes the fragment's view.
        root = inflater.inflate(getLayoutId(), null);
        TAG = this.getClass().getSimpleName();
        // This registration is undone in onDestroyView, so each view creation is paired with its
        // destruction.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so bound views exist when the subclass builds its presenter.
        presenter = initViews();
        loadView();
        initData();
        initEvents();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so getContext and the helpers can reach the activity; it is null before the first
        // attach.
        this.mActivity = getActivity();
    }

    public Activity getmActivity() {
        return mActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    protected abstract T initViews();

    protected void loadView() {
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initEvents();

    @Override
    public void onDestroyView() {
        // Unregisters within the same view lifecycle it registered in, then closes any open dialog
        // and releases the presenter.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * fragment从隐藏状态到显示（刷新数据等）
     *
     * @param hidden 隐藏状态
     */
    protected void fragmentResume(boolean hidden) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden is false when the fragment is shown again and true when it is hidden.
        fragmentResume(hidden);
    }

    /**
     * 监听网络变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void NetworkStateEvent(NetworkChangeEvent networkChangeEvent) {
        // Delivered on the main thread while the view exists, between onCreateView and
        // onDestroyView.
        if (networkChangeEvent == null) {
            return;
        }
        onNetStateChange(networkChangeEvent.isConnected(), networkChangeEvent.isWifi());
    }

    /**
     * 网络变化处理
     */
    public void onNetStateChange(boolean isConnected, boolean isWifi) {

    }

    /**
     * 改变状态栏文字颜色为白色
     */
    public void changeStatusBarWhiteText(@ColorInt int statusColor, @IntRange(from = 0, to = 255) int statusAlpha) {
        // Acts only on API 21 and later and while attached; otherwise nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mActivity != null) {
                StatusBarUtils.setStatusBarWhiteText(mActivity.getWindow());
                StatusBarUtils.setStatusBarColor(mActivity, statusColor, statusAlpha);
            }
        }
    }

    /**
     * 改变状态栏文字颜色为黑色
     */
    public void changeStatusBarBlackeText(@ColorInt int statusColor, @IntRange(from = 0, to = 255) int statusAlpha) {
        // Same guards as the white-text variant; only the text colour call differs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mActivity != null) {
                StatusBarUtils.setStatusBarBlackText(mActivity.getWindow());
                StatusBarUtils.setStatusBarColor(mActivity, statusColor, statusAlpha);
            }
        }
    }

    /**
     * 设置SystemBar状态栏透明度 修改状态栏文字颜色
     *
     * @param statusAlpha 0 全透明，255 不透明
     * @param isBlack     true:黑色文字 false:白色文字
     */
    public void setTranslucent(@IntRange(from = 0, to = 255) int statusAlpha, boolean isBlack) {
        // statusAlpha 0 is fully transparent and 255 is opaque. The call is skipped below API 21
        // or without an activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mActivity != null) {
                StatusBarUtils.setTranslucent(mActivity, statusAlpha, isBlack);
            }
        }
    }
    public boolean isTablet(){
        return DeviceInfo.isTablet();
    }

    /**
     * 展示等待框
     */
    @Override
    public void showLoadingDialog() {
        // Uses the cached activity as context. An existing dialog is dismissed and shown again
        // rather than stacked.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getContext());
        } else {
            mLoadingDialog.dismiss();
        }
        mLoadingDialog.show();
    }

    /**
     * 取消等待框
     */
    @Override
    public void cancelLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity cached in onAttach rather than the framework's host context, so it
        // is null before the first attach.
        return mActivity;
    }

    @Override
    public void showToast(String msg) {
        // Skipped when not attached, even though the ToastUtils call does not use the activity.
        if (mActivity != null) {
            ToastUtils.getInstance().showToast(msg, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void showToast(int msgId) {
        // getString needs the fragment to be attached, so this can throw before attach, whereas
        // the String overload just skips.
        showToast(getString(msgId));
    }

    public void finishActivity() {
        // Finishes the host activity, not just this fragment; does nothing if no activity is
        // attached.
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    public void loginState(boolean isLogin) {

    }
}
