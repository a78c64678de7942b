package com.dorletro.booking.view;

import com.dorletro.bean.StudentBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface StudentView extends SyvaNoView {

    void showStudents(List<StudentBean> students);

    /**
     * Changes the selection state of the student at the given list position.
     */
    void setStudentSelected(int position, boolean selected);
}
