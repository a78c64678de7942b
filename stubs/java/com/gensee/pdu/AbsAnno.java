// Stand-in for the Gensee live-class SDK (com.gensee.pdu): one courseware annotation.
package com.gensee.pdu;

public abstract class AbsAnno {
}
