/*
 * Adds to the MessageView callbacks the subject and course-label options and a paged list of
 * shared courses with page number and last-page flag.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.BookShareCourseListBean;
import com.dorletro.bean.CourseLablesListBean;
import com.dorletro.bean.CourseSubjectListBean;

import java.util.List;

public interface ShareCourseView extends MessageView {

    void showSubjects(List<CourseSubjectListBean.DataBean> subjectList);

    void showCourseLabels(List<CourseLablesListBean.DataBean.ListBean> courseLabels);

    void showShareCourses(int pageNum, boolean isLastPage, List<BookShareCourseListBean.DataBean.ListBean> shareCourseList);
}
