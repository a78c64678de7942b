/*
 * Shows the entry page of the level test. initView styles the status bar, sets the titles and
 * shows the test-record link and an enabled start button, and it creates no presenter. initData
 * reads the test page address from the launching intent's "url" extra. The start button opens that
 * address in WebViewActivity, and the record link opens ExaminationRecordActivity.
 */
package com.dorletro.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.common.WebViewActivity;
import com.syvaNo.mvp.BasePresenter;

public class ExaminationActivity extends SyvaNoActivity {
    @BindView(R.id.btn_foot)
    Button btnFoot;
    @BindView(R.id.entranceTv)
    TextView entranceTv;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.tipsTv1)
    TextView tipsTv1;
    /**
     * Set in initData from the launching intent and read when the start button is clicked.
     */
    private String url;

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        return createPresenter(savedInstanceState);
    }

    /**
     * Returns null, so no presenter is created for this screen.
     */
    public SyvaNoPresenter createPresenter(Bundle savedInstanceState) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .init();
        titleTv.setText(R.string.level_test);
        entranceTv.setText(R.string.test_record);
        entranceTv.setVisibility(View.VISIBLE);
        btnFoot.setEnabled(true);
        btnFoot.setText("开始测试");
        return null;
    }

    @Override
    public void initData() {
        tipsTv1.setText(R.string.test_tips5);
        // getStringExtra returns null when the extra is absent, and that value is stored and later
        // passed on to the web page as it is.
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.activity_examination;
    }

    /**
     * Passes the address, the level-test title and two true flags to WebViewActivity as extras.
     * The flags are read by WebViewActivity.
     */
    public void openTestPage(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", getString(R.string.level_test));
        intent.putExtra("isWebpack", true);
        intent.putExtra("needReturn", true);
        startActivity(intent);
    }

    @OnClick({R.id.btn_foot, R.id.entranceTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_foot:
                // Uses the url stored in initData.
                openTestPage(url);
                break;
            case R.id.entranceTv:
                startActivity(new Intent(this, ExaminationRecordActivity.class));
                break;
        }
    }
}
