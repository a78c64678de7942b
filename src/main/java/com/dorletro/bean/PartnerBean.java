/*
 * Holds one partner's id, name, photo, mobile and two booleans, with plain accessors and no
 * validation.
 */
package com.dorletro.bean;

/**
 * One study partner.
 */
public class PartnerBean {

    private int id;
    private String eName;
    private String photo;
    private String mobile;
    /**
     * invite and check are independent flags that default to false; setting one never changes the
     * other.
     */
    private boolean invite;
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEName() {
        return eName;
    }

    public void setEName(String eName) {
        this.eName = eName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isInvite() {
        return invite;
    }

    public void setInvite(boolean invite) {
        this.invite = invite;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
