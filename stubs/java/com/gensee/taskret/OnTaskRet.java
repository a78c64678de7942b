// Stand-in for the Gensee live-class SDK (com.gensee.taskret): the outcome of one asynchronous request.
package com.gensee.taskret;

public interface OnTaskRet {
    void onTaskRet(boolean result, int code, String msg);
}
