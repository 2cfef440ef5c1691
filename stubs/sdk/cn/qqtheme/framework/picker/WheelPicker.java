// Stands in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.WheelPicker): the wheels' settings and the confirm dialog around them.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public abstract class WheelPicker {
    protected final Activity activity;
    private View contentView;
    private int gravity = Gravity.BOTTOM;
    private int animationStyle;
    private int backgroundColor = Color.WHITE;
    protected int textSize = 16;
    private int textColorFocus = 0xFF0288CE;
    private int textColorNormal = 0xFF999999;
    protected int labelTextColor = 0xFF0288CE;
    private boolean cycleDisable = true;
    private WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();
    private boolean dividerVisible = true;
    private boolean topLineVisible = true;
    private int topHeight = 40;
    private int topLineColor = 0xFFDDDDDD;
    private int topLineHeight = 1;
    private CharSequence titleText = "";
    private int titleTextColor = Color.BLACK;
    private int titleTextSize;
    private int cancelTextColor = Color.BLACK;
    private int cancelTextSize;
    private int submitTextColor = Color.BLACK;
    private int submitTextSize;

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    protected abstract View makeCenterView();

    protected abstract void onSubmit();

    protected WheelView createWheel(List<String> items, int index) {
        WheelView wheel = new WheelView(activity);
        wheel.setTextSize(textSize);
        wheel.setTextColor(textColorFocus, textColorNormal);
        wheel.setCycleDisable(cycleDisable);
        wheel.setDividerConfig(dividerConfig.setVisible(dividerVisible));
        wheel.setItems(items, index);
        return wheel;
    }

    /** The wheels alone, for embedding in a page. */
    public View getContentView() {
        if (contentView == null) {
            contentView = makeCenterView();
            contentView.setBackgroundColor(backgroundColor);
        }
        return contentView;
    }

    /** Shows the wheels in a dialog with cancel and submit; submit hands the choice to the listener. */
    public void show() {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(backgroundColor);
        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = text("取消", cancelTextColor, cancelTextSize);
        TextView title = text(titleText, titleTextColor, titleTextSize);
        TextView submit = text("确定", submitTextColor, submitTextSize);
        title.setGravity(Gravity.CENTER);
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        top.addView(submit);
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(topHeight)));
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(topLineColor);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topLineHeight));
        }
        View content = getContentView();
        if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            onSubmit();
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
            if (animationStyle != 0) window.setWindowAnimations(animationStyle);
        }
        dialog.show();
    }

    private TextView text(CharSequence s, int color, int sp) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextColor(color);
        if (sp > 0) tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        int pad = dp(12);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    public void setGravity(int gravity) { this.gravity = gravity; }
    public void setAnimationStyle(int animationStyle) { this.animationStyle = animationStyle; }
    public void setBackgroundColor(int color) { backgroundColor = color; }
    public void setTextSize(int textSize) { this.textSize = textSize; }
    public void setTextColor(int focusColor, int normalColor) { textColorFocus = focusColor; textColorNormal = normalColor; }
    public void setLabelTextColor(int color) { labelTextColor = color; }
    public void setCycleDisable(boolean cycleDisable) { this.cycleDisable = cycleDisable; }
    public void setDividerVisible(boolean visible) { dividerVisible = visible; }
    public void setDividerConfig(WheelView.DividerConfig config) { dividerConfig = config; }
    public void setTopLineVisible(boolean visible) { topLineVisible = visible; }
    public void setTopHeight(int dp) { topHeight = dp; }
    public void setTopLineColor(int color) { topLineColor = color; }
    public void setTopLineHeight(int px) { topLineHeight = px; }
    public void setTitleText(CharSequence text) { titleText = text; }
    public void setTitleTextColor(int color) { titleTextColor = color; }
    public void setTitleTextSize(int sp) { titleTextSize = sp; }
    public void setCancelTextColor(int color) { cancelTextColor = color; }
    public void setCancelTextSize(int sp) { cancelTextSize = sp; }
    public void setSubmitTextColor(int color) { submitTextColor = color; }
    public void setSubmitTextSize(int sp) { submitTextSize = sp; }
}
