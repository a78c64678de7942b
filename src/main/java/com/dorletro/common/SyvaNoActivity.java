/*
 * Base activity for the app's screens, layered over BaseActivity with a presenter of type T. It
 * binds the shared state views by id and treats each as optional, so screens whose layout lacks
 * the hint, loading or refresh views still work. showErrorTips and showLoadingGif switch between
 * the error or empty hint and the loading animation. Request failures become a toast or a single
 * network-error screen whose OK result triggers reloadData. EventBus reload and login events, and
 * a regained connection, go to overridable hooks that are empty here.
 */
package com.dorletro.common;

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
import com.syvaNo.base.BaseActivity;
import com.syvaNo.http.HttpClient;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SyvaNoActivity<T extends SyvaNoPresenter> extends BaseActivity<T> implements SyvaNoView {

    /**
     * Request code under which the network-error screen is started and whose OK result reloads
     * data.
     */
    private static final int NET_ERROR_REQUEST = 11;
    private SmartRefreshLayout refreshLayout;
    View backTv;
    RelativeLayout hintLayout;
    LinearLayout hintContentLayout;
    ImageView stateTipsIv;
    ImageView stateErrorIv;
    TextView stateTipsTv;
    ImageView lksLoadingIv;
    private RelativeLayout lksLoadingLayout;

    /**
     * Each lookup may return null when the layout lacks that id, and the methods below check for
     * null before use. The back view, when present, acts like the system back key.
     */
    @Override
    protected void loadView() {
        this.hintLayout = (RelativeLayout) this.findViewById(R.id.hintLayout);
        this.hintContentLayout = (LinearLayout) this.findViewById(R.id.hintContentLayout);
        this.stateTipsIv = (ImageView) this.findViewById(R.id.stateTipsIv);
        this.stateErrorIv = (ImageView) this.findViewById(R.id.stateErrorIv);
        this.stateTipsTv = (TextView) this.findViewById(R.id.stateTipsTv);
        this.lksLoadingIv = (ImageView) this.findViewById(R.id.lksLoadingIv);
        this.lksLoadingLayout = (RelativeLayout) this.findViewById(R.id.lksLoadingLayout);
        this.backTv = this.findViewById(R.id.backTv);
        this.refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.refreshLayout);
        if (backTv != null) {
            backTv.setOnClickListener(v -> onBackPressed());
        }
    }

    @Override
    public void showErrorTips(TipsType tipsType, @StringRes int strId) {
        // The short overloads pass -1 for no custom drawable and -2F for width and height, which
        // keeps the current image size.
        this.showErrorTips(tipsType, strId, false, -1, -2F, -2F);
    }

    @Override
    public void showErrorTips(TipsType tipsType, @StringRes int strId, boolean isTop) {
        this.showErrorTips(tipsType, strId, isTop, -1, -2F, -2F);
    }

    public void showErrorTips(TipsType tipsType, @StringRes int strId, boolean isTop, @DrawableRes int drawableRes) {
        this.showErrorTips(tipsType, strId, isTop, drawableRes, -2F, -2F);
    }

    /**
     * Shows the hint overlay and hides the loading layout. For error, a drawableRes other than -1
     * replaces the default error image. When width is also not -2F, the image is resized to width
     * by height in dp and centred, so 120F by 90F gives a 120 by 90 dp image. The empty type
     * always shows the stock empty image and ignores the drawable and size.
     */
    public void showErrorTips(TipsType tipsType, @StringRes int strId, boolean isTop, @DrawableRes int drawableRes, float width, float height) {
        if (hintLayout == null) {
            return;
        }
        // isTop pins the content to the top. The rule is never removed, so later calls with
        // isTop false keep it.
        if (hintContentLayout != null && isTop) {
            RelativeLayout.LayoutParams hintContentLayoutLayoutParams = (RelativeLayout.LayoutParams) hintContentLayout.getLayoutParams();
            hintContentLayoutLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            hintContentLayout.setLayoutParams(hintContentLayoutLayoutParams);
        }
        hintLayout.setVisibility(View.VISIBLE);
        if (stateTipsIv != null && stateErrorIv != null) {
            switch (tipsType) {
                case error:
                    stateErrorIv.setVisibility(View.VISIBLE);
                    stateTipsIv.setVisibility(View.GONE);
                    if (drawableRes != -1) {
                        stateErrorIv.setImageResource(drawableRes);
                        if (width != -2F) {
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(
                                    this, width)
                                    , DensityUtil.dp2px(this, height));
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                            stateErrorIv.setLayoutParams(layoutParams);
                        }
                    } else {
                        stateErrorIv.setImageResource(R.drawable.error_questing);
                    }
                    break;
                case empty:
                    stateErrorIv.setVisibility(View.GONE);
                    stateTipsIv.setVisibility(View.VISIBLE);
                    stateTipsIv.setImageResource(R.drawable.empty);
                    break;
            }
        }

        if (stateTipsTv != null) {
            stateTipsTv.setText(DensityUtil.getString(this, strId));
        }

        if (lksLoadingLayout != null) {
            lksLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideErrorTips() {
        if (hintLayout != null) {
            hintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingGif() {
        if (lksLoadingLayout != null && lksLoadingIv != null) {
            lksLoadingLayout.setVisibility(View.VISIBLE);

            new ImageLoadBuilder(this).loadResource(R.drawable.loading).setCacheEnabled(true).setImageView(lksLoadingIv).into();
        }
        if (hintLayout != null) {
            hintLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadingGif() {
        if (lksLoadingLayout != null) {
            lksLoadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleRequestFailCode(int code, String message) {
        switch (code) {
            case HttpClient.ERROR_REQUEST:
            case HttpClient.ERROR_SERVER:
                showToast("获取内容失败");
                break;
            case HttpClient.ERROR_NETWORK:
                synchronized (SyvaNoFragment.class) {
                    if (NetErrorActivity.isShow) return;
                    Intent intent = new Intent(this, NetErrorActivity.class);
                    intent.putExtra("isDisconnect", true);
                    intent.putExtra("msg", message);
                    startActivityForResult(intent, NET_ERROR_REQUEST);
                    NetErrorActivity.isShow = true;
                }
                break;
        }
    }

    @Override
    public void handleRequestFailCode(int code) {
        // The one-argument form passes an empty message.
        handleRequestFailCode(code, "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only RESULT_OK results act: the network-error screen leads to reloadData, code 12 to
        // refresh and code 14 finishes this activity. The superclass is called in every case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case NET_ERROR_REQUEST:
                    reloadData();
                    break;
                case 12:
                    refresh();
                    break;
                case 14:
                        finish();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(ReLoadDataEvent event) {
        if (getClass().equals(event.getaClass())) {
            if (event.isOnlyReLoadMethod() && !TextUtils.isEmpty(event.getMethodName())) {
                reloadData(event.getMethodName());
            } else {
                reloadData();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reLoadEvent(LoginSuccessEvent event) {
        reLoginSuccess();
    }

    protected void reLoginSuccess() {

    }

    /**
     * 处理网络设置窗口返回后如何刷新页面，子类重写
     */
    protected void refresh() {

    }

    /**
     * Empty by default. A regained connection, the network-error screen's OK result and reload
     * events all call it, so screens that can reload override it.
     */
    @Override
    public void reloadData() {

    }

    /**
     * Called for reload events that name a single method; empty by default.
     */
    public void reloadData(String methodName) {

    }

    /**
     * Removes the SyvaNoFragments that the fragment manager restored after a recreation, for
     * screens that build their fragments afresh.
     */
    protected void removeRestoredFragments() {
        for (Object restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof SyvaNoFragment) {
                // commitAllowingStateLoss lets the removal go through even after the activity's
                // state has been saved.
                getSupportFragmentManager().beginTransaction().remove((SyvaNoFragment) restored).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Ends the pull-to-refresh animation when the layout has one, and does nothing otherwise.
     */
    @Override
    public void finishRefresh() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void finishLoadMore() {
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onNetStateChange(boolean isConnect, boolean isWifi) {
        super.onNetStateChange(isConnect, isWifi);
        // A regained connection reloads data unless the network-error screen is on top; in that
        // case reloading waits for that screen's OK result.
        if (isConnect && !Util.NetErrorActivityIsTop()) {
            reloadData();
        }
    }

    public String stringRes(@StringRes int strId) {
        return DensityUtil.getString(this, strId);
    }

    public int colorRes(@ColorRes int colorId) {
        return DensityUtil.getColor(this, colorId);
    }

    /**
     * Either button closes the dialog first. Only the non-cancel choice opens LoginActivity,
     * flagged as a visitor login.
     */
    public void showLoginDialog() {
        PromptDialog promptDialog = new PromptDialog();
        promptDialog.create(this, "需要登录才能操作哦", 18, getString(R.string.cancel), "去登录");
        promptDialog.setOnClickListener(isCancel -> {
            promptDialog.cancel();
            if (!isCancel) {
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("isVisitorLogin", true);
                startActivity(intent);
            }
        });
    }
}
