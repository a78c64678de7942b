/*
 * Keeps the classmate list in step with the room: a first load with its sort mode, full refreshes,
 * joins and leaves, per-user hand-up, stage and drawing flags, and avatar data. The list and
 * teacher presence can be read back.
 */
package com.dorletro.platform.callback;

import com.dorletro.platform.model.ClassmateModel;
import com.dorletro.platform.model.UserAvaterAndGenderModel;

import java.util.List;

/**
 * The SDK managers update the classmate list through this interface.
 */
public interface IClassroomClassmateCallback {
    void onSetAutoSortEnable(boolean autoSort);

    void onInitAllUser(List<ClassmateModel> datas, boolean autoSort);

    void onRefreshAllUser(List<ClassmateModel> datas);

    void onAddUser(ClassmateModel classmateModel);

    /**
     * Removal comes in two forms, by model or by user id; hand-up and stage changes are overloaded
     * the same way.
     */
    void onRemoveUser(ClassmateModel classmateModel);

    void onRemoveUser(String userId);

    void onHandup(ClassmateModel classmateModel, boolean isHand);

    void onHandup(String userId, boolean isHand);

    void onUpMai(String uid, boolean isClose);

    void onUpMai(ClassmateModel classmateModel, boolean isDown);

    void onDraw(String uid, boolean isDown);

    List<ClassmateModel> getAllUserList();

    boolean onGetHasTeacher();

    void onSetAvaterAndGender(String uid, UserAvaterAndGenderModel userAvaterAndGenderModel);
}
