// Stands in for AndroidPicker 1.5 (cn.qqtheme.framework.widget.WheelView): a wheel of text items turned by vertical drags.
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private final List<String> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedIndex;
    private boolean cycleDisable = true;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF0288CE;
    private DividerConfig dividerConfig = new DividerConfig();
    private OnItemSelectListener listener;
    private float lastY;
    private float offset;

    public WheelView(Context context) {
        super(context);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        setSelectedIndex(index);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        invalidate();
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    public void setTextColor(int focusColor, int normalColor) {
        textColorFocus = focusColor;
        textColorNormal = normalColor;
    }

    public void setTextSize(int sp) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setDividerConfig(DividerConfig config) {
        dividerConfig = config;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    private int itemHeight() {
        return (int) (paint.getTextSize() * 2.2f);
    }

    private int indexAt(int position) {
        int n = items.size();
        if (n == 0) return -1;
        if (!cycleDisable) return (position % n + n) % n;
        return position >= 0 && position < n ? position : -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float cy = getHeight() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = indexAt(selectedIndex + i);
            if (index < 0) continue;
            paint.setColor(i == 0 ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(index), getWidth() / 2f, cy + i * h + offset - (fm.ascent + fm.descent) / 2, paint);
        }
        if (dividerConfig.visible) {
            Paint line = new Paint();
            line.setColor(dividerConfig.color);
            line.setAlpha(dividerConfig.alpha);
            canvas.drawLine(0, cy - h / 2f, getWidth(), cy - h / 2f, line);
            canvas.drawLine(0, cy + h / 2f, getWidth(), cy + h / 2f, line);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                while (offset > h / 2f && indexAt(selectedIndex - 1) >= 0) {
                    selectedIndex = indexAt(selectedIndex - 1);
                    offset -= h;
                }
                while (offset < -h / 2f && indexAt(selectedIndex + 1) >= 0) {
                    selectedIndex = indexAt(selectedIndex + 1);
                    offset += h;
                }
                offset = Math.max(-h / 2f, Math.min(h / 2f, offset));
                invalidate();
                return true;
            // Release or cancel snaps straight to the current item and reports it. There is no
            // fling here, while the library's wheel keeps turning with inertia after a quick swipe
            // before it settles and reports.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                if (listener != null) listener.onSelected(selectedIndex);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    public static class DividerConfig {
        boolean visible = true;
        int color = 0xFF83CDE6;
        int alpha = 220;

        public DividerConfig setVisible(boolean visible) {
            this.visible = visible;
            return this;
        }

        public DividerConfig setColor(int color) {
            this.color = color;
            return this;
        }

        public DividerConfig setAlpha(int alpha) {
            this.alpha = alpha;
            return this;
        }
    }
}
