package com.dorletro.personal.view;

import com.dorletro.common.SyvaNoView;

/**
 * No methods of its own; implementers need only satisfy SyvaNoView itself.
 */
public interface SettingsView extends SyvaNoView {
}
