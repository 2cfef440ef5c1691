// Stands in for AndroidPicker 1.5 (cn.qqtheme.framework.picker.SinglePicker): one wheel of items.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

public class SinglePicker<T> extends WheelPicker {
    private final List<T> items;
    private int selectedIndex;
    private WheelView wheel;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items = items;
    }

    public SinglePicker(Activity activity, T[] items) {
        this(activity, Arrays.asList(items));
    }

    @Override
    protected View makeCenterView() {
        List<String> labels = new ArrayList<>();
        for (T item : items) labels.add(String.valueOf(item));
        wheel = createWheel(labels, selectedIndex);
        wheel.setOnItemSelectListener(index -> selectedIndex = index);
        return wheel;
    }

    @Override
    protected void onSubmit() {
        if (onItemPickListener != null) onItemPickListener.onItemPicked(selectedIndex, getSelectedItem());
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= items.size()) return;
        selectedIndex = index;
        if (wheel != null) wheel.setSelectedIndex(index);
    }

    public T getSelectedItem() {
        return items.get(selectedIndex);
    }

    public void setSelectedItem(T item) {
        setSelectedIndex(items.indexOf(item));
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }
}
