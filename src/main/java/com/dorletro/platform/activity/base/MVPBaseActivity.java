package com.dorletro.platform.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dorletro.platform.mvp.presenter.BasePresenterImpl;
import com.dorletro.platform.mvp.view.BaseView;

/**
 * Activity that creates its presenter (createPresenter, may be null) and attaches itself to it as
 * the view.
 */
public abstract class MVPBaseActivity<V extends BaseView, T extends BasePresenterImpl<V>> extends AppCompatActivity {
    public T mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mPresenter = createPresenter();
        if (mPresenter != null && this instanceof BaseView) {
            mPresenter.attachView((V) this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The classroom screens have no presenter by default.
     */
    protected T createPresenter() {
        return null;
    }

    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
