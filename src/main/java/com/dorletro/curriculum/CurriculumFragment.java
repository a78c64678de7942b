/*
 * Shows a two-page ViewPager, calendar at index 0 and list at index 1, kept in step with a
 * RadioGroup. Checking a button enlarges its label to 20, shrinks the other to 15 and moves the
 * pager. Swiping checks the matching button, whose listener runs the same path. selectTypeByName
 * picks a page by name, and no presenter is created.
 */
package com.dorletro.curriculum;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dorletro.R;
import com.dorletro.common.SyvaNoFragment;
import com.dorletro.common.SyvaNoPresenter;
import com.syvaNo.adapter.MyFragmentPagerAdapter;
import com.syvaNo.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CurriculumFragment extends SyvaNoFragment {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.typeRg)
    RadioGroup typeRg;
    @BindView(R.id.calendarRb)
    RadioButton calendarRb;
    @BindView(R.id.listRb)
    RadioButton listRb;

    /**
     * Any other id, such as -1 when the group is cleared, matches no case and changes nothing.
     */
    private void updateTypeSelection(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.calendarRb:
                listRb.setTextSize(15);
                calendarRb.setTextSize(20);
                viewPager.setCurrentItem(0);

                break;
            case R.id.listRb:
                listRb.setTextSize(20);
                calendarRb.setTextSize(15);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected BasePresenter initViews() {
        // createPresenter returns null, so the fragment runs without a presenter.
        return createPresenter();
    }

    @Override
    protected void initData() {
        ListFragment listFragment = new ListFragment();
        ScheduleCalendarFragment calendarFragment = new ScheduleCalendarFragment();
        List<Fragment> fragmentList = new ArrayList<>();
        // The order of adding sets the page indices 0 and 1 that both listeners rely on.
        fragmentList.add(calendarFragment);
        fragmentList.add(listFragment);
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentPagerAdapter);
    }

    @Override
    protected void initEvents() {
        typeRg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            updateTypeSelection(radioGroup, checkedId);
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // By this callback the current item equals position. RadioGroup.check does nothing
                // for an id that is already checked, which ends the round trip between the two
                // listeners.
                switch (viewPager.getCurrentItem()) {
                    case 0:
                        typeRg.check(R.id.calendarRb);
                        break;
                    case 1:
                        typeRg.check(R.id.listRb);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected SyvaNoPresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curriculum;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * "calendar" selects the calendar page and "curriculum" the list page; other names are
     * ignored. A null name throws NullPointerException, and the views must already be bound.
     */
    public void selectTypeByName(String type) {
        switch (type) {
            case "calendar":
                typeRg.check(R.id.calendarRb);
                break;
            case "curriculum":
                typeRg.check(R.id.listRb);
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
