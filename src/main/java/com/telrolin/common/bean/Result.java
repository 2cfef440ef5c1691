package com.telrolin.common.bean;

/**
 * The upload envelope: success when status equals ok, the payload in datas.
 */
public class Result<T> {
    public String accessToken;
    public String message;
    public int ok = 200;
    public String sign;
    public int status;
    public long timestamp;
    public T datas;
}
