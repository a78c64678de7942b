/*
 * View contract that is handed one welcome advertisement bean to show.
 */
package com.dorletro.home.view;

import com.dorletro.bean.WelcomeADBean;
import com.dorletro.common.SyvaNoView;

public interface WelcomeAdView extends SyvaNoView {
    void showAd(WelcomeADBean bean);
}
