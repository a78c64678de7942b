package com.dorletro.platform.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Course info of a room (GetCourseInfoApi). code 0 means success.
 */
public class CourseInfoModel {
    public int code;
    public String msg;
    public DataBean data;

    /**
     * The words of the course as plain strings; empty when there is no data.
     */
    public List<String> getWords() {
        List<String> words = new ArrayList<>();
        if (data != null && data.wordList != null) {
            for (WordBean wordBean : data.wordList) {
                if (wordBean != null && wordBean.word != null) {
                    words.add(wordBean.word);
                }
            }
        }
        return words;
    }

    public static class DataBean {
        public String introduction;
        public List<String> grammarList;
        public List<String> labelList;
        public List<WordBean> wordList;
    }

    public static class WordBean {
        public String word;
        public String translation;
    }
}
