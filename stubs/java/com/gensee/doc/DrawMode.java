// Stand-in for the Gensee live-class SDK (com.gensee.doc): annotation tool.
package com.gensee.doc;

public enum DrawMode {
    PEN,
    ERASE,
    ERASE_ALL
}
