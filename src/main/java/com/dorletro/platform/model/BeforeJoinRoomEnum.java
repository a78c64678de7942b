package com.dorletro.platform.model;

/**
 * 进入课堂前提示框显示的类型
 */
public enum BeforeJoinRoomEnum {

    DATA_ERROR, // 启动数据异常
    JOIN_ROOM_FAILED, // 进入房间失败
    NO_INTERNER, // 无网络
    NO_WIFI, // 无WIFI
    STREAM_SWITCH_FAILED, // 流发生切换,加入房间失败
    OTHER; // 接口返回其他异常信息
}
