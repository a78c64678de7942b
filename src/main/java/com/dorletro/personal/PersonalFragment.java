/*
 * Profile tab that shows the user's name, photo, level, lesson counts and weekly goal, and routes
 * the many menu taps to other screens or web pages. initData and reloadData read the stored login
 * flag, and only when the user is logged in do they show the service button and ask
 * PersonalInfoPresenter to load; the presenter then fills the screen through the
 * StudentProgressView callbacks. Weekly progress is split across those callbacks: currWeek comes
 * from showStudentProgress and weekTarget from showScore or showAvatar, and refreshWeekTag
 * combines whichever values have arrived. Settings is opened for a result, and an OK return
 * finishes the host activity.
 */
package com.dorletro.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.bean.PersonalBean;
import com.dorletro.bean.StudentProgress;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.WebViewActivity;
import com.dorletro.config.ApiUrls;
import com.dorletro.dialog.DialogUtil;
import com.dorletro.manager.share.WeChatShareManager;
import com.dorletro.personal.presenter.PersonalInfoPresenter;
import com.dorletro.personal.view.StudentProgressView;
import com.dorletro.utils.ImageUtil;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.SpUtils;

public class PersonalFragment extends SyvaNoFragment implements WeChatShareManager.ShareResultListener, StudentProgressView {

    @BindView(R.id.myOnlineBtn)
    DrawableUnicodeBtn myOnlineBtn;
    @BindView(R.id.myServiceBtn)
    DrawableUnicodeBtn myServiceBtn;
    @BindView(R.id.myAdviceBtn)
    DrawableUnicodeBtn myAdviceBtn;
    @BindView(R.id.userNameTv)
    TextView userNameTv;
    @BindView(R.id.myParentBtn)
    DrawableUnicodeBtn myParentBtn;
    @BindView(R.id.myLevelBtn)
    DrawableUnicodeBtn myLevelBtn;
    @BindView(R.id.myTestBtn)
    DrawableUnicodeBtn myTestBtn;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_cut_month)
    TextView tvCutMonth;
    @BindView(R.id.ll_week_tag)
    LinearLayout llWeekTag;
    @BindView(R.id.rootLayout)
    ViewGroup rootLayout;

    @BindView(R.id.photoIv)
    ImageView photoIv;
    @BindView(R.id.myCouponBtn)
    DrawableUnicodeBtn myCouponBtn;
    @BindView(R.id.levelTypeNameTv)
    TextView levelTypeNameTv;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.iv_contract)
    ImageView iv_contract;
    @BindView(R.id.tv_week_tag)
    TextView tvWeekTag;
    /**
     * Holds the string received by showNickname; myLevelBtn opens ExaminationActivity only once
     * this is non-empty.
     */
    private String url;
    /**
     * Lessons done this week, taken from showStudentProgress; it stays 0 until that callback
     * arrives.
     */
    private int currWeek;
    private boolean isLogin = false;
    /**
     * The weekly goal; when it is 0, refreshWeekTag shows only "0" instead of a progress fraction.
     */
    private int weekTarget = 0;

    @Override
    protected BasePresenter initViews() {
        return createPresenter();
    }

    @Override
    protected void initEvents() {

    }

    protected PersonalInfoPresenter createPresenter() {
        return new PersonalInfoPresenter(this);
    }

    @Override
    protected void initData() {
        // The login flag from the "user" preferences decides both whether the service button is
        // visible and whether anything is loaded; when logged out, the name line shows a login
        // prompt and nothing is requested.
        isLogin = SpUtils.getInstance("user").readBoolean("isLogin");
        myServiceBtn.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) {
            ((PersonalInfoPresenter) presenter).loadData();
            levelTypeNameTv.setVisibility(View.VISIBLE);
        } else {
            userNameTv.setText("立即登录");
            levelTypeNameTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadData() {
        super.reloadData();
        // Repeats the check in initData but leaves levelTypeNameTv alone; reLoginSuccess makes it
        // visible before calling this method.
        isLogin = SpUtils.getInstance("user").readBoolean("isLogin");
        myServiceBtn.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        if (isLogin) {
            ((PersonalInfoPresenter) presenter).loadData();
        }
    }

    @Override
    public void onNetStateChange(boolean hasNetwork, boolean available) {
        // Reloads whenever a network is present; losing the network triggers nothing.
        if (hasNetwork) {
            reloadData();
        }
    }


    @OnClick({R.id.myHomePageTv, R.id.settingBtn, R.id.myTestBtn, R.id.myLevelBtn, R.id.buyBtn, R.id.myServiceBtn,
            R.id.myParentBtn, R.id.myOnlineBtn, R.id.myAdviceBtn, R.id.myQRCodeBtn, R.id.photoIv, R.id.btn_activity_center,
            R.id.myCouponBtn, R.id.walletBtn, R.id.btn_recommend, R.id.wordBookBtn, R.id.ll_week_tag, 2131297322})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myHomePageTv:
                openWebPage(ApiUrls.profileUrl, R.string.my_home_page);
                break;
            case R.id.myLevelBtn:
                // The tap does nothing while url is still empty, that is, before showNickname has
                // delivered a value.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(mActivity, ExaminationActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.buyBtn:
                startActivity(new Intent(mActivity, ProductListActivity.class));
                break;
            // myParentBtn is wired for clicks but has no action.
            case R.id.myParentBtn:
                break;
            case 2131297322:
                // The name line opens the profile screen.
                startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                break;
            case R.id.myOnlineBtn:
                openWebPage(ApiUrls.customerServiceUrl, R.string.my_online);
                break;
            case R.id.wordBookBtn:
                startActivity(new Intent(mActivity, WordActivity.class));
                break;
            case R.id.myServiceBtn:
                startActivity(new Intent(mActivity, MyServiceActivity.class));
                break;
            case R.id.settingBtn:
                // Request code 13 is checked in onActivityResult, where a RESULT_OK answer
                // finishes the host activity.
                startActivityForResult(new Intent(mActivity, SettingActivity.class), 13);
                break;
            case R.id.myTestBtn:
                startActivity(new Intent(mActivity, TestClassroomActivity.class));
                break;
            case R.id.myAdviceBtn:
                openWebPage(ApiUrls.feedbackIndexUrl, R.string.my_feed_back);
                break;
            case R.id.btn_activity_center:
                ActivityCenterActivity.start(mActivity, 1);
                break;
            case R.id.btn_recommend:
                showToast("即将上架~");
                break;
            case R.id.myQRCodeBtn:
                startActivity(new Intent(mActivity, MyPartnerActivity.class));
                break;
            case R.id.photoIv:
                // Request code 12 gets no handling in this class's onActivityResult, so only the
                // base class sees that result.
                openWebPageForResult(ApiUrls.personalIndexUrl, R.string.personal_information);
                break;
            case R.id.myCouponBtn:
                startActivity(new Intent(mActivity, MyCouponActivity.class));
                break;
            case R.id.walletBtn:
                openWebPage(ApiUrls.integralStudentUrl, R.string.my_wallet);
                break;
            case R.id.ll_week_tag:
                // The dialog opens with the current weekTarget.
                DialogUtil.dialogWeekTag(weekTarget, mActivity, new DialogUtil.DialogInputClickListener() {
                    @Override
                    public void onPositive(String value) {
                        // A value above 5 is refused with a toast; any other value is passed to
                        // the presenter as text.
                        if (Integer.parseInt(value) > 5) {
                            showToast("周目标不能超过5哦~");
                        } else {
                            ((PersonalInfoPresenter) presenter).saveWeekTarget(value);
                        }
                    }

                    @Override
                    public void onNegative(String value) {

                    }
                });
                break;
        }
    }


    private void openWebPage(String url, int titleId) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", DensityUtil.getString(mActivity, titleId));
        // The two web helpers put the same three extras on the intent and differ only in using
        // startActivityForResult.
        intent.putExtra("isWebpack", true);
        startActivity(intent);
    }


    private void openWebPageForResult(String url, int titleId) {
        Intent intent = new Intent(mActivity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", DensityUtil.getString(mActivity, titleId));
        intent.putExtra("isWebpack", true);
        startActivityForResult(intent, 12);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showPersonalInfo(PersonalBean.DataBean dataBean) {
        // A null result leaves the values already on screen in place.
        if (dataBean == null) return;
        userNameTv.setText("" + dataBean.getEName());
        // The contract icon is pink when there is no end date and yellow when there is one.
        if (TextUtils.isEmpty(dataBean.getEndDate())) {
            iv_contract.setImageResource(R.drawable.pink_contract);
        } else {
            iv_contract.setImageResource(R.drawable.yellow_contract);
        }
        ImageUtil.defaultImageRelace(dataBean.getPhoto(), photoIv, mActivity, true);
    }

    @Override
    protected void reLoginSuccess() {
        levelTypeNameTv.setVisibility(View.VISIBLE);
        reloadData();
    }

    @Override
    public void showStatus(String name, int code) {
        // A code of -1 brings back levelTypeNameTv; any other code hides it and shows the name in
        // tvLevel.
        if (code != -1) {
            levelTypeNameTv.setVisibility(View.GONE);
            tvLevel.setVisibility(View.VISIBLE);
            // All spaces are removed and the part after the first slash is shown, so "A 1 / B 2"
            // becomes "A1/B2" and then "B2". For "A1/" the trailing empty piece is dropped, which
            // gives length 1, so the untrimmed name is shown.
            String trimmed = name.replaceAll(" ", "");
            if (trimmed.contains("/")) {
                String[] splitStr = trimmed.split("/");
                if (splitStr.length > 1) {
                    tvLevel.setText(splitStr[1]);
                } else {
                    tvLevel.setText(name);
                }
            } else {
                tvLevel.setText(name);
            }
        } else {
            tvLevel.setVisibility(View.GONE);
            levelTypeNameTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 13) {
                // The null check avoids a crash if the fragment is no longer attached when the
                // result arrives.
                if (mActivity != null) mActivity.finish();
            }
        }
        // The super call comes last, so the base class still receives every result, including
        // request 12.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onShareResult(int i) {
        // Each known code shows its own toast, 6002 shows nothing, and any other code falls
        // through to the generic failure toast.
        switch (i) {
            case 6000:
                showToast("分享成功");
                break;
            case 6001:
                showToast("分享失败，请重试");
                break;
            case 6002:
                break;
            case 6003:
                showToast("您未安装微信,请先安装");
                break;
            default:
                showToast("分享失败,请重试");
                break;
        }
    }

    @Override
    public void showNickname(String nickname) {
        url = nickname;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void showScore(int score, int week) {
        // The score becomes the weekly goal shown in the tag.
        weekTarget = score;
        refreshWeekTag();
    }

    @Override
    public void showAvatar(String avatar) {
        // The avatar string is parsed as an int and becomes the weekly goal.
        weekTarget = Integer.parseInt(avatar);
        refreshWeekTag();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showStudentProgress(StudentProgress.DataBean res) {
        if (res == null) return;
        // Concatenating with "" turns the counts into text.
        tvCutMonth.setText("" + res.getCurrMonthCount());
        tvAll.setText("" + res.getCourseCount());
        currWeek = res.getCurrWeekCount();
        refreshWeekTag();
    }

    @SuppressLint("SetTextI18n")
    private void refreshWeekTag() {
        // With weekTarget 0 the tag shows "0"; with currWeek 2 and weekTarget 4 it shows "2/4".
        if (weekTarget == 0) {
            tvWeekTag.setText("" + weekTarget);
        } else {
            tvWeekTag.setText(currWeek + "/" + weekTarget);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }
}
