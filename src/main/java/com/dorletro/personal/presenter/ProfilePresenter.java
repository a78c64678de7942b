/*
 * Presenter for ProfileView whose loadData does nothing, so it sends no requests.
 */
package com.dorletro.personal.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.personal.view.ProfileView;

/**
 * 占位
 */

public class ProfilePresenter extends SyvaNoPresenter<ProfileView> {

    public ProfilePresenter(ProfileView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }
}
