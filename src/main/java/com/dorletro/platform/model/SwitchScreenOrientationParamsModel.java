/*
 * Records, for each orientation, the parent, the layout params and the index of a view. Each
 * chained setter stores one of these and returns the same object, so a caller can build it in one
 * expression.
 */
package com.dorletro.platform.model;

import android.view.ViewGroup;

/**
 * Where a view sits in portrait and in landscape, so it can be moved between parents when the
 * screen turns.
 */
public class SwitchScreenOrientationParamsModel {
    /**
     * No setter checks its argument, so any of these fields may be null if the caller skips it or
     * passes null.
     */
    public ViewGroup portraitViewGroup;
    public ViewGroup.LayoutParams portraitParams;
    /**
     * Defaults to 0 when not set, as does landscapeIndex.
     */
    public int portraitIndex;
    public ViewGroup landscapeViewGroup;
    public ViewGroup.LayoutParams landscapeParams;
    public int landscapeIndex;

    public SwitchScreenOrientationParamsModel portraitViewGroup(ViewGroup portraitViewGroup) {
        this.portraitViewGroup = portraitViewGroup;
        return this;
    }

    public SwitchScreenOrientationParamsModel portraitParams(ViewGroup.LayoutParams portraitParams) {
        this.portraitParams = portraitParams;
        return this;
    }

    public SwitchScreenOrientationParamsModel portraitIndex(int portraitIndex) {
        this.portraitIndex = portraitIndex;
        return this;
    }

    public SwitchScreenOrientationParamsModel landscapeViewGroup(ViewGroup landscapeViewGroup) {
        this.landscapeViewGroup = landscapeViewGroup;
        return this;
    }

    public SwitchScreenOrientationParamsModel landscapeParams(ViewGroup.LayoutParams landscapeParams) {
        this.landscapeParams = landscapeParams;
        return this;
    }

    public SwitchScreenOrientationParamsModel landscapeIndex(int landscapeIndex) {
        this.landscapeIndex = landscapeIndex;
        return this;
    }
}
