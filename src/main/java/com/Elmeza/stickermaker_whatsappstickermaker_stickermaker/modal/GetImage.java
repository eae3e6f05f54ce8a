/*
 * Models one sticker category: title, description and icon strings, a JSON array of image entries,
 * and a separate list of Sticker objects that starts empty. Only the three strings travel through
 * a Parcel. They are written and read back in title, description, icon order, so both ends must
 * keep that order.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetImage implements Parcelable {

    private int stickersAddedIndex = 0;
    String scategory_desc;
    String scategory_title;
    String scategory_icon;
    JSONArray sticker_images;
    private List<Sticker> image;

    public GetImage(String scategory_title, String scategory_desc, String scategory_icon, JSONArray sticker_images) {
        this.scategory_title = scategory_title;
        this.scategory_desc = scategory_desc;
        this.scategory_icon = scategory_icon;
        this.sticker_images = sticker_images;
        // Starts empty, and getImage() hands out this same list, so callers fill it through that
        // reference.
        this.image       = new ArrayList<>();
    }

    // Always returns null: stickers carry no id to match against.
    public Sticker getStickerById(int id) {
        for (Sticker image : image) {
        }
        return null;
    }


    public String getScategory_title() {
        return scategory_title;
    }

    public String getScategory_desc() {
        return scategory_desc;
    }

    public String getScategory_icon() {
        return scategory_icon;
    }

    /**
     * Delegates to List.get, so any index outside 0 to size minus one throws
     * IndexOutOfBoundsException, including every index on a fresh instance.
     */
    public Sticker getImage(int index) {

        return image.get(index);
    }

    public List<Sticker> getImage() {
        return image;
    }

    public JSONArray getSticker_images() {
        return sticker_images;
    }

    /**
     * Restores only the three strings; the JSON array and the sticker list are not read here.
     */
    protected GetImage(Parcel in) {
        scategory_title = in.readString();
        scategory_desc = in.readString();
        scategory_icon = in.readString();

    }

    public static final Creator<GetImage> CREATOR = new Creator<GetImage>() {
        @Override
        public GetImage createFromParcel(Parcel in) {
            return new GetImage(in);
        }

        @Override
        public GetImage[] newArray(int size) {
            return new GetImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scategory_title);
        dest.writeString(scategory_desc);
        dest.writeString(scategory_icon);
    }


}
