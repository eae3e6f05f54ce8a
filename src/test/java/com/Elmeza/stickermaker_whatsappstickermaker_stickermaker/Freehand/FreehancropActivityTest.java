/*
 * Drives FreehancropActivity under Robolectric. open() puts a two-colour picture into
 * Constant_store and starts the screen, and helpers send touch gestures and clicks and then run
 * the main looper. Each test checks the bitmap left in Constant_store.bits and the CropActivity
 * intent. Because Constant_store is static, open() resets both bitmap fields at the start of every
 * test.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Freehand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.R;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.Constant_store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

/**
 * Each crop mode on a 200x100 picture, red on the left half and blue on the right.
 */
@RunWith(RobolectricTestRunner.class)
public class FreehancropActivityTest {
    private FreehancropActivity activity;

    private void open() {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(picture).drawRect(100, 0, 200, 100, blue);
        Constant_store.bits = picture;
        Constant_store.bits2 = picture;
        activity = Robolectric.buildActivity(FreehancropActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        // Runs main-looper work due within the next 100 ms, so posted tasks and dialog clicks take
        // effect before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * xy holds x,y pairs. The first pair is the DOWN point, the middle ones become MOVE events,
     * and the last pair is reused for UP, so a single pair makes a tap.
     */
    private static void drag(View view, float... xy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i < xy.length; i += 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
    }

    /** Draws the path, then answers the dialog that asks whether to crop. */
    private static void answer(View cropView, float[] path, int button) {
        drag(cropView, path);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private Intent startedCrop() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Fails unless the next started activity is CropActivity, and returns its intent for
        // further checks.
        assertEquals(CropActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void freeHandCutsOutThePathOnYesOnly() {
        open();
        View cropView = ((LinearLayout) activity.findViewById(R.id.container)).getChildAt(0);
        // The view's real size after setup, so the gesture is placed relative to how the picture
        // is fitted.
        float w = cropView.getWidth(), h = cropView.getHeight();
        // a triangle over the picture's middle half, which the view shows w wide and w/2 high
        float[] triangle = {w / 2, h / 2 - w / 8, w * 3 / 4, h / 2 + w / 8, w / 4, h / 2 + w / 8};

        // Answering no must start nothing and leave bits as the picked picture.
        answer(cropView, triangle, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertSame(Constant_store.bits2, Constant_store.bits);

        answer(cropView, triangle, DialogInterface.BUTTON_POSITIVE);
        Bitmap cut = Constant_store.bits;
        // Traced: with the picture shown w wide, the vertices map to (100,25), (150,75) and
        // (50,75) in picture pixels, so the cut-out is 100x50. The delta of 2 allows for rounding
        // out.
        assertEquals(100, cut.getWidth(), 2);
        assertEquals(50, cut.getHeight(), 2);
        // (2,2) lies outside the triangle, so it is transparent. (25,47) maps to picture point
        // (75,72), which is inside the triangle and in the red half.
        assertEquals(0, Color.alpha(cut.getPixel(2, 2)));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 4, cut.getHeight() - 3));
        Intent started = startedCrop();
        assertEquals("0", started.getStringExtra("value"));
        assertTrue(started.getBooleanExtra("crop", false));
        // Starting CropActivity with that intent must show the very bitmap just cut.
        CropActivity shown = Robolectric.buildActivity(CropActivity.class, started).setup().get();
        assertSame(cut, ((BitmapDrawable) ((ImageView) shown.findViewById(R.id.img_crop)).getDrawable()).getBitmap());
    }

    @Test
    public void squareCropsTheDraggedWindowAndSavesIt() {
        open();
        click(R.id.square2);
        View window = activity.findViewById(R.id.img2);
        // dragged right past the picture's edge: the window stops over the blue half
        drag(window, window.getWidth() / 2f, window.getHeight() / 2f, window.getWidth(), window.getHeight() / 2f);
        click(R.id.done2);
        Bitmap cropped = Constant_store.bits;
        // The centred window starts at left 50 and the clamp caps the move at 50 picture pixels,
        // so Done crops columns 100 to 199, all blue, at the picture's own scale.
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.BLUE, cropped.getPixel(0, 0));
        File saved = new File(Environment.getExternalStorageDirectory(), "Android/data/" + activity.getPackageName() + "/apphiden");
        // Done must also write exactly one file under the app's apphiden folder.
        assertEquals(1, saved.list().length);
        startedCrop();
    }

    @Test
    public void circleLeavesTheCornersTransparent() {
        open();
        click(R.id.oval);
        Bitmap circle = Constant_store.bits;
        // The corner lies outside the inscribed circle, so its alpha is 0.
        assertEquals(0, Color.alpha(circle.getPixel(0, 0)));
        assertEquals(Color.RED, circle.getPixel(60, 50));
        // The screen's img3 must show the same bitmap object that bits holds.
        assertSame(circle, ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img3)).getDrawable()).getBitmap());
        click(R.id.done);
        startedCrop();
    }

    @Test
    public void repeatedModesTurnOnceAndKeepOneCropView() {
        open();
        click(R.id.rotate1);
        click(R.id.oval);
        click(R.id.oval);
        // A single quarter turn leaves 100x200, while a second turn would bring back 200x100.
        assertEquals(100, Constant_store.bits.getWidth());
        assertEquals(200, Constant_store.bits.getHeight());
        click(R.id.freehands);
        click(R.id.freehands);
        // Choosing freehand twice must not add a second crop view.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.container)).getChildCount());
    }

    @Test
    public void selectAllTakesTheRotation() {
        open();
        click(R.id.rotate1);
        click(R.id.selectall2);
        Bitmap whole = Constant_store.bits;
        assertEquals(100, whole.getWidth());
        assertEquals(200, whole.getHeight());
        // Red near the top means the red left half ended on top, which is a clockwise quarter
        // turn.
        assertEquals(Color.RED, whole.getPixel(50, 10));
        startedCrop();
    }
}
