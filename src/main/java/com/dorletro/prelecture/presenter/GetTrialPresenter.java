/*
 * A presenter for a PrelectureView whose loadData does nothing; it only hands the view to
 * SyvaNoPresenter.
 */
package com.dorletro.prelecture.presenter;

import com.dorletro.common.SyvaNoPresenter;
import com.dorletro.prelecture.view.PrelectureView;

public class GetTrialPresenter extends SyvaNoPresenter<PrelectureView> {

    public GetTrialPresenter(PrelectureView view) {
        super(view);
    }

    @Override
    public void loadData() {
    }

}
