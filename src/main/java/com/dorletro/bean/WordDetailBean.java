/*
 * Holds the detail of one word: a status flag, then data with the word's id, text, pronunciation,
 * two audio strings, a definition and a list of example sentences. It is a plain holder with no
 * logic; each getter returns its field as stored, so an absent text field is null and an absent id
 * is 0.
 */
package com.dorletro.bean;

import java.util.List;

/**
 * Response of one word's detail.
 */
public class WordDetailBean {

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

        /**
         * Word id; 0 until set.
         */
        private int wordId;
        private String word;
        private String pronunciation;
        /**
         * Two audio strings, one per accent as named; each is kept on its own, so either can be
         * null while the other is set.
         */
        private String ukAudio;
        private String usAudio;
        private String cnDefinition;
        /**
         * Examples as received; null, not empty, when never set.
         */
        private List<ExamplesBean> examples;

        public int getWordId() {
            return wordId;
        }

        public void setWordId(int wordId) {
            this.wordId = wordId;
        }

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }

        public String getPronunciation() {
            return pronunciation;
        }

        public void setPronunciation(String pronunciation) {
            this.pronunciation = pronunciation;
        }

        public String getUkAudio() {
            return ukAudio;
        }

        public void setUkAudio(String ukAudio) {
            this.ukAudio = ukAudio;
        }

        public String getUsAudio() {
            return usAudio;
        }

        public void setUsAudio(String usAudio) {
            this.usAudio = usAudio;
        }

        public String getCnDefinition() {
            return cnDefinition;
        }

        public void setCnDefinition(String cnDefinition) {
            this.cnDefinition = cnDefinition;
        }

        public List<ExamplesBean> getExamples() {
            return examples;
        }

        public void setExamples(List<ExamplesBean> examples) {
            this.examples = examples;
        }

        /**
         * One example: an annotation String and its translation, kept as a pair in the order
         * received within examples.
         */
        public static class ExamplesBean {

            private String annotation;
            private String translation;

            public String getAnnotation() {
                return annotation;
            }

            public void setAnnotation(String annotation) {
                this.annotation = annotation;
            }

            public String getTranslation() {
                return translation;
            }

            public void setTranslation(String translation) {
                this.translation = translation;
            }
        }
    }
}
