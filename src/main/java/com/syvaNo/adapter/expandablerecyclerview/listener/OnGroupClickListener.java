/*
 * Receives a click on a group row by its flat adapter position; the adapter returns the group's
 * state before the toggle.
 */
package com.syvaNo.adapter.expandablerecyclerview.listener;

public interface OnGroupClickListener {
    boolean onGroupClick(int flatPos);
}
