// Stand-in for the Gensee live-class SDK (com.gensee.doc): pen stroke widths.
package com.gensee.doc;

public enum LINE_SIZE {
    L,
    M,
    H
}
