/*
 * Receives one page of examination records with its page number and a flag marking the final page.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.ExaminationRecordListBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface ExaminationRecordView extends SyvaNoView {

    void showRecords(int page, boolean isLastPage, List<ExaminationRecordListBean.DataBean.ListBean>  list);
}
