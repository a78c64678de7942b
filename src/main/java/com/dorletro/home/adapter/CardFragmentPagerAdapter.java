/*
 * Pages a list of CardFragment instances through a state-saving fragment pager and exposes each
 * fragment's CardView by position through CardViewProvider, which is how ShadowTransformer reaches
 * the cards while the user swipes. instantiateItem writes the fragment that the pager actually
 * returns back into the list, so later position lookups get the attached instance, including one
 * restored from saved state.
 */
package com.dorletro.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.dorletro.common.CardFragment;

import java.util.List;

/**
 * 数据适配器
 */
public class CardFragmentPagerAdapter<T extends CardFragment> extends FragmentStatePagerAdapter implements CardViewProvider {


    private List<T> fragments;

    protected CardFragmentPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        fragments.set(position, (T) fragment);
        return fragment;
    }

    @Override
    public CardView getCardView2(int position) {
        // A null or empty list gives null; any other position must lie within the list.
        if (fragments == null || fragments.size() == 0) {
            return null;
        }
        return fragments.get(position).getCardView();
    }
}
