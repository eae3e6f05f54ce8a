/*
 * Robolectric tests for ViewImageMainActivity, which lists a sticker pack, and for its ViewImage
 * adapter. open() fills the shared Constant_store.arrayList_Feed before launching the activity,
 * because the activity reads its grid from that static list. The tests check the pack's title,
 * description and images, that back press clears the feed, that the adapter saves a decoded
 * sticker to external storage, and how the add button behaves with and without storage permission.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode;

import static com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode.ImageApiActivityTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.R;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.Constant_store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ViewImageMainActivityTest {

    private ViewImageMainActivity open() {
        // The path is relative to the JVM working directory and made absolute, so it is a file URI
        // that works from any directory.
        String sticker = Uri.fromFile(new File("stubs/packs/colours/sticker1.png").getAbsoluteFile()).toString();
        // Four copies of the same sticker give a grid of four cells whose images are all the same.
        Constant_store.arrayList_Feed = new ArrayList<>(Collections.nCopies(4, sticker));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewImageMainActivity.class)
                .putExtra("tital", "Colours").putExtra("desc", "Four colours").putExtra("icon", sticker);
        // setup() runs the activity through create, start and resume, so the views and listeners
        // exist before the test looks them up.
        return Robolectric.buildActivity(ViewImageMainActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePackAndBackEmptiesTheFeed() throws Exception {
        ViewImageMainActivity activity = open();
        assertEquals("Colours", ((TextView) activity.findViewById(R.id.tital_txt)).getText().toString());
        assertEquals("Four colours", ((TextView) activity.findViewById(R.id.txt_dec)).getText().toString());
        RecyclerView grid = activity.findViewById(R.id.recy_view_image);
        waitFor(() -> grid.getChildCount() == 4);
        ImageView cell = grid.getChildAt(0).findViewById(R.id.img_view_image);
        // Checking the centre pixel shows the cell holds the decoded sticker, not a placeholder;
        // one cell is enough because all four feed entries are the same.
        waitFor(() -> cell.getDrawable() instanceof BitmapDrawable && centre(((BitmapDrawable) cell.getDrawable()).getBitmap()) == 0xFFE53935);

        activity.onBackPressed();
        // The static feed outlives the activity, so back press must empty it or a later screen
        // would see this pack's entries.
        assertTrue(Constant_store.arrayList_Feed.isEmpty());
        assertTrue(activity.isFinishing());
    }

    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void decodedStickerIsSavedOnce() throws Exception {
        // The list holds two placeholder strings that are not images; only StringToBitMap is
        // exercised.
        ViewImageMainActivity.ViewImage adapter = new ViewImageMainActivity.ViewImage(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Collections.nCopies(2, "sticker")));
        byte[] png = Files.readAllBytes(Paths.get("stubs/packs/colours/sticker1.png"));
        Bitmap sticker = adapter.StringToBitMap(Base64.encodeToString(png, Base64.DEFAULT));
        // The output directory is named "don" in external storage; exactly one file shows that one
        // decode writes one image.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "don").listFiles();
        assertEquals(1, saved.length);
        assertEquals(sticker.getWidth(), BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
    }

    @Test
    public void addButtonAsksPermissionThenSendsTheIntentOrToasts() {
        ViewImageMainActivity activity = open();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.add_image_whatsapp).performClick();
        // Without storage permission the click only requests both permissions with request code 1.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadow.getLastRequestedPermission().requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        // The second null shows that the permission request was the only thing started, with no
        // WhatsApp intent.
        assertNull(shadow.getNextStartedActivity());

        // Only write permission is granted; that is enough for the click to go on and send the
        // pack.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.add_image_whatsapp).performClick();
        ShadowActivity.IntentForResult sent = shadow.getNextStartedActivityForResult();
        assertEquals(200, sent.requestCode);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.intent.getAction());
        assertEquals("typr", sent.intent.getStringExtra(ViewImageMainActivity.EXTRA_STICKER_PACK_ID));
        assertEquals("com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppLicensedCode.StickerContentProvider",
                sent.intent.getStringExtra(ViewImageMainActivity.EXTRA_STICKER_PACK_AUTHORITY));
        // The expected values are compared as they stand, including the trailing space in the
        // name.
        assertEquals("kfdghdfjkghd ", sent.intent.getStringExtra(ViewImageMainActivity.EXTRA_STICKER_PACK_NAME));

        // With activity checking on, Robolectric throws ActivityNotFoundException because no app
        // handles the WhatsApp action, and the test expects the activity to answer with the error
        // toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.add_image_whatsapp).performClick();
        assertEquals(activity.getString(R.string.error_adding_sticker_pack), ShadowToast.getTextOfLatestToast());
    }
}
