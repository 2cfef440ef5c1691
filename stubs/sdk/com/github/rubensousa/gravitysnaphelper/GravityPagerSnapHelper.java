// Stands in for GravitySnapHelper (com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper): pages snap to the start edge.
package com.github.rubensousa.gravitysnaphelper;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class GravityPagerSnapHelper extends PagerSnapHelper {
    private final boolean snapToStart;
    private final boolean enableSnapLastItem;

    /** Gravity.START (or LEFT/TOP) snaps pages to the start edge; other gravities snap to the centre. */
    public GravityPagerSnapHelper(int gravity, boolean enableSnapLastItem) {
        snapToStart = gravity == Gravity.START || gravity == Gravity.LEFT || gravity == Gravity.TOP;
        this.enableSnapLastItem = enableSnapLastItem;
    }

    /** The app attaches a new helper each time a row is bound, so a helper takes the list over from the last one. */
    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (recyclerView != null) recyclerView.setOnFlingListener(null);
        super.attachToRecyclerView(recyclerView);
    }

    private static OrientationHelper helper(RecyclerView.LayoutManager lm) {
        return lm.canScrollHorizontally() ? OrientationHelper.createHorizontalHelper(lm) : OrientationHelper.createVerticalHelper(lm);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager lm, View targetView) {
        if (!snapToStart) return super.calculateDistanceToFinalSnap(lm, targetView);
        int d = helper(lm).getDecoratedStart(targetView) - helper(lm).getStartAfterPadding();
        return lm.canScrollHorizontally() ? new int[]{d, 0} : new int[]{0, d};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        if (!snapToStart || !(lm instanceof LinearLayoutManager)) return super.findSnapView(lm);
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        if (!enableSnapLastItem && llm.findLastCompletelyVisibleItemPosition() == lm.getItemCount() - 1) return null;
        OrientationHelper h = helper(lm);
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            int distance = Math.abs(h.getDecoratedStart(child) - h.getStartAfterPadding());
            if (distance < bestDistance) {
                best = child;
                bestDistance = distance;
            }
        }
        return best;
    }
}
