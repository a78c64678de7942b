package com.dorletro.platform.model;

import java.io.Serializable;

/**
 * Avatar and gender of one user (GetUserAvaterAndGenderApi).
 */
public class UserAvaterAndGenderModel implements Serializable {
    public String Photo;
    /** 1 male, 2 female (see GenderEnum) */
    public int SexType;
}
