/*
 * A lazily created process-wide singleton with one public slot per classroom callback interface.
 * setCallback fills the slots an object's type matches, other code reads the public fields
 * directly, and release empties them all. A slot holds the last object registered for that
 * interface.
 */
package com.dorletro.platform.platform.publics;

import com.dorletro.platform.callback.IClassroomChatCallback;
import com.dorletro.platform.callback.IClassroomClassmateCallback;
import com.dorletro.platform.callback.IClassroomCourseCallback;
import com.dorletro.platform.callback.IClassroomGeneralUICallback;
import com.dorletro.platform.callback.IClassroomInteractiveStatusCallback;
import com.dorletro.platform.callback.IClassroomRemoteVideoCallback;
import com.dorletro.platform.callback.IClassroomSDKManagerCallback;

/**
 * Holds the callbacks of the classroom that is open: the screen, its fragments and views register
 * themselves here and the SDK managers reach them through it.
 */
public class CallbackManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CallbackManager sInstance;

    public IClassroomGeneralUICallback generalUICallback;
    public IClassroomSDKManagerCallback SDKManagerCallback;
    public IClassroomCourseCallback courseCallback;
    public IClassroomRemoteVideoCallback remoteVideoCallback;
    public IClassroomClassmateCallback classmateCallback;
    public IClassroomChatCallback chatCallback;
    public IClassroomInteractiveStatusCallback interactiveStatusCallback;

    private CallbackManager() {
    }

    public static CallbackManager getInstance() {
        // Checked again inside the lock, so two threads racing past the first check create only
        // one instance.
        if (sInstance == null) {
            synchronized (CallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new CallbackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Registers the callback under every classroom callback interface it implements. An object
     * that implements several of them (an activity, say) fills each slot.
     */
    public void setCallback(Object callback) {
        // A null callback is ignored, so it cannot be used to clear a slot; release does that.
        if (callback == null) {
            return;
        }
        // Each check is separate, not else-if. For example, an activity implementing both the
        // general UI and chat interfaces replaces both generalUICallback and chatCallback in one
        // call, overwriting earlier registrations.
        if (callback instanceof IClassroomGeneralUICallback) {
            generalUICallback = (IClassroomGeneralUICallback) callback;
        }
        if (callback instanceof IClassroomSDKManagerCallback) {
            SDKManagerCallback = (IClassroomSDKManagerCallback) callback;
        }
        if (callback instanceof IClassroomCourseCallback) {
            courseCallback = (IClassroomCourseCallback) callback;
        }
        if (callback instanceof IClassroomRemoteVideoCallback) {
            remoteVideoCallback = (IClassroomRemoteVideoCallback) callback;
        }
        if (callback instanceof IClassroomClassmateCallback) {
            classmateCallback = (IClassroomClassmateCallback) callback;
        }
        if (callback instanceof IClassroomChatCallback) {
            chatCallback = (IClassroomChatCallback) callback;
        }
        if (callback instanceof IClassroomInteractiveStatusCallback) {
            interactiveStatusCallback = (IClassroomInteractiveStatusCallback) callback;
        }
    }

    /**
     * Drops every callback when the classroom closes.
     */
    public void release() {
        // Clears the slots but keeps the singleton, so getInstance after release returns the same
        // object with empty slots.
        generalUICallback = null;
        SDKManagerCallback = null;
        courseCallback = null;
        remoteVideoCallback = null;
        classmateCallback = null;
        chatCallback = null;
        interactiveStatusCallback = null;
    }
}
