/*
 * Stamps a cycling list of images along the finger's path into an off-screen bitmap, which onDraw
 * copies to the screen. The bitmap and its canvas are made when the view gets a size and are
 * remade on each resize, with the old strokes copied in. Touches are handled only in PAINT mode,
 * once the canvas exists and the image list is not empty.
 */
package com.zalraria.nameart248;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalraria.nameart248.c.DimensUtil;

import java.util.ArrayList;

/**
 * Pattern pen: in PAINT a drag stamps the pattern images in turn along its path. Strokes are
 * drawn into a bitmap the size of the view, so they stay.
 */
public class DrawView extends View {

    public enum DrawMode { PAINT, FALSE }

    public DrawMode drawMode = DrawMode.FALSE;

    private ArrayList<Bitmap> images = new ArrayList<>();
    private int brushSize = 10;
    /**
     * Index of the image for the next stamp; it wraps around the list.
     */
    private int nextImage;
    private float lastX, lastY;
    private Bitmap strokes;
    private Canvas strokeCanvas;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF rect = new RectF();

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(ArrayList<Bitmap> bitmaps) {
        images = bitmaps;
        nextImage = 0;
    }

    public void setPenBrushSize(int size) {
        brushSize = size;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) return;
        Bitmap old = strokes;
        strokes = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        strokeCanvas = new Canvas(strokes);
        // Old strokes keep their place at the top left, and a smaller view crops them.
        if (old != null) strokeCanvas.drawBitmap(old, 0, 0, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (strokes != null) canvas.drawBitmap(strokes, 0, 0, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches reach other views whenever nothing can be painted.
        if (drawMode != DrawMode.PAINT || strokeCanvas == null || images.isEmpty()) return false;
        float x = event.getX();
        float y = event.getY();
        // Stamps are brushSize * 4 dp wide and one stamp apart along the path.
        float size = DimensUtil.dpToPx(getContext(), brushSize * 4);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stamp(x, y, size);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dist = (float) Math.hypot(x - lastX, y - lastY);
                // Each stamp moves lastX and lastY one step along the line to the finger, so
                // whatever falls short of a full step carries into the next move. Example: with
                // size 40, a 100 px move stamps at 40 and 80 and leaves 20.
                while (dist >= size) {
                    lastX += (x - lastX) * size / dist;
                    lastY += (y - lastY) * size / dist;
                    stamp(lastX, lastY, size);
                    dist -= size;
                }
                break;
        }
        invalidate();
        return true;
    }

    /** Draws the next image centred on (x, y), its larger side scaled to size. */
    private void stamp(float x, float y, float size) {
        Bitmap image = images.get(nextImage % images.size());
        nextImage = (nextImage + 1) % images.size();
        // Example: a 200 by 100 image with size 40 scales by 0.2 to a 40 by 20 rectangle.
        float scale = size / Math.max(image.getWidth(), image.getHeight());
        float w = image.getWidth() * scale / 2;
        float h = image.getHeight() * scale / 2;
        rect.set(x - w, y - h, x + w, y + h);
        strokeCanvas.drawBitmap(image, null, rect, paint);
    }
}
