/*
 * Keeps the crop window in picture pixels, not view pixels. Touch deltas are divided by the image
 * matrix's scale before moving it, and onDraw maps it back through the same matrix to draw the red
 * outline. Touches are ignored, and getCroppedImage has nothing to cut, until setImageBitmap has
 * run.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture fitted to the view with a square crop window over it: the largest square that
 * fits, centred. A finger's drag moves the window, which stays inside the picture;
 * getCroppedImage returns the pixels under it at the picture's own scale.
 */
public class CropImageView extends ImageView {
    private Bitmap bitmap;
    // The crop window in the picture's own pixels.
    private final RectF window = new RectF();
    private final Paint paint = new Paint();
    /**
     * Last pointer position in view pixels, updated on every event so each move is measured from
     * the one before.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.RED);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        // Example: a 200x100 picture gives a 100 square at left 50, top 0.
        float size = Math.min(bm.getWidth(), bm.getHeight());
        float left = (bm.getWidth() - size) / 2;
        float top = (bm.getHeight() - size) / 2;
        window.set(left, top, left + size, top + size);
    }

    public Bitmap getCroppedImage() {
        int size = Math.round(window.width());
        return Bitmap.createBitmap(bitmap, Math.round(window.left), Math.round(window.top), size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            // FIT_CENTER scales both axes equally, so the x scale serves for y too.
            float scale = values[Matrix.MSCALE_X];
            float dx = (event.getX() - lastX) / scale;
            float dy = (event.getY() - lastY) / scale;
            // The clamp keeps the window inside the picture. At left 50 in a 200-wide picture, dx
            // lies in [-50, 50], so any larger drag to the right stops at left 100.
            dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, dx));
            dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, dy));
            window.offset(dx, dy);
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            RectF shown = new RectF();
            getImageMatrix().mapRect(shown, window);
            // The image matrix excludes padding, so the outline is shifted by it to sit over the
            // drawn picture.
            shown.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(shown, paint);
        }
    }
}
