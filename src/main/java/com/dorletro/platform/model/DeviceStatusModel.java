package com.dorletro.platform.model;

import java.io.Serializable;

/**
 * Device status of one user as sent between the clients: camera and mic are DeviceStatusEnum
 * codes, chat and draw are the permissions.
 */
public class DeviceStatusModel implements Serializable {
    public int camera = DeviceStatusEnum.UN_KNOW.getCode();
    public int mc = DeviceStatusEnum.UN_KNOW.getCode();
    public boolean chat = true;
    public boolean draw;
    /** set when the status was refreshed from the server and must be applied again */
    public boolean isRefresh;
}
