/*
 * Drives the freehand crop. onSizeChanged fits the picture into the view through matrix, and
 * onTouchEvent records the finger's track into path in view coordinates. Lifting the finger opens
 * a dialog whose answer either cuts the picture or clears the path. cutOut maps the path back into
 * the picture's pixels with the inverse of matrix, so the result is at the picture's own scale
 * whatever the view's size. The listener hears the answer only after bits has been replaced or the
 * path cleared.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Freehand;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.R;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.Constant_store;

/**
 * Shows a picture fitted to the view; a finger draws a path over it. When the finger lifts, a
 * dialog asks whether to crop: yes puts the pixels inside the path, transparent outside and cut to
 * the path's bounds, in Constant_store.bits; no clears the path.
 */
public class FreeHandCropView extends View {

    public interface ImageCropListener {
        void onClickDialogPositiveButton();

        void onClickDialogNegativeButton();
    }

    private final Bitmap bitmap;
    private final ImageCropListener listener;
    // Maps the picture's pixels to the view's, fitted and centred.
    private final Matrix matrix = new Matrix();
    private final Path path = new Path();
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FreeHandCropView(Context context, Bitmap bitmap, ImageCropListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(5);
        pathPaint.setColor(Color.RED);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: a 200x100 picture in a 400x400 view scales by 2 and shifts down 100, so it
        // fills 400x200 in the middle. Until the first size change the matrix stays identity.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.drawPath(path, pathPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                // Closing joins the last point to the first, so the region filled in cutOut is
                // bounded even when the finger stopped short of its start.
                path.close();
                askToCrop();
                break;
        }
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        invalidate();
        return true;
    }

    private void askToCrop() {
        // The dialog cannot be cancelled, so it ends only through one of its two buttons and the
        // listener always hears one of them.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.crop_question)
                .setCancelable(false)
                .setPositiveButton(R.string.crop, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Assigned before the listener runs, so whatever the listener opens
                        // already sees the cut-out.
                        Constant_store.bits = cutOut();
                        listener.onClickDialogPositiveButton();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        path.reset();
                        invalidate();
                        listener.onClickDialogNegativeButton();
                    }
                })
                .show();
    }

    /**
     * The picture's pixels inside the path, transparent outside, cut to the path's bounds.
     */
    private Bitmap cutOut() {
        Matrix toBitmap = new Matrix();
        // The inverse turns view coordinates back into picture pixels. With scale 2 and a shift of
        // 100, view point (200,200) becomes (100,50).
        matrix.invert(toBitmap);
        Path outline = new Path(path);
        outline.transform(toBitmap);
        RectF bounds = new RectF();
        outline.computeBounds(bounds, true);
        Rect area = new Rect();
        bounds.roundOut(area);
        // Intersect trims the area to the picture. When the two do not meet, the area is set to
        // 1x1 because createBitmap rejects zero or negative sizes.
        if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            area.set(0, 0, 1, 1);
        }

        Bitmap output = Bitmap.createBitmap(area.width(), area.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Shifts drawing so the area's top-left corner lands at the output's origin, letting both
        // the path and the picture be drawn in picture coordinates.
        canvas.translate(-area.left, -area.top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The path is filled first with the default opaque fill paint, giving the mask that SRC_IN
        // tests. Drawing the picture first would leave no mask for it to be kept inside.
        canvas.drawPath(outline, paint);
        // keep only the picture's pixels that fall inside the path
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
