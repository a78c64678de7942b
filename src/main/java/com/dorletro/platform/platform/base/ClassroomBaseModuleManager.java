/*
 * Common state for each classroom module: the context set by init, the last init result with its
 * code and message, the classroom status and the user id. onInitResult records success or failure,
 * after which getInitFailedMsg can build an error text. onRelease drops the context and the
 * status. The camera and microphone checks query the system through ActivityCompat.
 */
package com.dorletro.platform.platform.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.dorletro.platform.model.ClassroomStatusEnum;

/**
 * Base Module Manager
 */

public abstract class ClassroomBaseModuleManager {
    public Context mContext = null;
    private boolean mInitResult = false;
    private String mMsg;
    private int mCode;
    public ClassroomStatusEnum mClassromStatus;
    private String mUserId;

    public void init(Context context){
        mContext = context;
    }

    public void onInitResult(boolean initResult, int code, String msg){
        mInitResult = initResult;
        mCode = code;
        mMsg = msg;
    };

    public boolean getInitResult(){
        return mInitResult;
    }

    /**
     * 返回初始化失败的具体MSG信息
     */
    public String getInitFailedMsg(){
        // Returns an empty string on success. On failure with code 5 and msg "timeout" it returns
        // "code:5,msg:timeout". Before any onInitResult call the result is still false, giving
        // "code:0,msg:null".
        String info = "";
        if (!getInitResult()){
         info = "code:" +mCode + ",msg:"+mMsg;
        }
        return info;
    }

    public void setClassroomStatus(ClassroomStatusEnum status){
        mClassromStatus = status;
    }

    public void setUserId(String userId){
        this.mUserId = userId;
    };

    public String getUserId(){
        return this.mUserId;
    };

    /**
     * The user id and the init result are kept, so getUserId and getInitResult still answer after
     * release.
     */
    public void onRelease(){
        mContext = null;
        mClassromStatus = null;
    };

    /**
     * 获取摄像头使用权限
     * @return true有权限
     */
    public boolean getHasCameraPermission(){
        boolean hasCameraPermission = false;
        // mContext is passed straight to checkSelfPermission, so this needs init to have run and
        // onRelease not yet.
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            hasCameraPermission = true;
        }

        return hasCameraPermission;
    }
    /**
     * 获取麦克风使用权限
     * @return true有权限
     */
    public boolean getHasMicPermission(){
        boolean hasCameraPermission = false;
        if (ActivityCompat.checkSelfPermission(mContext,
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED) {
            hasCameraPermission = true;
        }

        return hasCameraPermission;
    }

    public void onAllModuleInitFinished(){

    }
}
