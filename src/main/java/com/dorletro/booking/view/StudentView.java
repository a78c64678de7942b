package com.dorletro.booking.view;

import com.dorletro.bean.StudentBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface StudentView extends SyvaNoView {

    void showStudents(List<StudentBean> students);

    /**
     * Changes the follow state of the student with the given user id.
     */
    void setStudentFollowed(int userId, boolean followed);
}
