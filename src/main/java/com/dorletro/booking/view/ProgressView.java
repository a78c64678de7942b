package com.dorletro.booking.view;

public interface ProgressView extends TitledMessageView{

    /**
     * Toggles progress display; titled messages come from TitledMessageView.
     */
    void setProgressVisible(boolean b);
}
