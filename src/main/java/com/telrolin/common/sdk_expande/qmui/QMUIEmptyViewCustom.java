/*
 * Shows either a loading panel or a result panel inside one full-size frame. Result states are
 * built by initshowType, which resets the shared image, title, detail text and button and then
 * fills them for a type code from EmptyPageBean. The show overloads then hide the loading panel
 * and reveal the result panel, optionally hiding the image, overriding text or setting the button
 * listener. The setters change single views afterwards and return this for chaining.
 */
package com.telrolin.common.sdk_expande.qmui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telrolin.common.R;
import com.zalravia.library_model.bean.EmptyPageBean;

/**
 * 空页面视图：在加载中与结果（网络错误、无数据、加载失败等）两种状态之间切换
 */
public class QMUIEmptyViewCustom extends FrameLayout {

    TextView mButton;

    TextView empty_view_detail;

    TextView empty_view_title;

    LinearLayout ll_result_view;

    LinearLayout ll_loding_view;

    ImageView iv_content;

    public QMUIEmptyViewCustom(Context context) {
        this(context, null);
    }

    public QMUIEmptyViewCustom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIEmptyViewCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init must run first because it inflates the layout and looks up every child view that
        // show() and the other methods touch.
        init();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.QMUIEmptyView);
        boolean loading = attributes.getBoolean(R.styleable.QMUIEmptyView_qmui_show_loading, false);
        String title = attributes.getString(R.styleable.QMUIEmptyView_qmui_title_text);
        String desc = attributes.getString(R.styleable.QMUIEmptyView_qmui_detail_text);
        String buttonText = attributes.getString(R.styleable.QMUIEmptyView_qmui_btn_text);
        attributes.recycle();
        // Starts in the loading state, with the loading panel visible and the result panel
        // invisible.
        show();
    }

    private void init() {
        // Makes the view fill its parent in both directions.
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // attachToRoot is true, so the inflated layout becomes children of this FrameLayout and
        // the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.qmui_empty_view_dymamic, this, true);
        mButton = findViewById(R.id.empty_view_button);
        empty_view_detail = findViewById(R.id.empty_view_detail);
        empty_view_title = findViewById(R.id.empty_view_title);
        ll_result_view = findViewById(R.id.ll_result_view);
        ll_loding_view = findViewById(R.id.ll_loding_view);
        iv_content = findViewById(R.id.iv_content);

    }

    /**
     * Applies the same gravity to both panels so the loading and result states line up alike.
     */
    public QMUIEmptyViewCustom setGravity(int gravity) {
        ll_loding_view.setGravity(gravity);
        ll_result_view.setGravity(gravity);
        return this;
    }

    /**
     * Each show(emptyType, ...) overload resets content through initshowType before swapping
     * panels. The hidden panel uses INVISIBLE, so it keeps its layout space.
     */
    public QMUIEmptyViewCustom show(int emptyType, View.OnClickListener onClickListener) {
        initshowType(emptyType);
        ll_loding_view.setVisibility(View.INVISIBLE);
        ll_result_view.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(onClickListener);
        return this;
    }

    /**
     * @param visibility 是否显示图片
     */
    public QMUIEmptyViewCustom show(int emptyType, Boolean visibility, View.OnClickListener onClickListener) {
        initshowType(emptyType);
        // visibility is a Boolean and is unboxed here, so a null value throws
        // NullPointerException. true leaves the image as initshowType set it.
        if (!visibility) {
            iv_content.setVisibility(GONE);
        }
        ll_loding_view.setVisibility(View.INVISIBLE);
        ll_result_view.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(onClickListener);
        return this;
    }


    public QMUIEmptyViewCustom show(int emptyType, String desc, View.OnClickListener onClickListener) {
        initshowType(emptyType);
        // For the cannot-record type, desc replaces the title text even when empty. For every
        // other type, only a non-empty desc overrides the default detail text.
        if(emptyType==EmptyPageBean.Companion.getEMPTY_TYPE_CANNOT_RECORD()){
            empty_view_title.setText(desc);
        }else{
            if (!TextUtils.isEmpty(desc)) {
                empty_view_detail.setText(desc);
            }
        }

        ll_loding_view.setVisibility(View.INVISIBLE);
        ll_result_view.setVisibility(View.VISIBLE);
        mButton.setOnClickListener(onClickListener);
        return this;
    }


    /**
     * Same as the image-toggling overload above, but the button keeps its previous click listener.
     */
    public QMUIEmptyViewCustom show(int emptyType, Boolean visibility) {
        initshowType(emptyType);
        if (!visibility) {
            iv_content.setVisibility(GONE);
        }
        ll_loding_view.setVisibility(View.INVISIBLE);
        ll_result_view.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shows the result panel with the defaults for emptyType, without changing the button
     * listener.
     */
    public QMUIEmptyViewCustom show(int emptyType) {
        initshowType(emptyType);
        ll_loding_view.setVisibility(View.INVISIBLE);
        ll_result_view.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Resets every shared view before branching, because an earlier call may have hidden the
     * image, shown the title, resized text or renamed the button. Example: after the cannot-record
     * type hides the image, a later no-data call makes it visible again.
     */
    private void initshowType(int emptyType) {
        iv_content.setVisibility(VISIBLE);
        empty_view_title.setVisibility(GONE);
        mButton.setText("重新加载");
        //默认字体大小
        empty_view_title.setTextSize(16);
        empty_view_detail.setTextSize(16);
        empty_view_detail.setTextColor(ContextCompat.getColor(getContext(), R.color.base_text_color_gray_a5a5));
        // Network error and data error share the error image and show the button. No data hides
        // the button with INVISIBLE, so its space stays.
        if (emptyType == EmptyPageBean.Companion.getEMPTY_TYPE_NET_ERROR()) {
            iv_content.setImageResource(R.mipmap.ic_bg_emptyview_data_error);
            empty_view_detail.setText("找不到网络了…");
            mButton.setVisibility(View.VISIBLE);
        } else if (emptyType == EmptyPageBean.Companion.getEMPTY_TYPE_NO_DATA()) {
            iv_content.setImageResource(R.mipmap.ic_bg_emptyview_data_empty);
            empty_view_detail.setText("暂无内容");
            mButton.setVisibility(View.INVISIBLE);
        } else if (emptyType == EmptyPageBean.Companion.getEMPTY_TYPE_DATA_ERROR()) {
            iv_content.setImageResource(R.mipmap.ic_bg_emptyview_data_error);
            empty_view_detail.setText("加载失败");
            mButton.setVisibility(View.VISIBLE);
        } else if (emptyType == EmptyPageBean.Companion.getEMPTY_TYPE_CANNOT_RECORD()) {

            // The cannot-record type is the only one that hides the image, shows the title,
            // shrinks the detail text to 13 and relabels the button.
            iv_content.setVisibility(GONE);
            empty_view_detail.setTextSize(13);
            empty_view_detail.setText("无法记录未来的日子");
            empty_view_title.setText("推算当日处于排卵期");
            mButton.setText("回今天");
            mButton.setVisibility(View.VISIBLE);
            empty_view_title.setVisibility(VISIBLE);
        } else {
            // Any unrecognised type code falls back to a generic error with the reload button.
            iv_content.setImageResource(R.mipmap.ic_bg_emptyview_data_error);
            empty_view_detail.setText("加载失败，请稍后重试");
            mButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true shows the loading panel and false the result panel. The result panel keeps whatever
     * content was set last.
     */
    public QMUIEmptyViewCustom show(Boolean showLoading) {
        if (showLoading) {
            ll_loding_view.setVisibility(View.VISIBLE);
            ll_result_view.setVisibility(View.INVISIBLE);
        } else {
            ll_result_view.setVisibility(View.VISIBLE);
            ll_loding_view.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    /**
     * Same effect as show(true) but returns nothing. The constructor uses it to set the starting
     * state.
     */
    public void show() {
        ll_loding_view.setVisibility(View.VISIBLE);
        ll_result_view.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches to the loading state exactly as show() does, and leaves this view's own visibility
     * untouched.
     */
    public QMUIEmptyViewCustom hide() {
        ll_loding_view.setVisibility(View.VISIBLE);
        ll_result_view.setVisibility(View.INVISIBLE);
        return this;
    }

    /**
     * @return 当前 EmptyView 是否处于显示状态
     */
    public boolean isShowing() {
        // Checks the visibility of this frame itself, not of either panel, so it stays true after
        // gone() or hide().
        return getVisibility() == View.VISIBLE;
    }


    public QMUIEmptyViewCustom setButton(String text, OnClickListener onClickListener) {
        mButton.setText(text);
        // A null text hides the button with INVISIBLE rather than GONE, so the layout does not
        // shift.
        mButton.setVisibility(text != null ? View.VISIBLE : View.INVISIBLE);
        mButton.setOnClickListener(onClickListener);
        return this;
    }

    public QMUIEmptyViewCustom setButton(String text) {
        mButton.setText(text);
        mButton.setVisibility(text != null ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public QMUIEmptyViewCustom setButtonVisibility(Boolean visibility) {
        mButton.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * A null or empty desc is ignored and the current detail text stays.
     */
    public QMUIEmptyViewCustom setDesc(String desc) {
        if (!TextUtils.isEmpty(desc))
            empty_view_detail.setText(desc);
        return this;
    }

    /**
     * Hides both panels while this view stays visible, leaving a blank area of the same size.
     */
    public void gone() {
        ll_loding_view.setVisibility(View.INVISIBLE);
        ll_result_view.setVisibility(View.INVISIBLE);
    }


    public QMUIEmptyViewCustom setButton(String text, String desc, OnClickListener onClickListener) {
        // Unlike setDesc, desc is applied even when null, and a null desc then hides the detail
        // line.
        empty_view_detail.setText(desc);
        empty_view_detail.setVisibility(desc != null ? View.VISIBLE : View.INVISIBLE);
        mButton.setText(text);
        mButton.setVisibility(text != null ? View.VISIBLE : View.INVISIBLE);
        mButton.setOnClickListener(onClickListener);
        return this;
    }


}
