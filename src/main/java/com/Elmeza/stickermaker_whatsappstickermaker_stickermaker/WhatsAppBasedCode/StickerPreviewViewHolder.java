/*
 * Holds the two child views of one sticker preview cell so a RecyclerView adapter can reuse them.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class StickerPreviewViewHolder extends RecyclerView.ViewHolder {
    public SimpleDraweeView stickerPreviewView;
    public ImageView remove;
    /**
     * Finds both views once per inflated cell; each is null if the layout lacks its id.
     */
    StickerPreviewViewHolder(View itemView) {
        super(itemView);
        stickerPreviewView = itemView.findViewById(R.id.sticker_preview);
        remove = itemView.findViewById(R.id.remove);

    }
}
