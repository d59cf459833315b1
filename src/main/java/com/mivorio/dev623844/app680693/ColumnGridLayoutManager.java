package com.mivorio.dev623844.app680693;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

/**
 * Grid manager that adjusts the span count to the RecyclerView width so columns stay near a
 * desired width.
 */
public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak, so the manager does not keep a detached view alive. It is cleared on detach.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);
    protected int columnCount;

    public ColumnGridLayoutManager(Context context, int columnCount) {
        super(context, columnCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Requested span changes are recorded here. Adapted counts go to super.setSpanCount, so
        // later calculations start from the requested count.
        this.columnCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);

        recyclerView = new WeakReference<RecyclerView>(view);

        super.setSpanCount(calculateSpanCount(columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = new WeakReference<RecyclerView>(null);
    }

    /**
     * Performs a calculation for the desired number of columns based on the form factor.
     *
     * @param desiredColumnCount The desired number of columns.
     * @return The calculated number of columns.
     */
    protected final int calculateSpanCount(int desiredColumnCount) {
        RecyclerView rv = recyclerView.get();

        // No tracked RecyclerView
        if (rv == null) {
            // With no view to measure, the requested count is used as is.
            return desiredColumnCount;
        }

        // The RecyclerView hasn't been through a layout cycle yet, so we cannot make a
        // measurement or we'd just get "0". Request an additional layout cycle and then
        // make our measurement.
        if (rv.getWidth() == 0) {
            // The listener removes itself after one callback and recalculates. If the width is
            // still 0 then, a new listener is added.
            rv.getViewTreeObserver().addOnGlobalLayoutListener(new SpanLayoutListener(rv));
            return desiredColumnCount;
        }

        final Context context = rv.getContext();

        // Only adapt the column count where the screen utilities allow it.
        if (ScreenUtils.useAdaptiveColumns(context)) {
            // Get the desired column width.
            final int desiredColumnWidth = ScreenUtils.getDesiredListWidth(context) / desiredColumnCount;

            // Get the current list's total width.
            int containerWidth = rv.getWidth();

            // Tries the desired count up to 8 more columns and keeps the one whose width is
            // closest to the desired width. It never returns fewer than requested. Example:
            // desired width 1200 over 3 gives 400 per column. A 1800-wide list gives 600, 450,
            // 360, then 300 with diffs 200, 50, 40, 100. The search stops at the rise and picks 5.
            int closestColumnDifference = Integer.MAX_VALUE;
            int closestColumnCount = desiredColumnCount;
            int lastWidthDifference = Integer.MAX_VALUE;

            // Compare if the next column addition improves or breaks the column to width
            // ratio.
            for (int i = 0; i<9; i++) {
                int columnCountComparison = desiredColumnCount + i;
                int columnWidth = containerWidth / columnCountComparison;

                int widthDifference = Math.abs(columnWidth - desiredColumnWidth);

                if (widthDifference < closestColumnDifference) {
                    closestColumnDifference = widthDifference;
                    closestColumnCount = columnCountComparison;
                    lastWidthDifference = widthDifference;
                } else if (widthDifference > lastWidthDifference) {
                    lastWidthDifference = widthDifference;
                    break; // we've found the minimum
                } else {
                    lastWidthDifference = widthDifference;
                }
            }

            return closestColumnCount;
        } else {
            return desiredColumnCount;
        }
    }

    /*
	 * Requests an additional layout pass so we can determine the eventual width of the
	 * RecyclerView for our calculations.
	 */
    @SuppressWarnings("deprecation") // There's a pre/post Jellybean method now used.
    protected final class SpanLayoutListener implements
            ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanLayoutListener(final RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public final void onGlobalLayout() {
            final RecyclerView view = this.recyclerView;

            //noinspection deprecation
		    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                // Removed before recalculating so the callback runs only once.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            // Now that we know the width of our RecyclerView we can calculate this.
            ColumnGridLayoutManager.super.setSpanCount(calculateSpanCount(columnCount));
        }
    }
}
