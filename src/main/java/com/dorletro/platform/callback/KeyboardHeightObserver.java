package com.dorletro.platform.callback;

/**
 * Told by KeyboardHeightProviderPopupWindow when the soft keyboard height changes.
 */
public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
