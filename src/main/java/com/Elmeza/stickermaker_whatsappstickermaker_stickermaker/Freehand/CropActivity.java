/*
 * Displays whatever bitmap Constant_store.bits holds when the screen is created. It reads no
 * intent extras, so the crop screen must assign bits before starting it.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Freehand;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.R;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.Constant_store;

/**
 * Shows the working image, Constant_store.bits, that each path of FreehancropActivity leaves.
 */
public class CropActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ImageView img_crop = findViewById(R.id.img_crop);
        // Read once here, so a later change to bits does not update the view.
        img_crop.setImageBitmap(Constant_store.bits);
    }
}
