/*
 * One Serializable word entry of a class's list, holding its id, its text and a flag for whether
 * it is already in the word book.
 */
package com.dorletro.bean;

import java.io.Serializable;

/**
 * One word of a class's word list.
 */
public class WordsBean implements Serializable {

    private int wordId;
    private String wordName;
    private boolean existWordBook;

    public int getWordId() {
        return wordId;
    }

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getWordName() {
        return wordName;
    }

    public void setWordName(String wordName) {
        this.wordName = wordName;
    }

    public boolean isExistWordBook() {
        return existWordBook;
    }

    public void setExistWordBook(boolean existWordBook) {
        this.existWordBook = existWordBook;
    }

    /** The word as the word list shows it. */
    @Override
    public String toString() {
        // Returns wordName as it is, null if it was never set.
        return wordName;
    }
}
