// Stand-in for hjq ToastUtils' toast handle (com.hjq.toast.config).
package com.hjq.toast.config;

public interface IToast {
    void setDuration(int duration);

    void setText(CharSequence text);

    void show();
}
