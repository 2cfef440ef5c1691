/*
 * View binding for the qmui_empty_view_dymamic layout. It keeps references to eight views found by
 * ID under a root view. inflate attaches the layout into a required parent and binds that parent.
 * bind looks up each ID in turn and fails on the first one that is absent.
 */
package com.telrolin.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.telrolin.common.R;

import java.util.Objects;

public final class QmuiEmptyViewDymamicBinding implements ViewBinding {
    /**
     * After inflate, this is the parent passed in, not a newly created view, because the layout's
     * views are attached directly into it.
     */
    private final View rootView;

    public final com.telrolin.common.widget.CustomFontTextView emptyViewButton;

    public final com.telrolin.common.widget.CustomFontTextView emptyViewDetail;

    public final com.github.ybq.android.spinkit.SpinKitView emptyViewLoading;

    public final com.telrolin.common.widget.CustomFontTextView emptyViewTitle;

    public final ImageView ivContent;

    public final FrameLayout llContent;

    public final LinearLayout llLodingView;

    public final LinearLayout llResultView;

    private QmuiEmptyViewDymamicBinding(View rootView, com.telrolin.common.widget.CustomFontTextView emptyViewButton,
            com.telrolin.common.widget.CustomFontTextView emptyViewDetail,
            com.github.ybq.android.spinkit.SpinKitView emptyViewLoading,
            com.telrolin.common.widget.CustomFontTextView emptyViewTitle, ImageView ivContent,
            FrameLayout llContent, LinearLayout llLodingView, LinearLayout llResultView) {
        this.rootView = rootView;
        this.emptyViewButton = emptyViewButton;
        this.emptyViewDetail = emptyViewDetail;
        this.emptyViewLoading = emptyViewLoading;
        this.emptyViewTitle = emptyViewTitle;
        this.ivContent = ivContent;
        this.llContent = llContent;
        this.llLodingView = llLodingView;
        this.llResultView = llResultView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * A non-null parent is needed because inflate with a root adds the views to it. bind then
     * searches the parent, so getRoot returns the parent.
     */
    public static QmuiEmptyViewDymamicBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent fails at once with a NullPointerException whose message is "parent".
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.qmui_empty_view_dymamic, parent);
        return QmuiEmptyViewDymamicBinding.bind(parent);
    }

    public static QmuiEmptyViewDymamicBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the ID that
        // failed. For example, a missing iv_content leaves id = R.id.iv_content, and the message
        // names that resource. The success path returns from inside the block.
        missingId: {
            id = R.id.empty_view_button;
            com.telrolin.common.widget.CustomFontTextView emptyViewButton = rootView.findViewById(id);
            if (emptyViewButton == null) {
                break missingId;
            }

            id = R.id.empty_view_detail;
            com.telrolin.common.widget.CustomFontTextView emptyViewDetail = rootView.findViewById(id);
            if (emptyViewDetail == null) {
                break missingId;
            }

            id = R.id.empty_view_loading;
            com.github.ybq.android.spinkit.SpinKitView emptyViewLoading = rootView.findViewById(id);
            if (emptyViewLoading == null) {
                break missingId;
            }

            id = R.id.empty_view_title;
            com.telrolin.common.widget.CustomFontTextView emptyViewTitle = rootView.findViewById(id);
            if (emptyViewTitle == null) {
                break missingId;
            }

            id = R.id.iv_content;
            ImageView ivContent = rootView.findViewById(id);
            if (ivContent == null) {
                break missingId;
            }

            id = R.id.ll_content;
            FrameLayout llContent = rootView.findViewById(id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.ll_loding_view;
            LinearLayout llLodingView = rootView.findViewById(id);
            if (llLodingView == null) {
                break missingId;
            }

            id = R.id.ll_result_view;
            LinearLayout llResultView = rootView.findViewById(id);
            if (llResultView == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view.
            return new QmuiEmptyViewDymamicBinding(rootView, emptyViewButton, emptyViewDetail,
                    emptyViewLoading, emptyViewTitle, ivContent, llContent, llLodingView,
                    llResultView);
        }
        // getResourceName gives the package:type/entry form, which makes the exception message
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
