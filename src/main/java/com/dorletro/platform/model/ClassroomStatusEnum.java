package com.dorletro.platform.model;

/**
 * Status of the class.
 */
public enum ClassroomStatusEnum {
    NOT_STARTED,
    IN_CLASS,
    END
}
