package com.dorletro.platform.model;

import java.util.List;

/**
 * Teacher info of a room (GetTeacherInfoApi). code 0 means success.
 */
public class TeacherInfoModel {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        /** average score of the teacher */
        public Float score;
        public String intro;
        public List<String> labelList;
        /** words of the teaching scope */
        public List<String> scopeList;
        public LksUserInfoBean lksUserInfo;
    }

    public static class LksUserInfoBean {
        public String cname;
        public String ename;
        public String portraitUrl;
        /** 1 male, 2 female (see GenderEnum) */
        public int sex;
    }
}
