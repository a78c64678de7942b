package com.dorletro.common;

/**
 * Kind of hint shown in the shared hint layout: empty shows the empty picture, error the error
 * picture (or a given drawable).
 */
public enum TipsType {
    empty,
    error
}
