/*
 * Serves the given fragments as pager pages in list order and takes their tab titles from the main
 * pager's getTitle, so a fragment has the same title in either pager.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the tablet classroom's side area (discussion and classmates).
 */
public class ClassroomTabletSmallViewpagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private final List<Fragment> mFragmentList;

    public ClassroomTabletSmallViewpagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList) {
        super(fm);
        mContext = context;
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ClassroomTabletBigViewpagerAdapter.getTitle(mContext, mFragmentList.get(position));
    }
}
