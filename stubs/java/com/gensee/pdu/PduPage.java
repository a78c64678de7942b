// Stand-in for the Gensee live-class SDK (com.gensee.pdu): one courseware page.
package com.gensee.pdu;

public class PduPage {
}
