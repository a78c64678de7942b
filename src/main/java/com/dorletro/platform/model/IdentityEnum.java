package com.dorletro.platform.model;

/**
 * Role of a user in the classroom.
 */
public enum IdentityEnum {
    TEACHER(0),
    STUDENT(1),
    ASSISTANT(4);

    /** role code the CC room uses for this identity */
    private final int codeToCC;

    IdentityEnum(int codeToCC) {
        this.codeToCC = codeToCC;
    }

    public int getCodeToCC() {
        return codeToCC;
    }

    /**
     * Role string from the room socket ("teacher", "student", "assistant"; others count as
     * student).
     */
    public static IdentityEnum getIdentityFromSocket(String role) {
        if ("teacher".equalsIgnoreCase(role)) {
            return TEACHER;
        }
        if ("assistant".equalsIgnoreCase(role)) {
            return ASSISTANT;
        }
        return STUDENT;
    }
}
