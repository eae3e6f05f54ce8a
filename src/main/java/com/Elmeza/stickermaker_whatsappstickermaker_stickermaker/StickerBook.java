/*
 * Process-wide registry of packs: addStickerPackExisting appends, and getStickerPackById scans in
 * insertion order and returns the first match.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode.StickerPack;

import java.util.ArrayList;

/**
 * The sticker packs made on this device, kept for as long as the app runs.
 */
public class StickerBook {
    /**
     * Static and unsynchronised. Nothing removes entries or rejects a second pack with the same
     * identifier, and a lookup would never reach such a second pack.
     */
    static ArrayList<StickerPack> allStickerPacks = new ArrayList<>();

    public static void addStickerPackExisting(StickerPack stickerPack) {
        allStickerPacks.add(stickerPack);
    }

    /**
     * The pack with that identifier, or null where none has it.
     */
    public static StickerPack getStickerPackById(String stickerPackId) {
        for (StickerPack stickerPack : allStickerPacks) {
            if (stickerPack.getIdentifier().equals(stickerPackId)) {
                return stickerPack;
            }
        }
        return null;
    }
}
