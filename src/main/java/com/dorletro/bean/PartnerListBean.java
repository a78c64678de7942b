/*
 * Carries one page of partners: status plus data wrapping a list of PartnerBean. No page index or
 * count is stored, so this object cannot show whether further pages exist.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of the partner list: one page of partners in data.
 */
public class PartnerListBean {

    private boolean status;
    private DataBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<PartnerBean> list;

        public List<PartnerBean> getList() {
            return list;
        }

        public void setList(List<PartnerBean> list) {
            this.list = list;
        }
    }
}
