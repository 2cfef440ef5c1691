/*
 * Callback given the clicked view and its adapter position.
 */
package com.telrolin.common.base.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
