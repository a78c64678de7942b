package com.dorletro.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One label (value and name), as the label lists return them; also built locally as filter
 * options.
 */
public class LabelBean extends TagBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LabelBean() {
    }

    public LabelBean(String value, String name) {
        setValue(value);
        this.name = name;
    }

    /**
     * Parses a JSON array of labels; returns null for empty input.
     */
    public static List<LabelBean> listForJson(Gson gson, String json) {
        Type jsonType = new TypeToken<ArrayList<LabelBean>>() {
        }.getType();
        return gson.fromJson(json, jsonType);
    }

    @Override
    public String toString() {
        return name;
    }
}
