// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.bean): a state report for one stream. type 0 is this client's published stream.
package com.bokecc.sskt.base.bean;

import com.bokecc.stream.bean.CCStream;

public class CCPublicStream {
    private final int type;
    private final int stateId;
    private final CCStream stream;

    public CCPublicStream(int type, int stateId, CCStream stream) {
        this.type = type;
        this.stateId = stateId;
        this.stream = stream;
    }

    public int getType() {
        return type;
    }

    public int getStateId() {
        return stateId;
    }

    public CCStream getStream() {
        return stream;
    }
}
