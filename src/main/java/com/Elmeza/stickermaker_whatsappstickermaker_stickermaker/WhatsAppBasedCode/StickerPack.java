/*
 * Value object for one pack built on this device. StickerBook stores these and looks them up
 * through getIdentifier, using string equality as the only comparison.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode;

import android.content.Context;
import android.net.Uri;

/**
 * A sticker pack made on this device from a downloaded one; its tray image is a local file.
 * The app does not ask WhatsApp which packs it holds, so isWhitelisted stays false.
 */
public class StickerPack {
    /**
     * Fields are package-private, so classes in this package read them directly; only identifier
     * and isWhitelisted have getters.
     */
    String identifier;
    String name;
    String publisher;
    Uri trayImageUri;
    String publisherEmail;
    String publisherWebsite;
    String privacyPolicyWebsite;
    String licenseAgreementWebsite;
    Context context;
    private boolean isWhitelisted;

    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri, String publisherEmail,
                       String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                       Context context) {
        // Every argument is stored as given, with no null or format checks.
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageUri = trayImageUri;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.context = context;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean getIsWhitelisted() {
        return isWhitelisted;
    }
}
