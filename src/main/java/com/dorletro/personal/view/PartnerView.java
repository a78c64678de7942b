/*
 * Receives either a page of partners, flagged when it comes from a new query, or a single partner.
 */
package com.dorletro.personal.view;

import com.dorletro.bean.PartnerBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface PartnerView extends SyvaNoView {
    void showPartners(int page, boolean newQuery, List<PartnerBean> partnerBeans);

    void showPartner(PartnerBean partnerBean);
}
