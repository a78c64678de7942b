/*
 * Base for word views: it delivers one word-detail data entry to show, and MapLocationView and
 * TipView build on it.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.WordDetailBean;
import com.dorletro.common.SyvaNoView;

public interface WordDetailBaseView extends SyvaNoView {

    void showWordDetailBase(WordDetailBean.DataBean data);
}
