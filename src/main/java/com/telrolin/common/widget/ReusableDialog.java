/*
 * A dialog whose content is any layout or view, plus a fluent Builder that fills in and wires that
 * content by view id. The Builder creates the dialog in its constructor, and each setter finds a
 * child through dialog.findViewById and quietly skips ids that aren't found; create returns that
 * same instance. addView must therefore run before the other setters, because they can only find
 * views in content that is already set. When the dialog is created, onCreate makes the window
 * transparent, full width and almost full screen height, and applies whatever gravity was set
 * beforehand.
 */
package com.telrolin.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.applog.tracker.Tracker;
import com.telrolin.common.R;
import com.telrolin.common.factory.ImageLoadFactory;
import com.telrolin.common.util.ListUtil;
import com.telrolin.common.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 复用的Dialog
 */
public class ReusableDialog extends AppCompatDialog {

    /**
     * Receives the looked-up child, which may be null, so the caller can change it directly.
     */
    public interface OnViewOptionListener {
        void optionAction(View view);
    }

    /**
     * Click callback that also receives the dialog, so the handler can act on it, for example by
     * dismissing it.
     */
    public interface OnDialogClickListener {
        void onClick(ReusableDialog dialog, View v);
    }

    /**
     * Single-choice group callbacks: onInitChecked runs once after every item has its click
     * handler; on each click onRestStatus runs first and onChecked follows with the clicked view.
     */
    public interface OnSimpleCheckedListener {
        void onInitChecked(ReusableDialog dialog, String label, ArrayList<View> views);

        void onRestStatus(ReusableDialog dialog, ArrayList<View> views);

        void onChecked(ReusableDialog dialog, View v);
    }

    /**
     * Last view passed to, or inflated by, one of the setContentView overrides.
     */
    private View contentView;
    /**
     * Read only in onCreate, so setGravity has an effect only if it is called before the dialog is
     * first created.
     */
    private int gravity = Gravity.CENTER;

    public ReusableDialog(Context context) {
        this(context, R.style.QMUI_Dialog);
    }

    public ReusableDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // A transparent background lets the layout draw its own shape and corners.
        dialogWindow.setBackgroundDrawableResource(R.color.base_transparent);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Screen height less 10 pixels, e.g. a height of 2000 gives 1990.
        lp.height = ViewUtils.getScreenHeight(getContext()) - 10;
        lp.gravity = gravity;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(int viewId) {
        // contentView gets its own inflated instance, separate from the one that super inflates
        // from the same id and displays.
        contentView = LayoutInflater.from(getContext()).inflate(viewId, null);
        super.setContentView(viewId);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(contentView, params);
    }

    private void hideDialogShadow() {
        // Turns off the dimming of the window behind the dialog.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static class Builder {
        /**
         * Made in every constructor, so all setters act on the one instance that create returns.
         */
        private ReusableDialog dialog;
        private Context context;


        public Builder(Context context) {
            this.context = context;
            this.dialog = new ReusableDialog(context);
        }

        public Builder(Context context, int theme) {
            this.context = context;
            this.dialog = new ReusableDialog(context, theme);
        }

        public Builder(Context context, int theme, int gravity) {
            this.context = context;
            this.dialog = new ReusableDialog(context, theme);
            // Stored before onCreate runs, so it takes effect when the dialog is shown.
            dialog.setGravity(gravity);
        }


        /**
         * 添加View
         */
        public Builder addView(int layoutId) {
            // Call this before the setters below, which look up views inside this content.
            dialog.setContentView(layoutId);
            return this;
        }


        /**
         * 添加视图
         */
        public Builder addView(int layoutId, ViewGroup.LayoutParams params) {
            // Inflated with no parent, so the root view's size comes only from params.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            dialog.setContentView(view, params);
            return this;
        }

        public Builder addView(View contentView) {
            dialog.setContentView(contentView);
            return this;
        }

        public Builder addView(View contentView, ViewGroup.LayoutParams params) {
            dialog.setContentView(contentView, params);
            return this;
        }

        /**
         * 是否显示背景阴影
         */
        public Builder setShadow(boolean isShadow) {
            // Only false has an effect; true leaves the theme's dimming as it is.
            if (!isShadow) {
                dialog.hideDialogShadow();
            }
            return this;
        }

        public Builder setText(int viewId, String content) {
            // The cast expects the id to name a TextView; a view of another type throws
            // ClassCastException, while an id that isn't found is skipped.
            TextView view = (TextView) findChildViewById(viewId);
            if (view != null) {
                view.setText(content);
            }

            return this;
        }

        public Builder setTextColor(int viewId, int color) {
            TextView view = (TextView) findChildViewById(viewId);
            if (view != null) {
                view.setTextColor(color);
            }
            return this;
        }

        public Builder setAppCompatText(int viewId, String content) {
            AppCompatTextView view = (AppCompatTextView) findChildViewById(viewId);
            if (view != null) {
                view.setText(content);
            }
            return this;
        }

        public Builder setImage(int viewId, String imgUrl) {
            ImageView view = (ImageView) findChildViewById(viewId);
            if (view != null) {
                // Loads the URL into the view, passing R.mipmap.ic_launcher as the fallback image.
                ImageLoadFactory.display(context, imgUrl, R.mipmap.ic_launcher, view);
            }

            return this;
        }

        public Builder setAppCompatImage(int viewId, String imgUrl) {
            AppCompatImageView view = (AppCompatImageView) findChildViewById(viewId);
            if (view != null) {
                ImageLoadFactory.display(context,imgUrl, R.mipmap.ic_launcher, view);
            }
            return this;
        }

        public Builder setAppCompatImage(int viewId, Bitmap bitmap) {
            AppCompatImageView view = (AppCompatImageView) findChildViewById(viewId);
            if (view != null) {
                view.setImageBitmap(bitmap);
            }
            return this;
        }

        public Builder setAppCompatImage(int viewId, Drawable drawable) {
            AppCompatImageView view = (AppCompatImageView) findChildViewById(viewId);
            if (view != null) {
                view.setImageDrawable(drawable);
            }
            return this;
        }

        public Builder setButton(int viewId, String content) {
            Button view = (Button) findChildViewById(viewId);
            if (view != null) {
                view.setText(content);
            }

            return this;
        }

        public Builder setAppCompatButton(int viewId, String content) {
            AppCompatButton view = (AppCompatButton) findChildViewById(viewId);
            if (view != null) {
                view.setText(content);
            }
            return this;
        }

        public Builder setViewVisibility(int viewId, int visible) {
            View view = findChildViewById(viewId);
            if (view != null) {
                view.setVisibility(visible);
            }

            return this;
        }

        public Builder setOnClickListener(int viewId, OnDialogClickListener listener) {
            View view = findChildViewById(viewId);
            if (view != null) {
                // The null check runs at click time, so the view still receives a click handler
                // even when listener is null.
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(dialog, v);
                    }
                });
            }

            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            // Outside-touch dismissal is tied to cancelable, so both are turned on or off
            // together.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);

            return this;
        }


        public Builder findView(int viewId, OnViewOptionListener listener) {
            View view = findChildViewById(viewId);
            // The listener is called even when view is null, so it must handle an id that isn't
            // found.
            if (listener != null) {
                listener.optionAction(view);
            }

            return this;
        }

        public Builder setOnSimpleCheckedListListener(Integer[] viewIds, String initLabel, OnSimpleCheckedListener listener) {
            ArrayList<Integer> lst = new ArrayList<>(viewIds.length);
            // Copies the array into a list so that both overloads share doSimpleCheckOptions.
            Collections.addAll(lst, viewIds);
            doSimpleCheckOptions(lst, initLabel, listener);
            return this;
        }

        public Builder setOnSimpleCheckedListListener(ArrayList<Integer> viewIds, String initLabel, OnSimpleCheckedListener listener) {
            doSimpleCheckOptions(viewIds, initLabel, listener);
            return this;
        }


        private void doSimpleCheckOptions(ArrayList<Integer> viewIds, String initLabel, OnSimpleCheckedListener listener) {
            // One slot per id in the same order, with null for ids that aren't found, so index i
            // in views matches viewIds[i].
            ArrayList<View> views = new ArrayList<>(viewIds.size());
            if (!ListUtil.isEmpty(viewIds)) {
                View currView;
                for (Integer viewId : viewIds) {
                    currView = findChildViewById(viewId);
                    views.add(currView);
                    if (currView != null) {
                        currView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reports the click through Tracker.onClick before the group
                                // callbacks run.
                                Tracker.onClick(v);

                                if (listener != null) {
                                    // The reset comes first so the listener can clear every item
                                    // and then mark only v, which gives single selection.
                                    listener.onRestStatus(dialog, views);
                                    listener.onChecked(dialog, v);
                                }
                            }
                        });
                    }
                }

                // Runs after the loop, so every found view already has its click handler; an empty
                // id list skips this call.
                if (listener != null) {
                    listener.onInitChecked(dialog, initLabel, views);
                }
            }
        }

        private View findChildViewById(int viewId) {
            View view = null;
            // Returns null when the id is not in the content set by addView.
            if (dialog != null) {
                view = dialog.findViewById(viewId);
            }

            return view;

        }

        public ReusableDialog create() {
            // Returns the prepared dialog without showing it; calling create again returns the
            // same instance.
            return dialog;
        }

    }
}
