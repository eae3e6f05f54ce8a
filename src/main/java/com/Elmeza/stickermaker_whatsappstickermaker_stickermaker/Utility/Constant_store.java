/*
 * Static fields hand data from one activity to the next without intent extras, so values outlive
 * each screen and last only as long as the process.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility;

import android.graphics.Bitmap;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.modal.StickerPackApi;

import java.util.ArrayList;

/**
 * State shared between the screens: the picture being cropped (bits is the working image, bits2
 * the picture as picked), the sticker links of the open pack, the packs of the web API, and that
 * API's settings.
 */
public class Constant_store {
    /**
     * Null until a picture is picked. MainActivity gives both the same bitmap, and crop results
     * replace only bits.
     */
    public static Bitmap bits, bits2;
    public static ArrayList<String> arrayList_Feed = new ArrayList<>();
    public static ArrayList<StickerPackApi> arrayList_packs = new ArrayList<>();

    // The web API: the stubs/ server on this machine (python3 stubs/sticker_api.py).
    public static String c_Key = "stickermaker-key";
    public static String c_Secret = "stickermaker-secret";
    public static String API_URL = "http://localhost:8765/";
}
