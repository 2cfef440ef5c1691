package com.telrolin.common.http;

/** A request failure with its error code, HTTP status and message for display. */
public class ResponeThrowable extends Exception {
    private final int code;
    private int httpCode;
    private String errorMsg;

    public ResponeThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
