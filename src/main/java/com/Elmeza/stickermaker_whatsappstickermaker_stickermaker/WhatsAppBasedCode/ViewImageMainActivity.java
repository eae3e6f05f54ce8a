/*
 * Shows a sticker pack's title, description and icon from the launching intent above a
 * three-column grid of image URLs read from the shared static list Constant_store.arrayList_Feed.
 * The nested ViewImage adapter holds that list by reference and loads each entry with Picasso.
 * Tapping the add area checks storage permission, then fires the enable-sticker-pack intent.
 * Leaving by the back icon or back key clears the shared list, so a caller must fill it before
 * each launch.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.mobiwise.materialintro.utils.Utils;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.R;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.Constant_store;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.modal.GetImage;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ViewImageMainActivity extends AppCompatActivity {

    ImageView img_back,img_icon;
    RelativeLayout add_image_whatsapp;
    TextView tital_txt,txt_dec;
    String tital,desc,icon;
    RecyclerView recy_view_image;
    private GetImage image;
    /**
     * Keys for the add intent's pack id, provider authority and pack name; the first names the
     * parcelable extra read in onCreate.
     */
    public static final String EXTRA_STICKER_PACK_DATA = "sticker_pack";
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    String imageget;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image_main);
        // Any of these extras may be absent and come back null; setText(null) then shows empty
        // text.
        tital = getIntent().getStringExtra("tital");
        desc = getIntent().getStringExtra("desc");
        icon = getIntent().getStringExtra("icon");
        img_back = findViewById(R.id.img_back);
        add_image_whatsapp = findViewById(R.id.add_image_whatsapp);
        recy_view_image = findViewById(R.id.recy_view_image);
        tital_txt = findViewById(R.id.tital_txt);
        txt_dec = findViewById(R.id.txt_dec);
        img_icon = findViewById(R.id.img_icon);

        tital_txt.setText(tital);
        txt_dec.setText(desc);
        Picasso.with(this).load(icon).fit().placeholder(R.drawable.loding).into(img_icon);

        // The adapter gets the shared list itself, not a copy, so later changes to
        // Constant_store.arrayList_Feed change what the grid reads.
        ViewImage adapterViewImage = new ViewImage(this,Constant_store.arrayList_Feed);
        recy_view_image.setLayoutManager(new GridLayoutManager(getApplicationContext(), 3));

        recy_view_image.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dpToPx(0), true));
        recy_view_image.setItemAnimator(new DefaultItemAnimator());
        recy_view_image.setDrawingCacheEnabled(true);
        recy_view_image.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recy_view_image.setAdapter(adapterViewImage);

        image = getIntent().getParcelableExtra(EXTRA_STICKER_PACK_DATA);
        tital_txt.setSelected(true);
        txt_dec.setSelected(true);


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the shared list first; onBackPressed below clears it again and applies
                // the same transition.
                Constant_store.arrayList_Feed.clear();
                onBackPressed();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            }
        });

        add_image_whatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only write permission is checked, but read and write are both requested
                    // under code 1; this tap then ends, so the add runs on a later tap once
                    // granted.
                    if(ActivityCompat.checkSelfPermission(ViewImageMainActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                            PackageManager.PERMISSION_GRANTED){

                        ActivityCompat.requestPermissions(ViewImageMainActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},1);

                    }else {

                     // String.valueOf gives the list's toString form, for example "[a.png, b.png]"
                     // for two entries.
                     imageget = String.valueOf(Constant_store.arrayList_Feed);
                        addStickerPackToWhatsApp(imageget);
                    }


                }
            });
    }

    /**
     * Sends an implicit intent for the enable-sticker-pack action with a fixed pack id, content
     * provider authority and pack name as extras, started for a result under request code 200.
     */
    private void addStickerPackToWhatsApp(String path) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(EXTRA_STICKER_PACK_ID, "typr");
        intent.putExtra(EXTRA_STICKER_PACK_AUTHORITY,
                "com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppLicensedCode.StickerContentProvider");
        intent.putExtra(EXTRA_STICKER_PACK_NAME, "kfdghdfjkghd ");

        try {
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles that action, so the user gets a long toast
            // instead of a crash.
            Toast.makeText(this, R.string.error_adding_sticker_pack, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBackPressed() {
        // Empties the shared list on every back navigation, whichever way it was triggered.
        Constant_store.arrayList_Feed.clear();
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * Keeps a span count, spacing and edge flag; it overrides none of ItemDecoration's offset or
     * draw methods, so their defaults apply.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

    }

    /**
     * One grid cell per URL string in the given list, which it keeps by reference.
     */
    public static class ViewImage extends RecyclerView.Adapter<StickerPackListItemViewHolder> {
        public Context mContext;
        public ArrayList<String> arrayList;
        String imageee;
        ArrayList<String> arrayList_quotes ;
        private int current_image;
        private SimpleDateFormat simpleDateFormat;
        private String date;
        String time,uriSting,filename;

        public ViewImage(Context mContext, ArrayList<String> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
        }


        @NonNull
        @Override
        public StickerPackListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_imageview, parent, false);
            return new StickerPackListItemViewHolder(itemView);
        }


        @Override
        public void onBindViewHolder(@NonNull StickerPackListItemViewHolder viewHolder, final int i) {

            // Loads entry i into the cell with fit() and the loading placeholder; a recycled
            // cell's new Picasso request replaces its old one.
            Picasso.with(mContext).load(arrayList.get(i)).fit().placeholder(R.drawable.loding)
                    .into(viewHolder.img_view_image);
        }


        /**
         * Decodes Base64 (DEFAULT flags) to a Bitmap and also saves it through saveImageFile. Any
         * exception returns null, including the NullPointerException when the bytes aren't a
         * decodable image and compress runs on a null bitmap.
         */
        public Bitmap StringToBitMap(String encodedString) {
            try {
                byte[] encodeByte = Base64.decode(encodedString, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
                saveImageFile(bitmap);
                return bitmap;
            } catch (Exception e) {
                e.getMessage();
                return null;
            }
        }


        /**
         * Writes a JPEG at quality 100 to a new path from getFilename; on IOException it prints
         * the trace and still returns that path.
         */
        public String saveImageFile(Bitmap bitmap){

            filename = getFilename();
            try {
                FileOutputStream out = new FileOutputStream(filename);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100,out);
                out.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            return filename;
        }
        /**
         * Creates a folder named don under external storage if missing and names the file by the
         * current time as yyyyMMddHHmmss plus .jpg, so two saves in one second share a path and
         * the later overwrites the earlier.
         */
        private String getFilename(){

            File file = new File(Environment.getExternalStorageDirectory().getPath(), "don");
            if(!file.exists()){
                file.mkdirs();
            }

            simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            date = simpleDateFormat.format(new Date());
            time=date;


            uriSting =  file.getAbsolutePath() + "/" +date+".jpg";

            return  uriSting;
        }

        /**
         * A whitelisted pack gets the added icon, no click handling and no background; any other
         * pack gets a download icon over the theme's selectableItemBackground feedback.
         */
        private void setAddButtonAppearance(ImageView addButton, StickerPack currentStickerPack) {
            if (currentStickerPack.getIsWhitelisted()) {
                addButton.setImageResource(R.drawable.sticker_3rdparty_added);
                addButton.setClickable(false);
                addButton.setOnClickListener(null);
                addButton.setBackgroundDrawable(null);
            } else {
                addButton.setImageResource(android.R.drawable.stat_sys_download);
                TypedValue value = new TypedValue();
                addButton.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);
                addButton.setBackgroundResource(value.resourceId);
            }
        }



        @Override
        public int getItemCount() {
            return arrayList.size();
        }




        @NonNull
        private int maxNumberOfStickersInARow;



        /**
         * Rebinds every cell only when the value changes; the field starts at 0.
         */
        void setMaxNumberOfStickersInARow(int maxNumberOfStickersInARow) {
            if (this.maxNumberOfStickersInARow != maxNumberOfStickersInARow) {
                this.maxNumberOfStickersInARow = maxNumberOfStickersInARow;
                notifyDataSetChanged();
            }
        }


        /**
         * Callback for a tap on a pack's add button, receiving that pack.
         */
        public interface OnAddButtonClickedListener {
            void onAddButtonClicked(StickerPack stickerPack);
        }



    }
}
