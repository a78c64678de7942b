/*
 * Runs the trial-lesson flow in one container, showing either the first-step or the third-step
 * fragment according to the step field. initData asks the presenter to load, then takes the status
 * passed under the "initData" extra, or builds one with steps 1 and 2 marked incomplete, and calls
 * showCurrentStep. The fragments change step by calling setStep and then showCurrentStep, and the
 * third step leaves through removeFragment. While the user picks options, the third step also
 * fills a string map of answers and a class type held here.
 */
package com.dorletro.prelecture;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.dorletro.R;
import com.dorletro.bean.RegisterStatusBean;
import com.dorletro.common.SyvaNoActivity;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.prelecture.presenter.GetTrialPresenter;
import com.dorletro.prelecture.view.PrelectureView;
import com.syvaNo.mvp.BasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetTrialActivity extends SyvaNoActivity implements PrelectureView {

    /**注册状态*/
    private RegisterStatusBean registerStatus;
    /**第一步*/
    private GetTrialStep01Fragment step01Fragment;
    /**第三步*/
    private GetTrialStep03Fragment step03Fragment;
    /**Fragments*/
    private List<SyvaNoFragment> fragments = new ArrayList<>();
    /**参数*/
    private HashMap<String,String> params = new HashMap<>();
    /**试听课对应的班级类型*/
    public String classType ="";
    /**当前步骤*/
    private PrelectureStep step = PrelectureStep.STEP_01;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_get_trial;
    }

    @Override
    public BasePresenter initView(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Step fragments restored by the fragment manager are not tracked here; drop them so
            // showCurrentStep starts from fresh ones.
            removeRestoredFragments();
        }
        return createPresenter(savedInstanceState);
    }

    @Override
    public void initEvent() {

    }

    public GetTrialPresenter createPresenter(Bundle savedInstanceState){
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarAlpha(0f).fitsSystemWindows(true).init();
        return new GetTrialPresenter(this);
    }

    @Override
    public void initData() {
        ((GetTrialPresenter)presenter).loadData();
        //获取第一页传来的参数，获取页面状态
        Serializable obj = getIntent().getSerializableExtra("initData");
        // A missing extra gives null and falls through to the default status built below; an extra
        // of another type fails this cast with ClassCastException.
        registerStatus =  obj == null ? null :(RegisterStatusBean) obj;
        //获取不到时新建对象，并将第一、二步状态设置为false
        if(registerStatus == null) {
            RegisterStatusBean.RdataBean rdataBean = new RegisterStatusBean.RdataBean();
            rdataBean.setIsComplateStep1(false);
            rdataBean.setIsComplateStep2(false);

            registerStatus = new RegisterStatusBean();
            registerStatus.setRdata(rdataBean);
        }
        showCurrentStep();
    }

    /**
     * 确定跳到哪个步骤
     */
    public void showCurrentStep(){
        // A step fragment is created and added hidden only on its first show, and later calls
        // reuse the stored reference until removeFragment clears it, so going back to step 1 shows
        // the same first-step instance.
        SyvaNoFragment showFragment = null;
        switch (step) {
            case STEP_01:
                if(step01Fragment == null) {
                    step01Fragment = new GetTrialStep01Fragment();
                    addFragment(step01Fragment);
                }
                showFragment = step01Fragment;
                break;
            case STEP_03:
                if(step03Fragment == null) {
                    step03Fragment = new GetTrialStep03Fragment();
                    addFragment(step03Fragment);
                }
                showFragment = step03Fragment;
                break;
        }
        if(showFragment != null){
            showOnlyFragment(showFragment);
        }
    }

    public String getClassType() {
        return classType;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setStep(PrelectureStep step) {
        this.step = step;
    }

    /**添加参数*/
    public void putParam(String key,String value){
        params.put(key,value);
    }
    /**清除参数*/
    public void removeParam(String key){
        params.remove(key);
    }
    /**获取参数列表*/
    public HashMap<String,String> getParamMap (){
        return params;
    }

    /**
     * 只显示集合中唯一一个Fragment，隐藏其他Fragment
     */
    private void showOnlyFragment(SyvaNoFragment target){
        for(SyvaNoFragment fragment : fragments) {
            // Each hide is its own transaction, and commitAllowingStateLoss lets it run even after
            // the activity's state is saved.
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().show(target).commitAllowingStateLoss();
    }

    /**
     * 添加Fragment并隐藏，放入fragmemts集合
     */
    private void addFragment(SyvaNoFragment fragment){
        //add和hide 加在一起是因为在showOnlyFragment 中无法错对新添加的Fragment隐藏，没有add的Fragemnt，hide无效
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container,fragment).hide(fragment).commitAllowingStateLoss();
        fragments.add(fragment);
    }

    @Override
    public void onBackPressed() {
        switch (step) {
            case STEP_01:
                finish();
                break;
            case STEP_03:
                // Relies on step03Fragment being set, which holds once showCurrentStep has run for
                // STEP_03; goBack returns to step 1 instead of closing.
                step03Fragment.goBack();
                break;
        }
    }

    /**移除Fragment并清除对应引用*/
    public void removeFragment(SyvaNoFragment fragment,PrelectureStep step){
        fragments.remove(fragment);
        // Unlike the other transactions here, plain commit throws IllegalStateException if the
        // activity has already saved its state.
        getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        // Clearing the matching reference makes the next showCurrentStep for that step create and
        // add a new fragment.
        switch (step){
            case STEP_01:
                step01Fragment = null;
            break;
            case STEP_03:
                step03Fragment = null;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 当前第几步
     */
    public enum  PrelectureStep {
        STEP_01,STEP_03
    }

}
