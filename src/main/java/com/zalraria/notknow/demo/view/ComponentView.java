/*
 * Draggable, rotatable image inside a FrameLayout. setComponentInfo places it through FrameLayout
 * margins, and onTouchEvent moves it by changing those same margins, so the parent must be a
 * FrameLayout. Each gesture shows the border and tells the listener of down and up. It also
 * reports a tap, but only when the finger never left the touch slop. A listener must be set before
 * the first touch, because every call to it is unchecked.
 */
package com.zalraria.notknow.demo.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalraria.nameart248.c.DimensUtil;

import c.a.b.b.BorderedView;

/**
 * An image placed by a ComponentInfo in a FrameLayout. A drag moves it; touching it shows its border.
 */
public class ComponentView extends ImageView implements BorderedView {

    public interface ComponentTouchListener {
        void onTapListener(View view);

        void onTouchDown(View view);

        void onTouchUp(View view);
    }

    private static final int BORDER_COLOR = 0xFFFFFFFF;

    /**
     * One shared drawable: it is the background while the border is visible, and the background is
     * null otherwise.
     */
    private final GradientDrawable border = new GradientDrawable();
    private final int touchSlop;
    private ComponentTouchListener touchListener;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public ComponentView(Context context) {
        super(context);
        int stroke = DimensUtil.dpToPx(context, 2);
        border.setStroke(stroke, BORDER_COLOR);
        // Padding equals the stroke width, so the fitted image stays inside the stroke and is not
        // covered by it.
        setPadding(stroke, stroke, stroke, stroke);
        setScaleType(ScaleType.FIT_CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setComponentInfo(ComponentInfo info) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(info.getWidth(), info.getHeight());
        params.leftMargin = info.getX();
        params.topMargin = info.getY();
        setLayoutParams(params);
        setRotation(info.getRotation());
        setImageResource(info.getResourceId());
    }

    public void setTouchListener(ComponentTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public void setBorderVisibility(boolean visible) {
        setBackground(visible ? border : null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves under the finger;
                // view-relative ones would shift with every step.
                downX = lastX = event.getRawX();
                downY = lastY = event.getRawY();
                moved = false;
                setBorderVisibility(true);
                touchListener.onTouchDown(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
                int dx = Math.round(event.getRawX() - lastX);
                int dy = Math.round(event.getRawY() - lastY);
                params.leftMargin += dx;
                params.topMargin += dy;
                // lastX advances by the rounded step, not to the raw point, so the fraction
                // carries to the next move: from lastX 100, a raw x of 103.6 moves 4 px to 104,
                // and a following 104.4 moves 0.
                lastX += dx;
                lastY += dy;
                // Distance is measured from the down point, so small steps still add up. Once set,
                // moved stays true until the next down.
                if (Math.abs(lastX - downX) > touchSlop || Math.abs(lastY - downY) > touchSlop)
                    moved = true;
                setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
                touchListener.onTouchUp(this);
                if (!moved)
                    touchListener.onTapListener(this);
                return true;
        }
        return true;
    }
}
