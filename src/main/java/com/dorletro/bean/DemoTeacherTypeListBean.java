/*
 * Groups demo teacher type tags by product line in four lists, mirroring DemoCourseSubjectListBean
 * but with DemoTeacherTypeBean entries. Each list starts null and is returned by reference, so a
 * missing line must be checked for null, and edits made through a getter change the held list.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * The demo teacher type tags of each product line.
 */
public class DemoTeacherTypeListBean {

    private List<DemoTeacherTypeBean> general;
    private List<DemoTeacherTypeBean> junior;
    private List<DemoTeacherTypeBean> overseas;
    private List<DemoTeacherTypeBean> japan;

    public List<DemoTeacherTypeBean> getGeneral() {
        return general;
    }

    public void setGeneral(List<DemoTeacherTypeBean> general) {
        this.general = general;
    }

    public List<DemoTeacherTypeBean> getJunior() {
        return junior;
    }

    public void setJunior(List<DemoTeacherTypeBean> junior) {
        this.junior = junior;
    }

    public List<DemoTeacherTypeBean> getOverseas() {
        return overseas;
    }

    public void setOverseas(List<DemoTeacherTypeBean> overseas) {
        this.overseas = overseas;
    }

    public List<DemoTeacherTypeBean> getJapan() {
        return japan;
    }

    public void setJapan(List<DemoTeacherTypeBean> japan) {
        this.japan = japan;
    }
}
