/*
 * Holds one image string, set by the constructor and replaceable through the setter.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.modal;

public class deep {
    String quote_image;

    public deep(String quote_image) {
        this.quote_image = quote_image;
    }

    public String getQuote_image() {
        return quote_image;
    }

    public void setQuote_image(String quote_image) {
        this.quote_image = quote_image;
    }
}
