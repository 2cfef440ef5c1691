package com.telrolin.library_model.db;

import org.litepal.crud.LitePalSupport;

/**
 * The signed-in user, at most one row. isPeriod tells that the user's period is set.
 */
public class UserInfoTab extends LitePalSupport {
    private long id;
    private String userId;
    private String token;
    private boolean isPeriod;

    public long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public boolean isPeriod() {
        return isPeriod;
    }

    public void setPeriod(boolean period) {
        isPeriod = period;
    }
}
