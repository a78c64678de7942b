package com.dorletro.platform.model;

/**
 * Gender shown by the avatar icon.
 */
public enum GenderEnum {
    UNKNOWN,
    MALE,
    FEMALE;

    /**
     * @param sexType 1 male, 2 female, anything else unknown
     */
    public static GenderEnum getGenderEnum(int sexType) {
        switch (sexType) {
            case 1:
                return MALE;
            case 2:
                return FEMALE;
            default:
                return UNKNOWN;
        }
    }
}
