// Stand-in for the Gensee live-class SDK (com.gensee.doc): tells the eraser whose annotations it may erase.
package com.gensee.doc;

public interface OnAnnoEraseUserIdListener {
    long getAnnoEraseUserId();
}
