package com.dorletro.platform.model;

/**
 * 进入课堂所需的Model
 */

public class ClassroomEnterModel {
 public String Number;//long 房间号码
 public String Password;//用户密码（没有为空字符串）
 public String SessionID;//用户登录时生成的sessionID
 /**
  * UserID and UserId are separate fields. Gson maps each to its own key, so fill the one the
  * reader expects.
  */
 public String UserID;//用户id
 public String UserId;//用户id
 public String Domain;//请求域名
 public String Url;//第二个请求的地址
 public String CourseName;//课程名称
 public String Subject;//上课科目
 public ArrangeCourseInfo Info;//课程安排信息
 public String NickName;//用户昵称
 public PlatformClassSettingModel ClassSetting;//课堂设置

 public String webToken;//验证用的
 public String ServiceType; //云服务类型
 /**
  * 是否询问音视频设备状态 默认不询问
  * true 询问
  * false 不询问
  */
 public boolean askDeviceStatus;
}
