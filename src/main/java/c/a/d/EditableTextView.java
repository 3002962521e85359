/*
 * Builds a frame of border, text, a transparent overlay and two corner icons, in which the text's
 * measured size sets the frame's size. A touch on the frame selects it and drags it by changing
 * its margins, which the listener receives. A drag on the resize icon changes the text size, a
 * click on the close icon deletes, and a double tap asks to edit. Only one instance at a time
 * shows its border and icons, tracked through the shared focused field.
 */
package c.a.d;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A movable text with a border, a resize icon (bottom right) and a close icon (top left) shown
 * while it has edit focus. Its Context is the TextSelectionListener told about every change.
 */
public class EditableTextView extends FrameLayout {

    /** The see-through layer over the text of the newest EditableTextView. */
    public static View overlay;

    /**
     * Shared by all instances; null when none has edit focus.
     */
    private static EditableTextView focused;

    private static final float MIN_TEXT_SIZE = 8;

    private final TextSelectionListener listener;
    private final ImageView border;
    private final TextView text;
    private final ImageView resizeIcon;
    private final ImageView closeIcon;
    private final GestureDetector gestureDetector;
    private float lastX, lastY;
    private float resizeStartX, resizeStartY, resizeStartSize;

    public EditableTextView(Context context, String string) {
        super(context);
        // The context must implement TextSelectionListener, or this cast throws
        // ClassCastException.
        listener = (TextSelectionListener) context;
        // Border and overlay are drawable-less ImageViews: they measure 0 while the text sets
        // the size, then fill it.
        border = new ImageView(context);
        text = new TextView(context);
        text.setText(string);
        text.setGravity(Gravity.CENTER);
        overlay = new ImageView(context);
        resizeIcon = new ImageView(context);
        closeIcon = new ImageView(context);
        addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(resizeIcon, new LayoutParams(0, 0, Gravity.BOTTOM | Gravity.END));
        addView(closeIcon, new LayoutParams(0, 0, Gravity.TOP | Gravity.START));
        // The icons stay hidden, and so take no touches, until a touch on the frame runs select().
        showEditFocus(false);
        // Placed by margins from the top left; rightMargin and bottomMargin are their negatives,
        // so a move never narrows the room the text is measured in.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));

        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The first tap's ACTION_DOWN has already made this the selected text, so the edit
                // applies to it.
                listener.editSelectedText();
                return true;
            }
        });

        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting first makes the delete apply to this view even when another one was
                // selected.
                listener.setSelectedText(EditableTextView.this);
                listener.deleteSelectedText();
            }
        });

        resizeIcon.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        select();
                        // Screen coordinates are used because the size change moves the icon under
                        // the finger, which would shift its local coordinates.
                        resizeStartX = event.getRawX();
                        resizeStartY = event.getRawY();
                        resizeStartSize = text.getTextSize();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Dragging down and right grows the text, up and left shrinks it.
                        float grow = (event.getRawX() - resizeStartX + event.getRawY() - resizeStartY) / 2;
                        // Example: from 30 px, a drag 40 px right and 20 px down gives grow 30 and
                        // size 60 px; a drag 100 px up and 100 px left gives 30 - 100, held at the
                        // 8 px floor.
                        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(MIN_TEXT_SIZE, resizeStartSize + grow));
                        break;
                }
                // Consuming every event keeps the gesture on the icon, so resizing does not also
                // move the frame.
                return true;
            }
        });
    }

    public void setIcons(int resizeRes, int closeRes, int borderRes, int iconSize) {
        resizeIcon.setImageResource(resizeRes);
        closeIcon.setImageResource(closeRes);
        border.setBackgroundResource(borderRes);
        // The icon size is in pixels and is used for both sides of each icon.
        resizeIcon.getLayoutParams().width = resizeIcon.getLayoutParams().height = iconSize;
        closeIcon.getLayoutParams().width = closeIcon.getLayoutParams().height = iconSize;
        // The text and border sit half an icon in, so the icons straddle the border's corners.
        int inset = iconSize / 2;
        ((LayoutParams) border.getLayoutParams()).setMargins(inset, inset, inset, inset);
        ((LayoutParams) text.getLayoutParams()).setMargins(inset, inset, inset, inset);
        ((LayoutParams) overlay.getLayoutParams()).setMargins(inset, inset, inset, inset);
        requestLayout();
    }

    public void setTypeface(Typeface typeface) {
        text.setTypeface(typeface);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    public void setHints(String hint, String description) {
        text.setHint(hint);
        setContentDescription(description);
    }

    public String getTextString() {
        return text.getText().toString();
    }

    public void setTextString(String string) {
        text.setText(string);
    }

    public void setBorder(int drawableRes) {
        border.setBackgroundResource(drawableRes);
    }

    public void setLayoutParmasExistView(FrameLayout.LayoutParams params) {
        setLayoutParams(params);
    }

    /** Hides the border and icons of the text that has edit focus, if any. */
    public static void clearEditFocus() {
        if (focused != null) {
            focused.showEditFocus(false);
            focused = null;
        }
    }

    /**
     * The listener hears every touch, but the focus swap, which hides the previous view's icons,
     * runs only when focus moves to this view.
     */
    private void select() {
        listener.setSelectedText(this);
        if (focused != this) {
            clearEditFocus();
            focused = this;
            showEditFocus(true);
        }
    }

    private void showEditFocus(boolean show) {
        // INVISIBLE rather than GONE keeps the hidden children in measurement, so toggling focus
        // leaves the view's size unchanged.
        int visibility = show ? VISIBLE : INVISIBLE;
        border.setVisibility(visibility);
        resizeIcon.setVisibility(visibility);
        closeIcon.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                select();
                // Raw screen coordinates stay fixed while the view moves under the finger, whereas
                // local ones would shift with each move.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = Math.round(event.getRawX() - lastX);
                int dy = Math.round(event.getRawY() - lastY);
                if (dx != 0 || dy != 0) {
                    // Only whole pixels are taken off, so fractions carry over: with moves of 0.4
                    // px, dx is 0, then at 0.8 px it is 1, leaving lastX 0.2 px ahead of the
                    // finger.
                    lastX += dx;
                    lastY += dy;
                    LayoutParams params = (LayoutParams) getLayoutParams();
                    params.leftMargin += dx;
                    params.topMargin += dy;
                    params.rightMargin = -params.leftMargin;
                    params.bottomMargin = -params.topMargin;
                    // The params object is the one this view holds, changed in place; the listener
                    // gets it to apply the move.
                    listener.updateSelectedLayout(params);
                }
                break;
        }
        return true;
    }
}
