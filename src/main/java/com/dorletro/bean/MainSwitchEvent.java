package com.dorletro.bean;

/**
 * Asks MainActivity to switch to a tab: "home", "booking", "calendar", "curriculum" or "personal".
 */
public class MainSwitchEvent {
    private String name;

    public MainSwitchEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
