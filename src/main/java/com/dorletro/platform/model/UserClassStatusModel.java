package com.dorletro.platform.model;

/**
 * Status of the teacher or an assistant in the room: device status and the stream object the SDK
 * gave for them (null when none is published).
 */
public class UserClassStatusModel {
    public String userId;
    public DeviceStatusModel deviceStatusModel;
    public Object object;
}
