package com.dorletro.platform.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the classroom fragments: inflates getLayoutId() into mView and then calls init().
 */
public abstract class BaseFragment extends Fragment {
    public View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(getLayoutId(), container, false);
            init();
        } else if (mView.getParent() instanceof ViewGroup) {
            // The pager may create the view again after destroying it: reuse the one built.
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        return mView;
    }

    public abstract int getLayoutId();

    public abstract void init();
}
