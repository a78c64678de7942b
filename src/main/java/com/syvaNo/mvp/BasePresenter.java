/*
 * Presenter base: TAG holds the runtime subclass's simple name, and subclasses implement loading
 * and teardown.
 */
package com.syvaNo.mvp;

public abstract class BasePresenter {

    public String TAG;

    public BasePresenter() {
        TAG = getClass().getSimpleName();
    }

    /**
     * should override
     */
    public abstract void loadData();

    /**
     * should override
     */
    public abstract void onDestroy();
}
