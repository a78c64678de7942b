/*
 * Base view for plain and error message text; several other views extend it.
 */
package com.dorletro.booking.view;

import com.dorletro.common.SyvaNoView;

public interface MessageView extends SyvaNoView {

    void showMessage(String message);
    void showErrorMessage(String message);
}
