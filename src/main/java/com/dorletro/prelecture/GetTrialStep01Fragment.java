/*
 * Shows the first trial step: the presenter loads data, and showRegisterStatus decides whether to
 * close the flow, offer the button that leads on, or show the price. Buying goes through the
 * presenter and a payment picker whose choice becomes an order. After a successful payment,
 * refreshView counts down and moves to the third step. Moving on switches the host activity's step
 * and redraws it.
 */
package com.dorletro.prelecture;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.dialog.ChoosePaymentWind;
import com.dorletro.prelecture.presenter.GetTrialStep01Presenter;
import com.dorletro.prelecture.view.RegisterStatusView;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.SpUtils;
import com.syvaNo.util.TimerHelper;

import java.util.TimerTask;

public class GetTrialStep01Fragment extends SyvaNoFragment implements RegisterStatusView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.rl_root)
    RelativeLayout mRootLayout;
    @BindView(R.id.btn_foot)
    Button btnFoot;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    /**
     * A new timer is created on each refreshView call and is cancelled from its own tick once the
     * countdown ends.
     */
    private TimerHelper countdownTimer;
    /**
     * Seconds shown in the payment toast; only refreshView's timer decrements it.
     */
    private int countdown = 3;
    RegisterStatusBean.RdataBean rdata;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_getprelecture;
    }

    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    protected GetTrialStep01Presenter createPresenter() {
        // Runs inside initViews, so the bound views must already be set when the presenter is
        // created.
        btnFoot.setEnabled(true);
        titleTv.setText("试听课");
        return new GetTrialStep01Presenter(this);
    }

    @Override
    protected void initData() {
        ((GetTrialStep01Presenter) presenter).loadData();
    }


    @Override
    protected void initEvents() {

    }

    @OnClick({R.id.backTv,R.id.btn_buy,R.id.btn_foot})
    public void onClicked(View v) {
        final GetTrialActivity activity = (GetTrialActivity) getActivity();
        assert activity != null;
        switch (v.getId()) {
            case R.id.backTv:
                finishActivity();
                break;
            case R.id.btn_buy:
                //发起用户选择
                ((GetTrialStep01Presenter) presenter).postUserChoice();
                break;
            case R.id.btn_foot:
                // Reads the login flag from the "user" preferences; when it is false, the step
                // stays put and a login dialog opens instead.
                if (!SpUtils.getInstance("user").getBoolean("isLogin")) {
                    showLoginDialog();
                    return;
                }
                goToStep03();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) ((GetTrialStep01Presenter) presenter).cancelRequests();
    }


    public void updatePrice(String price) {
        // Posts to the UI thread, so the presenter may call this from a background thread.
        getActivity().runOnUiThread(()->{
                        setPrice(price);
                    });
    }

    private void setPrice(String price) {
        this.tvPrice.setText(price);
    }

    @Override
    protected void reLoginSuccess() {
        super.reLoginSuccess();
        ((GetTrialStep01Presenter) presenter).loadRegisterStatus();
    }

    @Override
    public void showRegisterStatus(RegisterStatusBean mRegisterStatusBean) {
        rdata = mRegisterStatusBean.getRdata();
        final GetTrialActivity activity = (GetTrialActivity) getActivity();
        assert activity != null;
        if (SpUtils.getInstance("user").getInt("StudentStageType") == 4
                || (rdata.isHasBuy() && rdata.isIsComplateStep3())) {
            //学段类型为4或已购买并完成第三步时，返回结果并关闭当前页面
            activity.setResult(10001);
            finishActivity();
        } else if (rdata.isHasBuy() && !rdata.isIsComplateStep3()) {
            btnFoot.setVisibility(View.VISIBLE);
            llPrice.setVisibility(View.GONE);
        } else {
            btnFoot.setVisibility(View.GONE);
            llPrice.setVisibility(View.VISIBLE);
        }

    }

    public void showPaymentDialog() {
        final GetTrialActivity activity = (GetTrialActivity) getActivity();
        assert activity != null;
        ChoosePaymentWind choosePaymentWind = new ChoosePaymentWind();
        choosePaymentWind.show(mRootLayout,activity);
        // The window reports the chosen payment type, which onPaymentChosen passes to the
        // presenter to create the order.
        choosePaymentWind.setOnPaymentChooseListener((this::onPaymentChosen));
    }
    private void onPaymentChosen(ChoosePaymentWind.PaymentType t) {
        ((GetTrialStep01Presenter)presenter).createOrder(t);
    }

    /**
     * 前往第三步
     */
    public void goToStep03() {
        //替换显示至第三步
        GetTrialActivity activity = (GetTrialActivity) getActivity();
        // A detached fragment has no activity, and then nothing happens.
        if(activity != null) {
            activity.setStep(GetTrialActivity.PrelectureStep.STEP_03);
            activity.showCurrentStep();
        }
    }

    @Override
    public void refreshView() {
        showToast("支付成功，正在进入预定课程" + countdown+ "s");
        countdownTimer=new TimerHelper();
        // Trace with countdown 3: the toast shows 3s at once, then ticks every 1000 ms show 2s, 1s
        // and 0s, and the fourth tick, about 4 s after payment, sees 0, moves to step 3 and
        // cancels the timer.
        countdownTimer.schedule(new TimerTask() {
            private void tick() {
                if (countdown <= 0) {
                    goToStep03();
                    countdownTimer.cancel();
                } else {
                    countdown--;
                    showToast("支付成功，正在进入预定课程" + countdown + "s");
                }
            }
            @Override
            public void run() {
               // Timer tasks run off the UI thread, so each tick is posted to it before it touches
               // toasts or fragments.
               getActivity().runOnUiThread(this::tick);
            }
        },1000,1000);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
