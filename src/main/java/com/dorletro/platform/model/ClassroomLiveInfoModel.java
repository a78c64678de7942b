/*
 * Serializable holder of room id, user id, role, user name and password for a live session, each
 * preset with a default value.
 */
package com.dorletro.platform.model;

import java.io.Serializable;

public class ClassroomLiveInfoModel implements Serializable {
    public String roomId = "1437512";
    public String userId = "YOUR_USER_ID";
    public int role = 1;
    public String userName = "Sam/\u738b\u5c0f\u660e";
    public String password = "YOUR_PASSWORD";
}
