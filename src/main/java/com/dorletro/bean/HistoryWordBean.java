/*
 * Pairs a word with its cnDefinition, and turns a JSON array into a list of these through Gson.
 */
package com.dorletro.bean;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryWordBean{
    private String word;

    public HistoryWordBean(String word, String cnDefinition) {
        this.word = word;
        this.cnDefinition = cnDefinition;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getCnDefinition() {
        return cnDefinition;
    }

    public void setCnDefinition(String cnDefinition) {
        this.cnDefinition = cnDefinition;
    }

    private String cnDefinition;

    /**
     * The anonymous TypeToken subclass keeps the type ArrayList<HistoryWordBean>, so Gson builds
     * real HistoryWordBean items. A null json returns null, and malformed text throws
     * JsonSyntaxException.
     */
    public static List<HistoryWordBean> listForJson(Gson gson, String json) {
        Type type = new TypeToken<ArrayList<HistoryWordBean>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
