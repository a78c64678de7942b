// Stand-in for Tencent TAI oral evaluation (com.tencent.taisdk): an outcome code and its description; 0 is success.
package com.tencent.taisdk;

public class TAIError {
    public static final int OK = 0;
    /** The evaluation service cannot be reached from here. */
    public static final int ERROR_SERVICE_UNAVAILABLE = 4;
    /** A stop or evaluation was asked for while not recording. */
    public static final int ERROR_NOT_RECORDING = 5;

    public int code;
    public String desc;
    public String requestId;

    public TAIError() {
    }

    public TAIError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}
