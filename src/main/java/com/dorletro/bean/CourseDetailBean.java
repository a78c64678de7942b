package com.dorletro.bean;

/**
 * Response of one class's detail: the class in data.
 */
public class CourseDetailBean {

    private boolean status;
    private ArrangeCourseInfoBean data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public ArrangeCourseInfoBean getData() {
        return data;
    }

    public void setData(ArrangeCourseInfoBean data) {
        this.data = data;
    }
}
