package com.dorletro.platform.model;

import java.io.Serializable;

/**
 * Resource ids the host app may swap into the classroom UI. -1 keeps the classroom's own resource;
 * a size is {width, height} in pixels.
 */
public class PlatformUIModel implements Serializable {
    /** frame animation shown while inserted audio plays */
    public int audioPlayingFrameResId = -1;
    /** image shown while the courseware loads */
    public int waitCoursewareLoadResId = -1;
    public int[] waitCoursewareLoadResSize;
    /** image shown when the courseware fails to load */
    public int coursewareLoadFailedResId = -1;
    /** image shown when an ad fails to load */
    public int adLoadFailedResId = -1;
    /** error image over the remote video area */
    public int classroomErrorAboveResId = -1;
    public int[] classroomErrorAboveResSize;
    /** error image in the courseware area */
    public int classroomErrorCourseAreaResId = -1;
    public int[] classroomErrorCourseAreaResSize;
    /** icon of the @ button in the chat input */
    public int atResId = -1;
}
