package com.dorletro.common.jpush;

/**
 * Result of a JPush alias operation: the alias it left and the sequence number the operation was
 * started with.
 */
public class JPushCallbackEvent {
    private String alias;
    private int sequence;

    public JPushCallbackEvent(String alias, int sequence) {
        this.alias = alias;
        this.sequence = sequence;
    }

    public String getAlias() {
        return alias;
    }

    public int getSequence() {
        return sequence;
    }
}
