// Stands in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.DoublePicker): two wheels side by side with their labels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class DoublePicker extends WheelPicker {
    private final List<String> firstData;
    private final List<String> secondData;
    private int selectedFirstIndex;
    private int selectedSecondIndex;
    private final CharSequence[] labels = {"", "", "", ""};
    private OnPickListener onPickListener;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        this.firstData = firstData;
        this.secondData = secondData;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER);
        WheelView first = createWheel(firstData, selectedFirstIndex);
        first.setOnItemSelectListener(index -> selectedFirstIndex = index);
        WheelView second = createWheel(secondData, selectedSecondIndex);
        second.setOnItemSelectListener(index -> selectedSecondIndex = index);
        View[] parts = {label(labels[0]), first, label(labels[1]), label(labels[2]), second, label(labels[3])};
        for (View part : parts) {
            if (part instanceof WheelView) layout.addView(part, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            else if (part != null) layout.addView(part);
        }
        return layout;
    }

    private TextView label(CharSequence text) {
        if (text == null || text.length() == 0) return null;
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(labelTextColor);
        tv.setTextSize(textSize);
        return tv;
    }

    @Override
    protected void onSubmit() {
        if (onPickListener != null) onPickListener.onPicked(selectedFirstIndex, selectedSecondIndex);
    }

    public void setFirstLabel(CharSequence before, CharSequence after) {
        labels[0] = before;
        labels[1] = after;
    }

    public void setSecondLabel(CharSequence before, CharSequence after) {
        labels[2] = before;
        labels[3] = after;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        selectedFirstIndex = firstIndex;
        selectedSecondIndex = secondIndex;
    }

    public void setOnPickListener(OnPickListener listener) {
        onPickListener = listener;
    }

    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }
}
