/*
 * Screen contract that is handed a countdown length in whole seconds.
 */
package com.dorletro.home.view;

import com.dorletro.common.SyvaNoView;

public interface ProgressView extends SyvaNoView {
    void showCountdown(int countDownSeconds);
}
