/*
 * Feeds a given fragment list to a FragmentPagerAdapter, one page per fragment in list order. Each
 * tab is titled by the fragment's class through getTitle, which the side-area pager also uses. The
 * list is held by reference, not copied, so its order is the page order.
 */
package com.dorletro.platform.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dorletro.platform.R;
import com.dorletro.platform.fragment.ClassmateFragment;
import com.dorletro.platform.fragment.CoursewareFragment;
import com.dorletro.platform.fragment.DiscussFragment;
import com.dorletro.platform.fragment.IntroductionFragment;

import java.util.List;

/**
 * Pager of the classroom's main area (courseware and introduction; on the phone also discussion
 * and classmates). The tab title follows the kind of each fragment.
 */
public class ClassroomTabletBigViewpagerAdapter extends FragmentPagerAdapter {
    private final Context mContext;
    private final List<Fragment> mFragmentList;

    public ClassroomTabletBigViewpagerAdapter(FragmentManager fm, Context context, List<Fragment> fragmentList) {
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
        // Titles follow the fragment's kind, not its position: with a list of courseware then
        // discussion, position 1 gets the discussion title.
        return getTitle(mContext, mFragmentList.get(position));
    }

    /**
     * Tab title of a classroom fragment.
     */
    static CharSequence getTitle(Context context, Fragment fragment) {
        if (fragment instanceof CoursewareFragment) {
            return context.getString(R.string.classroom_tab_courseware);
        } else if (fragment instanceof IntroductionFragment) {
            return context.getString(R.string.classroom_tab_introduction);
        } else if (fragment instanceof DiscussFragment) {
            return context.getString(R.string.classroom_tab_discuss);
        } else if (fragment instanceof ClassmateFragment) {
            return context.getString(R.string.classroom_tab_classmate);
        }
        // Any other fragment gets an empty title.
        return "";
    }
}
