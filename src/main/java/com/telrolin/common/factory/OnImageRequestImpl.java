/*
 * Glide request listener that logs each failed load, with the model it was loading, and otherwise
 * changes nothing.
 */
package com.telrolin.common.factory;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.telrolin.common.util.LogUtil;

/** Logs failed image loads and lets Glide go on handling every result. */
public class OnImageRequestImpl<T> implements RequestListener<T> {

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<T> target, boolean isFirstResource) {
        LogUtil.INSTANCE.e("ImageLoad", "load failed: " + model + (e == null ? "" : " " + e.getMessage()));
        // Returning false lets Glide go on to show the error placeholder on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the loaded resource on the target.
        return false;
    }
}
