/*
 * Presenter for a HintView whose loadData issues no request and passes nothing to the view.
 */
package com.dorletro.personal.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.personal.view.HintView;

public class BlankPresenter extends SyvaNoPresenter<HintView> {
    public BlankPresenter(HintView view) {
        super(view);
    }

    @Override
    public void loadData() {
        loadNothing();
    }

    private void loadNothing() {
    }
}
