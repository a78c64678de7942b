// Stand-in for the Gensee live-class SDK (com.gensee.routine): recording / publishing state.
package com.gensee.routine;

public enum State {
    S_STOPPED,
    S_RUNNING,
    S_PAUSED
}
