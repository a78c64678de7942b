package com.dorletro.bean;

import java.util.List;

/**
 * Response of the partners who can be invited to a class.
 */
public class InvitePartnerListBean {

    private boolean status;
    private List<PartnerBean> data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<PartnerBean> getData() {
        return data;
    }

    public void setData(List<PartnerBean> data) {
        this.data = data;
    }
}
