/*
 * Base fragment that gives screens shared empty, error and loading states, and shared handling of
 * request failures. It looks up optional hint, loading and refresh views in root, then switches
 * their visibility so at most one state shows at a time. A network failure opens NetErrorActivity,
 * and a request or server failure shows a toast. Reloads come through reloadData, which subclasses
 * override; it is triggered by a RESULT_OK return from that screen, by a matching ReLoadDataEvent,
 * or by regained connectivity. LoginSuccessEvent instead goes to the reLoginSuccess hook. Until
 * loadView fills the view fields, every show and hide method does nothing, because each one checks
 * its views for null.
 */
package com.dorletro.common;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorletro.R;
import com.dorletro.bean.LoginSuccessEvent;
import com.dorletro.bean.ReLoadDataEvent;
import com.dorletro.dialog.PromptDialog;
import com.dorletro.home.LoginActivity;
import com.dorletro.utils.Util;
import com.syvaNo.base.BaseFragment;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.util.DensityUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: fragment基类
 */

public abstract class SyvaNoFragment<T extends SyvaNoPresenter> extends BaseFragment<T> implements SyvaNoView {
    /**
     * Any of these may stay null when a layout omits the id, which is why every use below checks
     * first.
     */
    private RelativeLayout lksLoadingLayout;
    ImageView lksLoadingIv;
    protected RelativeLayout hintLayout;
    private LinearLayout hintContentLayout;
    ImageView stateTipsIv;
    ImageView stateErrorIv;
    TextView stateTipsTv;
    private SmartRefreshLayout refreshLayout;

    /**
     * Request code used when starting NetErrorActivity. onActivityResult maps it back to
     * reloadData.
     */
    protected static final int NET_ERROR_REQUEST = 11;

    @Override
    protected void loadView() {
        hintLayout = root.findViewById(R.id.hintLayout);
        hintContentLayout = root.findViewById(R.id.hintContentLayout);
        stateTipsIv = root.findViewById(R.id.stateTipsIv);
        stateErrorIv = root.findViewById(R.id.stateErrorIv);
        stateTipsTv = root.findViewById(R.id.stateTipsTv);
        lksLoadingIv = root.findViewById(R.id.lksLoadingIv);
        lksLoadingLayout = root.findViewById(R.id.lksLoadingLayout);
        refreshLayout = root.findViewById(R.id.refreshLayout);
    }

    /** 展示错误，错误信息在logo下
     * @param messageRes 显示消息
     */
    @Override
    public void showErrorTips(TipsType type, @StringRes int messageRes) {
        // A value of -1 for the icon and -2F for the sizes mean "not given" to the full overload.
        // This call therefore gets the default error icon at its layout size.
        showErrorTips(type, messageRes, false, -1, -2F, -2F);
    }

    /**
     * 展示错误，错误信息可选择显示在logo下或顶部
     * @param type 显示类型
     * @param messageRes 显示消息
     * @param isTop 是否停于顶部
     */
    @Override
    public void showErrorTips(TipsType type, @StringRes int messageRes, boolean isTop) {
        showErrorTips(type, messageRes, isTop, -1, -2F, -2F);
    }

    /**
     * 展示错误，错误信息可选择显示在logo下或顶部，且可设置错误的图标
     * @param type 显示类型
     * @param messageRes 显示消息
     * @param isTop 是否停于顶部
     * @param iconRes 错误的图标
     */
    public void showErrorTips(TipsType type, @StringRes int messageRes, boolean isTop, @DrawableRes int iconRes) {
        showErrorTips(type, messageRes, isTop, iconRes, -2F, -2F);
    }

    /**
     * 展示错误，错误信息可选择显示在logo下或顶部，且可设置错误的图标,可设置错误的图标的大小
     * @param type 显示类型
     * @param messageRes 显示消息
     * @param isTop 是否停于顶部
     * @param iconRes 错误的图标
     * @param iconWidth 图片宽度（dp）
     * @param iconHeight 图片高度（dp）
     */
    public void showErrorTips(TipsType type, @StringRes int messageRes, boolean isTop, @DrawableRes int iconRes, float iconWidth, float iconHeight) {
        // Without the hint container nothing is shown, not even the message, and the loading view
        // stays as it is.
        if (hintLayout == null) {
            return;
        }

        // The top rule is added but never removed here, so once a call passes isTop true, later
        // calls keep the content at the top.
        if (hintContentLayout != null && isTop) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hintContentLayout.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            hintContentLayout.setLayoutParams(lp);
        }

        hintLayout.setVisibility(View.VISIBLE);
        // empty shows the fixed empty image and hides the error icon. error hides stateTipsIv and
        // shows stateErrorIv with iconRes or the default drawable. Any other type leaves both
        // images as they were.
        if (stateTipsIv != null) {
            switch (type) {
                case empty:
                    if (stateErrorIv != null) {
                        stateErrorIv.setVisibility(View.GONE);
                    }
                    stateTipsIv.setVisibility(View.VISIBLE);
                    stateTipsIv.setImageResource(R.drawable.empty);
                    break;
                case error:
                    stateTipsIv.setVisibility(View.GONE);
                    if (stateErrorIv != null) {
                        stateErrorIv.setVisibility(View.VISIBLE);
                        if (iconRes != -1) {
                            stateErrorIv.setImageResource(iconRes);
                            // Resizing happens only when a width other than -2F is given. For
                            // example, 80F by 60F is converted from dp to pixels and the icon is
                            // centred horizontally. The height is used exactly as passed.
                            if (iconWidth != -2F) {
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(mActivity, iconWidth), DensityUtil.dpToPx(mActivity, iconHeight));
                                params.gravity = Gravity.CENTER_HORIZONTAL;
                                stateErrorIv.setLayoutParams(params);
                            }
                        } else {
                            stateErrorIv.setImageResource(R.drawable.error_questing);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
        if (stateTipsTv != null) {
            // The message is set for every type. Hiding the loading layout afterwards keeps the
            // two states from overlapping.
            stateTipsTv.setText(DensityUtil.getString(mActivity, messageRes));
        }
        if (lksLoadingLayout != null) {
            lksLoadingLayout.setVisibility(View.GONE);
        }
    }

    /** 隐藏错误布局
     *
     */
    @Override
    public void hideErrorTips() {
        if (hintLayout != null) {
            hintLayout.setVisibility(View.GONE);
        }
    }

    /** 显示加载进度及布局
     *
     */
    @Override
    public void showLoadingGif() {
        // This is the reverse of showErrorTips: it shows the loading animation and hides the hint,
        // so only one of them is visible.
        if (lksLoadingLayout != null && lksLoadingIv != null) {
            lksLoadingLayout.setVisibility(View.VISIBLE);
            new ImageLoadBuilder(mActivity)
                    .loadResource(R.drawable.loading)
                    .setCacheEnabled(true)
                    .setImageView(lksLoadingIv)
                    .into();
        }
        if (hintLayout != null) {
            hintLayout.setVisibility(View.GONE);
        }
    }

    /** 隐藏加载进度及布局
     *
     */
    @Override
    public void hideLoadingGif() {
        if (lksLoadingLayout != null) {
            lksLoadingLayout.setVisibility(View.GONE);
        }
    }

    /** 数据请求失败code处理
     * @param failCode 请求失败码
     */
    @Override
    public void handleRequestFailCode(int failCode, String msg) {
        // ERROR_NETWORK opens NetErrorActivity in disconnect mode with msg, unless it is already
        // showing. The check and set of the static flag happen under a class-wide lock, so several
        // fragments failing together open one screen. ERROR_REQUEST and ERROR_SERVER show a toast,
        // and any other code is ignored.
        switch (failCode) {
            case HttpClient.ERROR_NETWORK:
                synchronized (SyvaNoFragment.class) {
                    if (!NetErrorActivity.isShow) {
                        Intent intent = new Intent(mActivity, NetErrorActivity.class);
                        intent.putExtra("isDisconnect", true);
                        intent.putExtra("msg", msg);
                        startActivityForResult(intent, NET_ERROR_REQUEST);
                        NetErrorActivity.isShow = true;
                    }
                }
                break;
            case HttpClient.ERROR_REQUEST:
            case HttpClient.ERROR_SERVER:
                // 获取内容失败
                showToast("获取内容失败");
                return;
            default:
                break;
        }
    }

    @Override
    public void handleRequestFailCode(int failCode) {
        // An empty msg lets NetErrorActivity fall back to its own disconnect text.
        this.handleRequestFailCode(failCode, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK reloads, so leaving NetErrorActivity with back does not. Request code 12
        // is handled the same way as NET_ERROR_REQUEST. super still receives every result.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case NET_ERROR_REQUEST:
                    reloadData();
                    break;
                case 12:
                    reloadData();
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 重新请求数据事件相关
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(ReLoadDataEvent reLoadDataEvent) {
        // The event targets one fragment class by exact class equality, so subclasses of the named
        // class ignore it. A method-specific reload happens only when isOnlyReLoadMethod is set
        // and a method name is given. Otherwise the full reloadData runs.
        if (this.getClass().equals(reLoadDataEvent.getaClass())) {
            if (reLoadDataEvent.isOnlyReLoadMethod() && !TextUtils.isEmpty(reLoadDataEvent.getMethodName())) {
                reloadData(reLoadDataEvent.getMethodName());
            } else {
                reloadData();
            }
        }
    }

    /**
     * 登录成功事件
     * @param loginSuccessEvent 登录成功事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(LoginSuccessEvent loginSuccessEvent) {
        // Unlike ReLoadDataEvent, this reaches every subscribed fragment, with no class filter.
        reLoginSuccess();
    }

    /**
     * 完成刷新
     */
    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * 完成加载更多
     */
    @Override
    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    /** 重新请求一般数据接口（参数不变的重新请求工作，如重新获取列表，一般由请求失败返回原页面时唤起）
     */
    @Override
    public void reloadData() {
    }

    /** 重新请求一般数据接口
     * （参数不变的重新请求工作，如重新获取列表，一般由请求失败返回原页面时唤起，如不唤起，不触发方法）
     * （methodName 与 数据请求方法一致，其用于判断是单单只重新数据加载方法）
     */
    public void reloadData(String methodName) {
    }

    /** 登录成功后，重新请求接口的数据
     */
    protected void reLoginSuccess() {
    }


    /**
     * Skips the reload while Util.NetErrorActivityIsTop reports true. If NetErrorActivity is the
     * screen closing on reconnect, its RESULT_OK already triggers reloadData through
     * onActivityResult.
     */
    @Override
    public void onNetStateChange(boolean isConnect, boolean isWifi) {
        super.onNetStateChange(isConnect, isWifi);
        if (isConnect) {
            if (!Util.NetErrorActivityIsTop()) {
                reloadData();
            }
        }
    }

    public String stringRes(@StringRes int resId) {
        return DensityUtil.getString(mActivity, resId);
    }

    public int colorRes(@ColorRes int colorId) {
        return DensityUtil.getColor(mActivity, colorId);
    }

    /**
     * 需要登录的提示弹框
     */
    protected void showLoginDialog() {
        // Any button closes the dialog. Only the non-cancel button opens LoginActivity, and it
        // passes isVisitorLogin true.
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(mActivity, "需要登录才能操作哦", 18, getString(R.string.cancel), "去登录");
        promptDialog.setOnClickListener(isCancel -> {
            promptDialog.cancel();
            if (!isCancel) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                intent.putExtra("isVisitorLogin", true);
                startActivity(intent);
            }
        });
    }
}
