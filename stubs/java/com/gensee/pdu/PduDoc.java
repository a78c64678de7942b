// Stand-in for the Gensee live-class SDK (com.gensee.pdu): one courseware document.
package com.gensee.pdu;

public class PduDoc {
}
