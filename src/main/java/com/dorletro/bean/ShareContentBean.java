/*
 * Collects the fields of one WeChat share, with shareType from ShareTypes choosing which fields
 * matter. Title, text, page URL, the two thumbnail strings and the userName and path pair are all
 * optional here. The class sets no defaults and checks no combinations, so whoever builds the
 * share must fill the fields its shareType needs. Every field starts as null.
 */
package com.dorletro.bean;

import com.dorletro.config.ShareTypes;

/**
 * What to share to WeChat: text, image, web page or mini program, by shareType.
 */
public class ShareContentBean {

    private ShareTypes.ShareType shareType;
    private String title;
    private String text;
    private String webpageUrl;
    /**
     * The thumbnails are held as strings, not image data, so loading or converting them is left to
     * the code that performs the share.
     */
    private String thumbImage;
    private String hdThumbImage;
    private String userName;
    private String path;

    public ShareTypes.ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareTypes.ShareType shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getThumbImage() {
        return thumbImage;
    }

    public void setThumbImage(String thumbImage) {
        this.thumbImage = thumbImage;
    }

    public String getHdThumbImage() {
        return hdThumbImage;
    }

    public void setHdThumbImage(String hdThumbImage) {
        this.hdThumbImage = hdThumbImage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
