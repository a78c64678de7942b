package com.dorletro.platform.model;

/**
 * Type of a chat message.
 */
public enum MessageTypeEnum {
    TEXT,
    IMAGE
}
