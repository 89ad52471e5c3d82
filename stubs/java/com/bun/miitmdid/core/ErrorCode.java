// Stand-in for the MSA device-id SDK's result codes.
package com.bun.miitmdid.core;

public final class ErrorCode {

    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1;

    private ErrorCode() {
    }
}
