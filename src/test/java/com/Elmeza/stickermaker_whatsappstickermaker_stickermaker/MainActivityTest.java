/*
 * Checks the launcher's two buttons end to end with Robolectric's recorded intents. It covers the
 * packs button's target, the pick intent's action and type, and what a cancelled or successful
 * pick does to Constant_store and the next started activity.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Freehand.FreehancropActivity;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.Constant_store;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode.Image_ApiActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void buttonsOpenThePacksAndPickAPictureToCrop() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_packs).performClick();
        assertEquals(Image_ApiActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btn_crop).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Cleared first because Constant_store is static and may still hold a bitmap from an
        // earlier test.
        Constant_store.bits = null;
        // receiveResult feeds the answer to onActivityResult as if the picker had returned.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        assertNull(Constant_store.bits);

        // A real PNG from the stubs folder, read through a file Uri; its width of 96 is checked
        // below.
        Uri picture = Uri.fromFile(new File("stubs/packs/shapes/tray.png").getAbsoluteFile());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(96, Constant_store.bits.getWidth());
        // bits and bits2 must be one object right after the pick.
        assertSame(Constant_store.bits, Constant_store.bits2);
        assertEquals(FreehancropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
