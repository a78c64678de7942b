// Stand-in for the Gensee live-class SDK (com.gensee.doc): courseware view mode (view only or drawing).
package com.gensee.doc;

public enum CtrlMode {
    SIGHT,
    EDIT
}
