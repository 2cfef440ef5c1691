package com.telrolin.common.bean;

/**
 * The server's envelope: status 200 is success, any other status carries msg.
 */
public class CommonResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return status == 200;
    }
}
