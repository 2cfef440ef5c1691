// Stand-in for hjq ToastUtils' toast strategy (com.hjq.toast.config).
package com.hjq.toast.config;

import android.app.Application;

public interface IToastStrategy {
    IToast createToast(Application application);
}
