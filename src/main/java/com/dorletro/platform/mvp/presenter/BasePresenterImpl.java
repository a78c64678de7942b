/*
 * Keeps the presenter's view in a weak reference, so the presenter alone does not keep a closed
 * view alive.
 */
package com.dorletro.platform.mvp.presenter;

import com.dorletro.platform.mvp.view.BaseView;

import java.lang.ref.WeakReference;

/**
 * Base of the classroom module's presenters: holds its view weakly while attached.
 */
public class BasePresenterImpl<V extends BaseView> {
    private WeakReference<V> mViewRef;

    public void attachView(V view) {
        mViewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Null both after detachView and once the view has been garbage collected.
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }
}
