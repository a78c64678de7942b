package com.dorletro.platform.model;

/**
 * Tool picked in the pen option bar.
 */
public enum PenOptionEnum {
    PEN,
    ERASER,
    DELECT,
    RECALL
}
