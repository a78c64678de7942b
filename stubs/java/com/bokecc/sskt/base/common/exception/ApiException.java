// Stand-in for the BokeCC classroom SDK (com.bokecc.sskt.base.common.exception): an error answer from the server.
package com.bokecc.sskt.base.common.exception;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
