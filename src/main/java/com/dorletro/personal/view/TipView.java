package com.dorletro.personal.view;

/**
 * Adds the audio-ended, word-deleted and word-added callbacks on top of word detail display.
 */
public interface TipView extends WordDetailBaseView {

    void onAudioPlayEnd(String url);

    void onWordDeleted(String word);

    void onWordAdded(String word);
}
