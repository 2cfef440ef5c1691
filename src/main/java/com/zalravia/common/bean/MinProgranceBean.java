package com.zalravia.common.bean;

/**
 * The WeChat mini program to open: its original id (userName) and the page path.
 */
public class MinProgranceBean {
    private String userName;
    private String path;

    public MinProgranceBean() {
    }

    public MinProgranceBean(String userName, String path) {
        this.userName = userName;
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }
}
