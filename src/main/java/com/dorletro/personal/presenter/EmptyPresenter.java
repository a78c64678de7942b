/*
 * Presenter whose loadData does nothing, so its LoadingView gets no request.
 */
package com.dorletro.personal.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.personal.view.LoadingView;

public class EmptyPresenter extends SyvaNoPresenter<LoadingView> {

    public EmptyPresenter(LoadingView view) {
        super(view);
    }

    @Override
    public void loadData() {

    }
}
