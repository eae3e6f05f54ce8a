/*
 * Holds the sticker ImageView of one grid cell so the adapter can reuse the cell for another
 * sticker.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.R;

/**
 * One cell of the pack screen's grid: a sticker image.
 */
public class StickerPackListItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView img_view_image;

    /**
     * Package-private, so only classes in this package can create holders.
     */
    StickerPackListItemViewHolder(View itemView) {
        super(itemView);
        img_view_image = itemView.findViewById(R.id.img_view_image);
    }
}
