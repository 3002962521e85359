/*
 * Shows adapter items in a row that scrolls by a pixel offset from the left of the first item.
 * Each layout rebuilds the children: fill walks positions from 0, measures each item the first
 * time it is reached and stores its width, and adds only the items overlapping the view. Drags
 * change the offset directly and flings start the scroller. onLayout reads the scroller, clamps
 * the offset to the content, and posts another layout while a fling runs. Taps map a child back to
 * its adapter position.
 */
package com.zalraria.nameart248;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * Lays the adapter's items left to right and scrolls them sideways. Each layout adds only the
 * children that are visible; item widths are remembered so the offset maps to positions.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Measured width of each position, filled in order as fill first reaches it, and cleared when
     * the adapter or its data changes.
     */
    private final ArrayList<Integer> widths = new ArrayList<>();
    /**
     * Pixels scrolled past the left edge of position 0; it is never negative after layout.
     */
    private int offset;
    /**
     * Adapter position of the leftmost child added by the last fill.
     */
    private int firstPosition;
    private Drawable divider;
    private int dividerWidth;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Widths are dropped so changed items are measured again; the scroll offset is kept.
            widths.clear();
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    /**
     * Posted each frame while a fling runs, so every frame runs a layout that takes the scroller's
     * next position.
     */
    private final Runnable relayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrs.attrs);
        // requiresFadingEdge is a flag set: any flag turns the side fades on.
        setHorizontalFadingEdgeEnabled(a.getInt(2, 0) != 0);
        if (a.hasValue(0)) setFadingEdgeLength(a.getDimensionPixelSize(0, 0));
        divider = a.getDrawable(1);
        // Index 3 never holds a value (no resource has its id), so the divider's own width is used.
        dividerWidth = a.getDimensionPixelSize(3,
                divider == null ? 0 : Math.max(0, divider.getIntrinsicWidth()));
        a.recycle();
        setWillNotDraw(false);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch stops any fling in progress.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which scrolls toward later
                // items.
                offset += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // The end is unknown until every width is measured; layout stops the fling there.
                scroller.fling(offset, 0, (int) -velocityX, 0, 0, Integer.MAX_VALUE, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Children are added in position order without gaps, so the i-th child is
                        // position firstPosition + i.
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = newAdapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        offset = 0;
        widths.clear();
        requestLayout();
    }

    /**
     * No selection is kept, so this returns null and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without an exact height, the list is as tall as its first item.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY
                && adapter != null && adapter.getCount() > 0) {
            // The measured child is used only for its height and is never added.
            View child = obtainChild(0, heightMeasureSpec);
            setMeasuredDimension(getMeasuredWidth(),
                    resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (scroller.computeScrollOffset()) offset = scroller.getCurrX();
        if (offset < 0) offset = 0;
        int end = fill();
        // Scrolled past the last item: pull back so it ends at the right edge.
        if (end < getWidth() && offset > 0) {
            // Example: widths of 100, 100 and 100, a divider of 10, a view width of 200 and an
            // offset of 150 make fill return 170, so the offset drops by 30 to 120 and the last
            // item then ends at 200.
            offset = Math.max(0, offset - (getWidth() - end));
            scroller.forceFinished(true);
            fill();
        }
        if (!scroller.isFinished()) postOnAnimation(relayout);
        invalidate();
    }

    /** Adds the visible children at the current offset; returns the right end when the items ran out. */
    private int fill() {
        // Every pass discards the children and asks the adapter for fresh views, with no view to
        // reuse.
        removeAllViewsInLayout();
        if (adapter == null) return Integer.MAX_VALUE;
        int heightSpec = MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
        int count = adapter.getCount();
        int x = -offset;
        int position = 0;
        for (; position < count && x < getWidth(); position++) {
            View child = null;
            // Equality means this position has never been measured; widths stay in step because
            // positions are walked from 0.
            if (position == widths.size()) {
                child = obtainChild(position, heightSpec);
                widths.add(child.getMeasuredWidth());
            }
            int width = widths.get(position);
            // Items ending at or left of the view's left edge are skipped but still advance x.
            if (x + width > 0) {
                if (child == null) child = obtainChild(position, heightSpec);
                if (getChildCount() == 0) firstPosition = position;
                addViewInLayout(child, -1, child.getLayoutParams(), true);
                int childTop = (getHeight() - child.getMeasuredHeight()) / 2;
                child.layout(x, childTop, x + width, childTop + child.getMeasuredHeight());
            }
            x += width + dividerWidth;
        }
        // Integer.MAX_VALUE means the loop stopped at the right edge, so onLayout sees no gap to
        // close.
        return position == count ? x - dividerWidth : Integer.MAX_VALUE;
    }

    /** Gets the item's view and measures it at its own width and the list's height. */
    private View obtainChild(int position, int heightSpec) {
        View child = adapter.getView(position, null, this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
            child.setLayoutParams(params);
        }
        // A positive fixed width is used exactly, while wrap or match widths measure the item at
        // its natural width.
        int widthSpec = params.width > 0
                ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, getChildMeasureSpec(heightSpec, 0, params.height));
        return child;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider == null || dividerWidth == 0) return;
        // A divider is drawn after each child but the last, in the gap fill leaves at the child's
        // right.
        for (int i = 0; i < getChildCount() - 1; i++) {
            int x = getChildAt(i).getRight();
            divider.setBounds(x, 0, x + dividerWidth, getHeight());
            divider.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return offset > 0 ? 1f : 0f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        int last = getChildCount() - 1;
        // The right fade shows when items remain after the last child, or when the last child runs
        // past the right edge.
        return last >= 0 && (firstPosition + last < adapter.getCount() - 1
                || getChildAt(last).getRight() > getWidth()) ? 1f : 0f;
    }
}
