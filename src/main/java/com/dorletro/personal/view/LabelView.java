/*
 * Receives a list of LabelBean entries for the view to display.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.LabelBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface LabelView extends SyvaNoView {

    void showLabels(List<LabelBean> labels);
}
