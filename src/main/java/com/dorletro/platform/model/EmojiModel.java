package com.dorletro.platform.model;

/**
 * One emoji of the emoji panel: its text and its picture.
 */
public class EmojiModel {
    public String text;
    public int resId;

    public EmojiModel(String text, int resId) {
        this.text = text;
        this.resId = resId;
    }
}
