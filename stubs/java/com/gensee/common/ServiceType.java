// Stand-in for the Gensee live-class SDK (com.gensee.common): the kind of room service.
package com.gensee.common;

public enum ServiceType {
    WEBCAST("webcast"),
    TRAINING("training");

    private final String value;

    ServiceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
