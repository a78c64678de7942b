/*
 * View callbacks that clear the partner list or show a new one.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.PartnerBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface PartnerView extends SyvaNoView{
    void clearPartners();

    void showPartners(List<PartnerBean> partners);
}
