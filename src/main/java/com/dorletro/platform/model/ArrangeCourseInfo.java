package com.dorletro.platform.model;

import java.io.Serializable;
import java.util.List;

/**
 * Course arrangement the classroom is opened for (Info of the enter model, or the separate
 * ClassroomInfo extra): course and teacher texts shown on the introduction page.
 */
public class ArrangeCourseInfo implements Serializable {
    public String CourseIntroduction;
    public List<String> CourseGrammar;
    public List<String> CourseLabels;
    public List<String> Words;
    public String TeacherCName;
    public String TeacherEName;
    public String TeacherPhoto;
    public String TeacherIntroduction;
    public List<String> TeacherLabels;
    public Float TeacherAverageScore;
    /** 1 male, 2 female (see GenderEnum) */
    public int TeacherSexType;
}
