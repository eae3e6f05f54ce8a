/*
 * Carries one pack from the parsed API answer to the screens. Only identifier, name, tray image
 * and stickers have getters; the other fields are reachable only within this package.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.modal;

import org.json.JSONArray;

/**
 * One sticker pack as the web API lists it; stickers holds one {"image_file": URL} object a
 * sticker.
 */
public class StickerPackApi {
    String identifier;
    String name;
    String publisher;
    String tray_image_file;
    String publisher_email;
    String publisher_website;
    String privacy_policy_website;
    String license_agreement_website;
    /**
     * getStickers returns this very array object, not a copy, so changes made through it show here
     * too.
     */
    JSONArray stickers;

    /**
     * Values are stored as given; the test API sends empty strings for the email and website
     * fields.
     */
    public StickerPackApi(String identifier, String name, String publisher, String tray_image_file,
                          String publisher_email, String publisher_website, String privacy_policy_website,
                          String license_agreement_website, JSONArray stickers) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.tray_image_file = tray_image_file;
        this.publisher_email = publisher_email;
        this.publisher_website = publisher_website;
        this.privacy_policy_website = privacy_policy_website;
        this.license_agreement_website = license_agreement_website;
        this.stickers = stickers;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getTrayImageFile() {
        return tray_image_file;
    }

    public JSONArray getStickers() {
        return stickers;
    }
}
