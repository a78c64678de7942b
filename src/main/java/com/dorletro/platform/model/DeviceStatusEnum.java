/*
 * Maps the int device codes carried in DeviceStatusModel to named states and back.
 */
package com.dorletro.platform.model;

/**
 * State of a camera or microphone.
 */
public enum DeviceStatusEnum {
    UN_KNOW(-1),
    NO_HAVE(0),
    USE(1),
    NO_USE(2),
    FAULT(3);

    private final int code;

    DeviceStatusEnum(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over values; any code outside -1..3, such as 7, yields UN_KNOW.
     */
    public static DeviceStatusEnum getDeviceStatusEnum(int code) {
        for (DeviceStatusEnum value : values()) {
            if (value.code == code) {
                return value;
            }
        }
        return UN_KNOW;
    }
}
