package com.dorletro.bean;

/**
 * One message left on a booked class; the send-message answer carries one of these as its data.
 * translate and isTranslate hold the translation once the student asks for it.
 */
public class ArrangeCourseMsgBean {

    private String mContent;
    private String senderPhoto;
    private String senderEName;
    private String createTime;
    private boolean myself;
    private String translate;
    private boolean isTranslate;

    public String getMContent() {
        return mContent;
    }

    public void setMContent(String mContent) {
        this.mContent = mContent;
    }

    public String getSenderPhoto() {
        return senderPhoto;
    }

    public void setSenderPhoto(String senderPhoto) {
        this.senderPhoto = senderPhoto;
    }

    public String getSenderEName() {
        return senderEName;
    }

    public void setSenderEName(String senderEName) {
        this.senderEName = senderEName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }

    public boolean isTranslate() {
        return isTranslate;
    }

    public void setTranslate(boolean isTranslate) {
        this.isTranslate = isTranslate;
    }
}
