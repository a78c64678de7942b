/*
 * Shows a language choice with a check mark next to the current language and passes the user's
 * choice to the presenter. initData places the check according to the device language. Clicks on
 * the back, Chinese or English rows go through onClick, which either closes the screen or calls
 * switchLanguage. switchLanguage moves the check and then calls syncLanguage with the chosen code.
 */
package com.dorletro.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.personal.presenter.LanguagePresenter;
import com.syvaNo.mvp.BasePresenter;
import com.syvaNo.util.LanguageUtils;
import com.syvaNo.weight.UnicodeTextView;

public class LanguageSettingActivity extends SyvaNoActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.checkChineseTv)
    UnicodeTextView checkChineseTv;
    @BindView(R.id.checkEnglishTv)
    UnicodeTextView checkEnglishTv;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    public LanguagePresenter createPresenter(Bundle savedInstanceState) {
        titleTv.setText(R.string.language_settings);
        return new LanguagePresenter(this);
    }

    @Override
    public void initData() {
        // Acts only when the current language is not Chinese; otherwise the checks keep the
        // visibility the layout gives them.
        if (!LanguageUtils.isChinese(this)) {
            checkChineseTv.setVisibility(View.GONE);
            checkEnglishTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initEvent() {

    }

    @OnClick({R.id.backTv, R.id.chineseTv, R.id.englishTv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backTv:
                finish();
                break;
            case R.id.chineseTv:
                switchLanguage(101);
                break;
            case R.id.englishTv:
                switchLanguage(102);
                break;
        }
    }

    // 101 selects Chinese, 102 selects English
    private void switchLanguage(int index) {
        switch (index) {
            case 101:
                checkChineseTv.setVisibility(View.VISIBLE);
                checkEnglishTv.setVisibility(View.GONE);
                break;
            case 102:
                checkChineseTv.setVisibility(View.GONE);
                checkEnglishTv.setVisibility(View.VISIBLE);
                break;
        }
        ((LanguagePresenter) presenter).syncLanguage(index);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_language_setting;
    }
}
