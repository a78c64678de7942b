/*
 * Adds a list of evaluations to the dialog callback from TitledMessageView.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.EvaluationDataBean;

import java.util.List;

public interface EvaluationView extends TitledMessageView{

    void showEvaluations(List<EvaluationDataBean.DataBean> evaluations);
}
