/*
 * Lets the user cut the picture held in Constant_store.bits2 in one of four ways before moving on
 * to CropActivity: a freehand path inside container, a rectangle in the CropImageView img2, a
 * circular mask previewed in img3, or the whole picture. The rotate button turns only the
 * container view by 90 degrees. Each mode that then reads bits2 asks container.getRotation() and
 * applies that angle to a new bitmap with rotate(). The square, oval and select-all paths pass
 * their result on through the static Constant_store.bits rather than through the Intent, and they
 * write it before CropActivity is started. The freehand path reports back through a
 * FreeHandCropView.ImageCropListener instead of the done buttons.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Freehand;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.R;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.Constant_store;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.cropper.CircleTransform;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.cropper.CropImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

/**
 * Crop screen for the shared bitmaps in Constant_store. bits is the working image and bits2 is
 * read back as the source for every mode, so the rotation is applied to the picture once. Each
 * mode button highlights itself, resets the other four and swaps which views are visible.
 */
public class FreehancropActivity extends AppCompatActivity {
    /**
     * Each mode button is a LinearLayout whose background, icon (img*) and label (txt*) are
     * swapped together to show which mode is active.
     */
    LinearLayout gallery, freehands, square2, oval, selectall2,rotate1;
    ImageView img3, done2, imgsquare, imgfreehand, imgselect, imgoval, imgrotate;
    TextView txtdone, txtfree, txtsquare, txtselect, txtoval, txtrotate;
    /**
     * Rectangle crop view used by the square mode; done2 takes its crop.
     */
    CropImageView img2;
    private static final int RESULT_LOAD_IMAGE = 1956;
    /**
     * done finishes the oval path and done2 the square path; the square and oval listeners each
     * show one of them and hide the other.
     */
    ImageView quick_start_cropped_image, done, selectall;
    Bitmap bitmap, scaled, tempBitmap;
    LinearLayout container;
    /**
     * Last angle read from container, in degrees; it is read again from the view right before each
     * use, so it carries nothing between clicks.
     */
    Float rotatevalue;
    String sticker;
    float angle;

    /**
     * Same rotation as rotate() but with bitmap filtering on, which smooths pixels at angles that
     * are not multiples of 90 degrees.
     */
    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Returns a new bitmap turned clockwise by angle degrees; createBitmap sizes the result to the
     * rotated bounds, so at 90 or 270 a 400x300 picture comes back 300x400, while 360 or 720 keep
     * the original shape. Filtering is off, and at multiples of 90 every pixel maps onto a whole
     * pixel anyway.
     */
    public static Bitmap rotate(Bitmap bitmap, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freehancrop);
        container = findViewById(R.id.container);
        done = findViewById(R.id.done);
        freehands = findViewById(R.id.freehands);
        selectall2 = findViewById(R.id.selectall2);
        square2 = findViewById(R.id.square2);
        oval = findViewById(R.id.oval);

        img3 = findViewById(R.id.img3);
        done2 = findViewById(R.id.done2);

        txtdone = findViewById(R.id.txtdone);
        txtfree = findViewById(R.id.txtfree);
        txtrotate = findViewById(R.id.txtrotate);
        txtselect = findViewById(R.id.txtselect);
        txtsquare = findViewById(R.id.txtsquare);
        txtoval = findViewById(R.id.txtoval);


        imgfreehand = findViewById(R.id.imigfreehand);
        imgrotate = findViewById(R.id.imgrotate);
        imgsquare = findViewById(R.id.imgsquare);
        imgselect = findViewById(R.id.imgselect);
        imgoval = findViewById(R.id.imgcircle);
        rotate1 = findViewById(R.id.rotate1);

        Picasso.with(FreehancropActivity.this).load(String.valueOf(Constant_store.bits)).transform(new CircleTransform()).into(img3);
        img2 = findViewById(R.id.img2);
        // The sticker extra is forwarded unchanged under both "sticker" and "sticker_pack" by
        // every path that opens CropActivity.
        sticker=getIntent().getStringExtra("sticker");

        // Freehand is the mode shown first; addFreeHandCropView also needs bits2, so with bits2
        // null the container stays empty.
        if (Constant_store.bits != null) {
            addFreeHandCropView();
        }


        square2.setOnClickListener(new View.OnClickListener() {
            // getColor(int) on a Context exists only from API 23, hence the annotation on each
            // mode listener that calls it.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                square2.setBackground(getDrawable(R.drawable.rounded2));
                freehands.setBackground(getDrawable(R.drawable.rounded_corner));
                selectall2.setBackground(getDrawable(R.drawable.rounded_corner));
                rotate1.setBackground(getDrawable(R.drawable.rounded_corner));
                oval.setBackground(getDrawable(R.drawable.rounded_corner));
                imgsquare.setImageResource(R.drawable.square);
                imgfreehand.setImageResource(R.drawable.freehandgreen);
                imgselect.setImageResource(R.drawable.selectgreen);
                imgoval.setImageResource(R.drawable.cutovalgreen);
                imgrotate.setImageResource(R.drawable.rotategreen);
                txtsquare.setTextColor(getColor(R.color.white));
                txtfree.setTextColor(getColor(R.color.colorPrimaryDark));
                txtselect.setTextColor(getColor(R.color.colorPrimaryDark));
                txtoval.setTextColor(getColor(R.color.colorPrimaryDark));
                txtrotate.setTextColor(getColor(R.color.colorPrimaryDark));
                // Square mode shows only the rectangle cropper, its label and done2; the container
                // and the circle preview are hidden.
                container.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                done.setVisibility(View.GONE);
                txtdone.setVisibility(View.VISIBLE);
                img2.setVisibility(View.VISIBLE);
                done2.setVisibility(View.VISIBLE);
                // The cropper gets a freshly rotated copy of bits2, so after one rotate click
                // (container at 90) a 400x300 source is shown as 300x400.
                if (Constant_store.bits2 != null) {
                    rotatevalue = container.getRotation();
                    Bitmap bitmap = rotate(Constant_store.bits2, rotatevalue);
                    img2.setImageBitmap(bitmap);
                }

            }
        });
        oval.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                oval.setBackground(getDrawable(R.drawable.rounded2));
                freehands.setBackground(getDrawable(R.drawable.rounded_corner));
                selectall2.setBackground(getDrawable(R.drawable.rounded_corner));
                rotate1.setBackground(getDrawable(R.drawable.rounded_corner));
                square2.setBackground(getDrawable(R.drawable.rounded_corner));
                imgoval.setImageResource(R.drawable.circle);
                imgfreehand.setImageResource(R.drawable.freehandgreen);
                imgselect.setImageResource(R.drawable.selectgreen);
                imgrotate.setImageResource(R.drawable.rotategreen);
                imgsquare.setImageResource(R.drawable.cutsquaregreen);
                txtoval.setTextColor(getColor(R.color.white));
                txtfree.setTextColor(getColor(R.color.colorPrimaryDark));
                txtrotate.setTextColor(getColor(R.color.colorPrimaryDark));
                txtselect.setTextColor(getColor(R.color.colorPrimaryDark));
                txtsquare.setTextColor(getColor(R.color.colorPrimaryDark));
                container.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                done2.setVisibility(View.GONE);
                done.setVisibility(View.VISIBLE);
                txtdone.setVisibility(View.VISIBLE);
                img3.setVisibility(View.VISIBLE);
                // The circle is cut from the rotated bits2 and written straight into
                // Constant_store.bits, so done only has to open CropActivity; clicking oval again
                // recuts from bits2, not from the previous circle.
                if (Constant_store.bits2 != null) {
                    rotatevalue = container.getRotation();
                    Bitmap bitmap = rotate(Constant_store.bits2, rotatevalue);
                    Constant_store.bits=getCroppedBitmap(bitmap);
                    img3.setImageBitmap(Constant_store.bits);
                }
            }
        });
        selectall2.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                selectall2.setBackground(getDrawable(R.drawable.rounded2));
                freehands.setBackground(getDrawable(R.drawable.rounded_corner));
                oval.setBackground(getDrawable(R.drawable.rounded_corner));
                rotate1.setBackground(getDrawable(R.drawable.rounded_corner));
                square2.setBackground(getDrawable(R.drawable.rounded_corner));
                imgselect.setImageResource(R.drawable.selectall);
                imgfreehand.setImageResource(R.drawable.freehandgreen);
                imgrotate.setImageResource(R.drawable.rotategreen);
                imgoval.setImageResource(R.drawable.cutovalgreen);
                imgsquare.setImageResource(R.drawable.cutsquaregreen);
                txtselect.setTextColor(getColor(R.color.white));
                txtfree.setTextColor(getColor(R.color.colorPrimaryDark));
                txtrotate.setTextColor(getColor(R.color.colorPrimaryDark));
                txtsquare.setTextColor(getColor(R.color.colorPrimaryDark));
                txtoval.setTextColor(getColor(R.color.colorPrimaryDark));
                // Select-all skips the done buttons: it copies bits2 into bits, rotates it to the
                // container's angle and opens CropActivity at once. bits2 is not reassigned, so
                // later modes still start from the unrotated picture.
                txtdone.setVisibility(View.GONE);
                done.setVisibility(View.GONE);
                done2.setVisibility(View.GONE);
                Constant_store.bits=Constant_store.bits2;
                rotatevalue = container.getRotation();
                Constant_store.bits = rotate(Constant_store.bits, rotatevalue);
                Intent i = new Intent(getApplicationContext(), CropActivity.class);
                i.putExtra("sticker",sticker);
                i.putExtra("value", "1");
                i.putExtra("sticker_pack",sticker);
                startActivity(i);


            }
        });


        done2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rectangle chosen in img2 comes back as a bitmap; a JPEG copy is written to
                // storage first, then the same bitmap becomes bits for CropActivity. A failed save
                // is only logged, so the hand-off still happens.
                Bitmap cropped = img2.getCroppedImage();


                SaveImage(cropped);

                Constant_store.bits = cropped;

                Intent i = new Intent(getApplicationContext(), CropActivity.class);
                i.putExtra("sticker",sticker);
                i.putExtra("value", "1");
                i.putExtra("sticker_pack",sticker);
                startActivity(i);
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The oval path stored its circle in bits when oval was clicked, so nothing is
                // computed here.
                Intent i = new Intent(getApplicationContext(), CropActivity.class);
                i.putExtra("sticker",sticker);
                i.putExtra("value", "1");
                i.putExtra("sticker_pack",sticker);
                startActivity(i);


            }
        });

        rotate1.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                rotate1.setBackground(getDrawable(R.drawable.rounded2));
                freehands.setBackground(getDrawable(R.drawable.rounded_corner));
                selectall2.setBackground(getDrawable(R.drawable.rounded_corner));
                oval.setBackground(getDrawable(R.drawable.rounded_corner));
                square2.setBackground(getDrawable(R.drawable.rounded_corner));
                imgrotate.setImageResource(R.drawable.rotate);
                imgfreehand.setImageResource(R.drawable.freehandgreen);
                imgselect.setImageResource(R.drawable.selectgreen);
                imgoval.setImageResource(R.drawable.cutovalgreen);
                imgsquare.setImageResource(R.drawable.cutsquaregreen);
                txtrotate.setTextColor(getColor(R.color.white));
                txtfree.setTextColor(getColor(R.color.colorPrimaryDark));
                txtselect.setTextColor(getColor(R.color.colorPrimaryDark));
                txtsquare.setTextColor(getColor(R.color.colorPrimaryDark));
                txtoval.setTextColor(getColor(R.color.colorPrimaryDark));
                txtdone.setVisibility(View.GONE);
                done2.setVisibility(View.GONE);
                done.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                // Only the view turns; the bitmap is rotated later by whichever mode reads
                // container.getRotation(). The angle keeps growing, so four clicks give 360, which
                // rotate() treats like 0.
                container.setRotation(container.getRotation() + 90);

            }
        });
        freehands.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                freehands.setBackground(getDrawable(R.drawable.rounded2));
                rotate1.setBackground(getDrawable(R.drawable.rounded_corner));
                selectall2.setBackground(getDrawable(R.drawable.rounded_corner));
                oval.setBackground(getDrawable(R.drawable.rounded_corner));
                square2.setBackground(getDrawable(R.drawable.rounded_corner));
                imgfreehand.setImageResource(R.drawable.cut);
                txtfree.setTextColor(getColor(R.color.white));
                imgrotate.setImageResource(R.drawable.rotategreen);
                imgselect.setImageResource(R.drawable.selectgreen);
                imgoval.setImageResource(R.drawable.cutovalgreen);
                imgsquare.setImageResource(R.drawable.cutsquaregreen);
                txtoval.setTextColor(getColor(R.color.colorPrimaryDark));
                txtselect.setTextColor(getColor(R.color.colorPrimaryDark));
                txtsquare.setTextColor(getColor(R.color.colorPrimaryDark));
                txtrotate.setTextColor(getColor(R.color.colorPrimaryDark));
                done2.setVisibility(View.GONE);
                done.setVisibility(View.GONE);
                txtdone.setVisibility(View.GONE);
                img3.setVisibility(View.GONE);
                img2.setVisibility(View.GONE);

                container.setVisibility(View.VISIBLE);


                // The crop view is rebuilt from bits2 each time, so a rotation made since the last
                // build is carried into the new view.
                addFreeHandCropView();

            }
        });


    }

    /**
     * Draws an opaque circle centred on the picture with radius width/2 onto a transparent canvas
     * of the same size, then paints the picture through it. For 300x400 the circle (centre
     * 150,200, radius 150) fits and the bands above and below become transparent; for 400x300 the
     * radius 200 exceeds half the height, so the canvas edge cuts off the top and bottom of the
     * circle. Odd widths round down, e.g. 301 gives radius 150.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // The colour never shows in the result; only its full alpha matters, since SRC_IN takes
        // colour from the bitmap and coverage from the circle.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0,0,bitmap.getWidth(),bitmap.getHeight());

        paint.setAntiAlias(true);
        // Alpha 0 everywhere leaves the area outside the circle transparent in the output.
        canvas.drawARGB(0,0,0,0);
        paint.setColor(color);
        canvas.drawCircle(bitmap.getWidth()/2,bitmap.getHeight()/2,bitmap.getWidth()/2,paint);

        // keep only the source pixels that fall inside the circle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN) );
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
    /**
     * Writes finalBitmap as a JPEG at quality 90 into a folder under the app's directory on
     * external storage, creating the folder if needed. JPEG has no alpha channel, so transparent
     * pixels are not kept as transparent in the saved file.
     */
    private void SaveImage(Bitmap finalBitmap) {
        String PACKAGE_NAME= "/" + getPackageName();
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root +"/Android/data"+PACKAGE_NAME+"/apphiden");
        myDir.mkdirs();
        // Names come from a random number in 0..9999, e.g. Image-4821.jpg; two saves that draw the
        // same number share a name, and the older file is deleted and replaced.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            // Errors from opening, compressing or closing the stream are caught below and only
            // printed, so the caller cannot tell whether the file was written.
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();


        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Puts a FreeHandCropView over the picture, rotated to match the container's current
     * rotation.
     */
    private void addFreeHandCropView() {
        FreeHandCropView.ImageCropListener imageCropListener = new FreeHandCropView.ImageCropListener() {
            @Override
            public void onClickDialogPositiveButton() {
                // The positive dialog button opens CropActivity with value "0" and crop true,
                // unlike the "1" sent by the other paths; this listener does not write
                // Constant_store.bits itself.
                Intent intent = new Intent(FreehancropActivity.this, CropActivity.class);
                intent.putExtra("value", "0");
                intent.putExtra("sticker", sticker);
                intent.putExtra("sticker_pack", sticker);
                intent.putExtra("crop", true);

                startActivity(intent);
            }

            // Declining the dialog does nothing, so the crop view stays in place.
            @Override
            public void onClickDialogNegativeButton() {

            }


        };

        // Without bits2 the container is left as it is.
        if (Constant_store.bits2 != null) {
            rotatevalue = container.getRotation();
            // The bitmap handed to the view is already turned to the container's current angle.
            Bitmap bitmap = rotate(Constant_store.bits2, rotatevalue);
            // The crop view fills the container in place of the one before.
            container.removeAllViews();
            container.addView(new FreeHandCropView(this, bitmap, imageCropListener),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
