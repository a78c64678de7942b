package com.dorletro.booking.view;

public interface ProgressView extends TitledMessageView{

    /**
     * Reports the new follow state; titled messages come from TitledMessageView.
     */
    void showFollowState(boolean followed);
}
