/*
 * View callbacks that clear the classmate list or show a new list of classmates.
 */
package com.dorletro.booking.view;

import com.dorletro.bean.ClassmateBean;
import com.dorletro.common.SyvaNoView;

import java.util.List;

public interface ClassmateView extends SyvaNoView{
    void clearClassmates();

    void showClassmates(List<ClassmateBean> classmates);
}
