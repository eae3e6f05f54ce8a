/*
 * Initializes Fresco once when the application process starts, before any activity runs.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class StickerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
