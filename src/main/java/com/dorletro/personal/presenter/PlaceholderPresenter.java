/*
 * Binds a StateView to the presenter base; loadData is empty, so nothing ever loads.
 */
package com.dorletro.personal.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.personal.view.StateView;

public class PlaceholderPresenter extends SyvaNoPresenter<StateView> {

    public PlaceholderPresenter(StateView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }
}
