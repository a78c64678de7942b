/*
 * Base for the courseware and whiteboard module. It keeps the current pen color, size, tool and
 * enabled flag, and exposes the course view. onInitResult stores the result and reports it to the
 * SDK manager as the course module's result. The page reload, sync data and graffiti upload, undo
 * and clean hooks are empty here.
 */
package com.dorletro.platform.platform.base;

import android.view.View;

import com.dorletro.platform.config.Config;
import com.dorletro.platform.model.PenOptionEnum;
import com.dorletro.platform.platform.publics.CallbackManager;

/**
 * Base Course Manager
 */

public abstract class ClassroomBaseCourseManager extends ClassroomBaseModuleManager {
    public String mCurrentPenColor;
    public float mCurrentPenSize;
    public PenOptionEnum mCurrentPenOption;

    /**
     * the course view
     */
    public View mCourseView;
    /**
     * Pen drawing starts disabled until onSetPenEnable(true) is called.
     */
    private boolean mPenEnable = false;

    @Override
    public void onInitResult(boolean initResult, int code, String msg) {
        super.onInitResult(initResult, code, msg);
        if ( CallbackManager.getInstance().SDKManagerCallback != null){
            // The SDK manager callback counts this as the course module's init report.
            CallbackManager.getInstance().SDKManagerCallback.onInitCourseManagerResult(initResult, code, msg);
        }
    }

    public int getModuleType() {
        return Config.TYPE_COURSE_MODULE;
    }

    /**
     * 重新加载课件页面
     */
    public void onReloadCoursePage() {}

    /**
     * 白板ppt文档数据
     */
    public void onAddCourseSyncData(String data) {}

    /**
     * 设置画笔粗细
     */
    public void onSetPenSize(float size){
        // Only stores the value. Nothing is drawn or checked here, so a zero or negative size is
        // kept as given.
        mCurrentPenSize = size;
    }
    /**
     * 设置画笔颜色
     */
    public void onSetPenColor(String color){
        mCurrentPenColor = color;
    }
    /**
     * 画笔操作类型，只接受 PEN 和 ERASER
     */
    public void onPenOption(PenOptionEnum op) {
        // A null option, or any option other than PEN or ERASER, is ignored and the previous
        // option stays in place. mCurrentPenOption is null until one of these two is set.
        if (op != null){
            if (op == PenOptionEnum.PEN || op == PenOptionEnum.ERASER){
                mCurrentPenOption = op;
            }
        }
    };

    /**
     * 设置互动是否禁用
     * @param enable
     */
    public void onSetInteractionEnable(boolean enable) {}

    /**
     * 设置手势新能是否禁用
     * @param enable
     */
    public void onSetDocGestureEnable(boolean enable) {}
    /**
     * 清空页面
     */
    public void onPostDocGraffitDataClean(Object... objData) {}

    /**
     * 撤销
     */
    public void onPostDocGraffitDataUndo(Object... objData) {}

    /**
     * 上传白板数据
     */
    public void onPostDocGraffitData(Object... objData) {}
    public void onSetDocResetSize() {}


    /**
     * Returns null until mCourseView is assigned.
     */
    public View onGetCourseView(){
        return mCourseView;
    };

    public void onSetPenEnable(boolean enable){
        mPenEnable = enable;
    }

    public boolean onGetCurrentPenOpen() {
        return mPenEnable;
    }

}
