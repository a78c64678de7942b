/*
 * Base view for a dialog with a title and a message.
 */
package com.dorletro.booking.view;

import com.dorletro.common.SyvaNoView;

public interface TitledMessageView extends SyvaNoView{

    void showDialog(String title, String message);
}
