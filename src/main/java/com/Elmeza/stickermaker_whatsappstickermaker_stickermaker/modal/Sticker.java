/*
 * A single mutable field; nothing here checks or parses the string, so it may be null or empty.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.modal;

/**
 * Holds one sticker's image file string; mutable through the setter.
 */
public class Sticker {

    String image_file;

    public Sticker( String image_file) {

        this.image_file = image_file;
    }

    public String getImage_file() {
        return image_file;
    }

    public void setImage_file(String image_file) {
        this.image_file = image_file;
    }
}
