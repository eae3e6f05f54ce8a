/*
 * Differs from StickerApplication only in the SoLoader call, which must run before
 * super.onCreate() because that is where Fresco starts.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode.StickerApplication;
import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: SoLoader finds no native library folder in this host, so it is put
 * in test mode, as the device's loader would stand, before StickerApplication starts Fresco.
 */
public class TestStickerApplication extends StickerApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
