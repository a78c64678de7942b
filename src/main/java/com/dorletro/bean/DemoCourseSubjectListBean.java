/*
 * Groups demo subject tags by product line in four parallel lists: general, junior, overseas and
 * japan. Each list starts null and its getter returns the stored reference, so selecting a tag
 * through it changes the list held here.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The demo subject tags of each product line.
 */
public class DemoCourseSubjectListBean {

    /**
     * Code that picks the list for one product line must handle null when that line was never set.
     */
    private List<DemoCourseSubjectBean> general;
    private List<DemoCourseSubjectBean> junior;
    private List<DemoCourseSubjectBean> overseas;
    private List<DemoCourseSubjectBean> japan;

    public List<DemoCourseSubjectBean> getGeneral() {
        return general;
    }

    public void setGeneral(List<DemoCourseSubjectBean> general) {
        this.general = general;
    }

    public List<DemoCourseSubjectBean> getJunior() {
        return junior;
    }

    public void setJunior(List<DemoCourseSubjectBean> junior) {
        this.junior = junior;
    }

    public List<DemoCourseSubjectBean> getOverseas() {
        return overseas;
    }

    public void setOverseas(List<DemoCourseSubjectBean> overseas) {
        this.overseas = overseas;
    }

    public List<DemoCourseSubjectBean> getJapan() {
        return japan;
    }

    public void setJapan(List<DemoCourseSubjectBean> japan) {
        this.japan = japan;
    }
}
