/*
 * Entry screen with two buttons. One starts Image_ApiActivity. The other asks the system for any
 * image through ACTION_GET_CONTENT, and the answer comes back to onActivityResult, which decodes
 * it into Constant_store and starts FreehancropActivity.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Freehand.FreehancropActivity;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.Constant_store;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode.Image_ApiActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * The launcher: opens the online sticker packs, or picks a picture and opens the crop screen on it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Tags the pick request so onActivityResult can tell its answer apart from others.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_packs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Image_ApiActivity.class));
            }
        });
        findViewById(R.id.btn_crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, PICK_IMAGE);
            }
        });
    }

    /**
     * The picked picture becomes both the working image and the source of the crop screen; a
     * cancelled pick changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled pick and a missing intent all return before Constant_store
        // is touched; MainActivityTest checks that bits stays null on cancel.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Try-with-resources closes the stream. If opening it fails, the error is only printed and
        // no crop screen starts.
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            Constant_store.bits = picture;
            // Both fields get the same object; crop modes later replace bits, while bits2 keeps
            // the picture as picked.
            Constant_store.bits2 = picture;
            startActivity(new Intent(this, FreehancropActivity.class));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
