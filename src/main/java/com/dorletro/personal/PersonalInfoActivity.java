/*
 * Runs the personal information screen titled from R.string.personal_information. It sets up a
 * transparent status bar with dark icons and creates a BlankPresenter that loads the data. Taps on
 * the avatar, sex and birthday rows open an image picker, a sex chooser window or a date picker. A
 * picked image returns through onActivityResult and is loaded into the avatar view.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.dialog.ChooseSexWind;
import com.dorletro.personal.presenter.BlankPresenter;
import com.dorletro.personal.view.HintView;
import com.dorletro.widget.DrawableUnicodeBtn;
import com.syvaNo.base.AppConfig;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.DensityUtil;
import com.syvaNo.util.imageUtils.ImageLoadBuilder;
import com.syvaNo.weight.UnicodeEditText;
import com.syvaNo.weight.UnicodeTextView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.Date;

public class PersonalInfoActivity extends SyvaNoActivity implements HintView {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.numberTv)
    UnicodeTextView numberTv;
    @BindView(R.id.CNameTv)
    UnicodeTextView CNameTv;
    @BindView(R.id.englishEt)
    UnicodeEditText englishEt;
    @BindView(R.id.sexTv)
    DrawableUnicodeBtn sexTv;
    @BindView(R.id.birthdayTv)
    DrawableUnicodeBtn birthdayTv;
    @BindView(R.id.mobileTv)
    DrawableUnicodeBtn mobileTv;
    @BindView(R.id.qqTv)
    DrawableUnicodeBtn qqTv;
    @BindView(R.id.wxTv)
    DrawableUnicodeBtn wxTv;
    @BindView(R.id.emailTv)
    DrawableUnicodeBtn emailTv;
    @BindView(R.id.rootLayout)
    View rootLayout;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_personal_info;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Sets titleTv, so the views must already be bound when this runs. The image picker is
     * switched to single-select mode on its shared instance, which also holds for later uses of
     * that instance. This matches onActivityResult, which reads only the first returned item.
     */
    public BlankPresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarAlpha(0f)
                .fitsSystemWindows(true)
                .init();


        titleTv.setText(R.string.personal_information);
        ImagePicker.getInstance().setMultiMode(false);
        return new BlankPresenter(this);
    }

    /**
     * The cast expects presenter to hold the BlankPresenter that initView returned. Any other
     * presenter type would throw ClassCastException here.
     */
    @Override
    public void initData() {
        ((BlankPresenter) presenter).loadData();
    }

    @Override
    public void initEvent() {

    }

    /**
     * Dispatches on the clicked view's id, with one handler per row.
     */
    @OnClick({R.id.headLayout, R.id.sexLayout, R.id.birthdayLayout, R.id.mobileLayout, R.id.qqLayout, R.id.wxLayout, R.id.emailLayout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.headLayout:
                openImagePicker();
                break;
            case R.id.sexLayout:
                showSexChooser();
                break;
            case R.id.birthdayLayout:
                showBirthdayPicker();
                break;
        }
    }

    /**
     * The window is anchored on rootLayout and given man as its sex type. The listener is set
     * right after show, and the chosen value is passed to onSexChosen.
     */
    private void showSexChooser() {
        ChooseSexWind chooseSexWind = new ChooseSexWind();
        chooseSexWind.show(rootLayout, this, ChooseSexWind.SexType.man);
        chooseSexWind.setOnSexChooseListener(PersonalInfoActivity::onSexChosen);
    }

    private static void onSexChosen(ChooseSexWind.SexType sexType) {
        switch (sexType) {
            default:
                break;
        }
    }

    /**
     * Request code 11 must match the check in onActivityResult, otherwise the picked image is
     * ignored.
     */
    public void openImagePicker() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 11);
    }

    public void clear(View view) {
        ImagePicker.getInstance().clear();
    }

    /**
     * The cancel button uses the gray color resource and the submit button the app's theme color.
     * The picked date and view go to onBirthdayPicked.
     */
    public void showBirthdayPicker() {
        //时间选择器
        new TimePickerBuilder(this, (date, v) -> PersonalInfoActivity.onBirthdayPicked(date, v))
                .setCancelColor(DensityUtil.getColor(this, R.color.gr_999))
                .setSubmitColor(DensityUtil.getColor(this, AppConfig.themeColorRes))
                .build()
                .show();
    }

    /**
     * Only request code 11 returning result code 1004 with non-null data is handled. Every other
     * result only reaches the superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加图片返回
        if (resultCode == 1004 && data != null && requestCode == 11) {
            // The picked images come back as a serializable list under the extra_result_items key.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // An empty list leaves the current avatar as it was. Otherwise only the first item's
            // path is used.
            if (images.size() > 0)
                loadAvatar(images.get(0).path);
        }
    }

    /**
     * Called from onActivityResult with a local image path. It loads that path into imageView with
     * the rounded-corner settings given here and caching enabled.
     */
    private void loadAvatar(String path) {
        //加载头像
        new ImageLoadBuilder(this)
                .load(path)
                .setRoundedCorners(20, true, true, false, false)
                .setImageView(imageView)
                .setCacheEnabled(true)
                .into();
    }

    private static void onBirthdayPicked(Date date, View v) {
        //生日选择完成
    }
}
