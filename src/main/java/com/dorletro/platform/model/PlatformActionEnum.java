package com.dorletro.platform.model;

/**
 * Actions passed to the courseware area.
 */
public enum PlatformActionEnum {
    /** show the pre-class ads, data is the list of image urls */
    SHOW_AD,
    /** hide the ads */
    HIND_AD,
    /** play the like animation */
    LIKE
}
