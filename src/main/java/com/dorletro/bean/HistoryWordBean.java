package com.dorletro.bean;

import com.google.gson.c.a_2;
import com.google.gson.e;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A word with its definition. There is no no-argument constructor, so every instance needs both
 * values up front.
 */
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

    public static List<HistoryWordBean> listForJson(e gson, String json) {
        // The trailing braces make an anonymous subclass, so the ArrayList<HistoryWordBean>
        // argument stays in its class signature instead of being erased.
        Type type = new a_2<ArrayList<HistoryWordBean>>() {
        }.getType();
        List<HistoryWordBean> list = gson.a(json, type);
        return list;
    }
}
