/*
 * Draws one bitmap through a translation matrix and lets a finger drag it. The matrix starts as
 * the centring shift set at the first non-empty size, and each drag adds to it. mapBounds turns
 * the matrix into the on-screen rectangle that both drawing and hit tests use. While in edit, a
 * touch on the corner disc reports removal; a touch elsewhere on the bitmap reports selection,
 * raises the view and starts a drag.
 */
package c.a.c.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.zalraria.nameart248.c.DimensUtil;

/**
 * Draws a bitmap that a drag moves. While in edit it shows a border and a delete icon on the
 * bitmap's top left corner; a touch there removes it.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onStickerSelected(StickerView stickerView);

        void onStickerRemoved();

        void onStickerRaised(StickerView stickerView);
    }

    private static final int BORDER_COLOR = 0xFFFFFFFF;
    private static final int ICON_COLOR = 0xFFE53935;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Radius of the delete disc in pixels, and the source of the cross's stroke width and arm
     * length; at density 3 it is 36 px, giving 6 px strokes and arms of 18 px each way.
     */
    private final float iconRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Cleared by setBitmap, so a new bitmap is centred again at the next size change.
     */
    private boolean placed;
    private OperationListener operationListener;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        iconRadius = DimensUtil.dpToPx(context, 12);
        paint.setStrokeWidth(iconRadius / 6);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        matrix.reset();
        placed = false;
        requestLayout();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        operationListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The bitmap starts in the middle of the view.
        if (!placed && w > 0 && h > 0) {
            // Example: a 400 by 300 bitmap in a 1080 by 1920 view is shifted to (340, 810); the
            // bitmap must be set before the view is first sized, since its size is read here.
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    /**
     * Called before each use because drags keep changing the matrix.
     */
    private void mapBounds() {
        bounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (!inEdit)
            return;
        mapBounds();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(BORDER_COLOR);
        canvas.drawRect(bounds, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ICON_COLOR);
        canvas.drawCircle(bounds.left, bounds.top, iconRadius, paint);
        float d = iconRadius / 2;
        paint.setColor(BORDER_COLOR);
        canvas.drawLine(bounds.left - d, bounds.top - d, bounds.left + d, bounds.top + d, paint);
        canvas.drawLine(bounds.left - d, bounds.top + d, bounds.left + d, bounds.top - d, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mapBounds();
                // The disc is tested before the bitmap bounds, so the three quarters of it lying
                // off the bitmap still delete.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= iconRadius) {
                    operationListener.onStickerRemoved();
                    return true;
                }
                // Touches off the bitmap go to the views below.
                if (!bounds.contains(x, y))
                    return false;
                operationListener.onStickerSelected(this);
                bringToFront();
                operationListener.onStickerRaised(this);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Only the change since the last event is added, so the bitmap keeps its offset
                // from the finger.
                matrix.postTranslate(x - lastX, y - lastY);
                lastX = x;
                lastY = y;
                invalidate();
                return true;
        }
        return true;
    }
}
