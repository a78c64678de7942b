package com.dorletro.platform.callback;

import com.dorletro.platform.model.ClassmateModel;

/**
 * A long click on a chat avatar (used to @ that classmate).
 */
public interface IAvaterLongClickListener {
    void onLongClick(ClassmateModel data);
}
