/*
 * Fetches a list of sticker packs from a server in the background, shows each pack as a row with
 * its tray image and up to four sticker previews, and turns a tapped pack into a local sticker
 * pack. GetStickerPacksOperation fills the shared Constant_store.arrayList_packs and then builds
 * LatestItemAdapter over that same list, so a row position indexes both. A tap saves the tray
 * image as a JPEG in a folder named after the pack, adds a pack with a random id to StickerBook,
 * starts one download task per sticker URL, and opens ViewImageMainActivity. Each download task
 * posts its progress through the activity's shared notification manager.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.R;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.StickerBook;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.Constant_store;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.NetworkConnection;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.ServiceHandler;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.modal.Sticker;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.modal.StickerPackApi;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Image_ApiActivity extends AppCompatActivity {
    ProgressDialog prgDialog;

    /**
     * Both flags are written by the fetch task's background step and read only in its
     * onPostExecute.
     */
    Boolean netConnection = false;
    Boolean noData = false;

    NetworkConnection nw;

    LinearLayoutManager mLayoutManager;
    RecyclerView recy_image_get;
    ArrayList<Sticker> arrayList_data_store, arrayList_data_store1;
    /**
     * Set after a tap to the pack that was just added to StickerBook under newId.
     */
    private StickerPack stickerPack;
    ImageView img_back;
    /**
     * Id of the most recently created local pack, written in createNewStickerPackAndOpenIt and
     * read back right after it.
     */
    String newId;
    ProgressBar simpleProgressBar;

    //    NOTIFICATION
    NotificationManager notificationManager;
    NotificationCompat.Builder mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__api);

        // Every download task posts and replaces its progress notifications through this one
        // manager.
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        nw = new NetworkConnection(this);
        prgDialog = new ProgressDialog(this);
        prgDialog.setCancelable(false);

        img_back = findViewById(R.id.img_back);
        recy_image_get = findViewById(R.id.recy_image_get);

        simpleProgressBar = findViewById(R.id.simpleProgressBar);

        // The list stays empty until this task finishes, and the progress bar is shown meanwhile.
        new GetStickerPacksOperation().execute();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed below already applies the same back transition after finishing.
                onBackPressed();
                overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit);
    }

    /**
     * One pack row: title, description, the clickable area re_one11, four sticker previews and the
     * tray image in imageView5.
     */
    class RecyclerViewHoldersLatest extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txt_tital, txt_desc;
        public RelativeLayout re_one11;
        public ImageView image1, image2, image3, image4, imageView5;

        public RecyclerViewHoldersLatest(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

            txt_tital = itemView.findViewById(R.id.txt_tital);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            re_one11 = itemView.findViewById(R.id.re_one11);
            image1 = itemView.findViewById(R.id.image1);

            image2 = itemView.findViewById(R.id.image2);
            image3 = itemView.findViewById(R.id.image3);
            image4 = itemView.findViewById(R.id.image4);
            imageView5 = itemView.findViewById(R.id.imageView5);
        }

        @Override
        public void onClick(View v) {
            getPosition();
        }
    }

    /**
     * The fields below (tital_save, uriSting, filename, link, DownloadTital, time) are scratch
     * state that the click handler and the file helpers write and then read straight away, so they
     * hold the values from the latest tap.
     */
    public class LatestItemAdapter extends RecyclerView.Adapter<RecyclerViewHoldersLatest> {
        public Context mContext;
        public ArrayList<StickerPackApi> arrayList;

        RecyclerViewHoldersLatest mHolder;
        Sticker pack;
        ArrayList<String> arrayList_stickers;

        String filename;
        ImageView img_save, img_save1;
        String time, uriSting, tital_save;
        private String date;
        private SimpleDateFormat simpleDateFormat;
        String link, DownloadTital;


        public LatestItemAdapter(Context mContext, ArrayList<StickerPackApi> arrayList) {
            this.mContext = mContext;
            this.arrayList = arrayList;
        }

        @Override
        public RecyclerViewHoldersLatest onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image, null);
            return new RecyclerViewHoldersLatest(v);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHoldersLatest holder, final int position) {
            // Keeps only the most recently bound holder.
            mHolder = holder;

            final StickerPackApi stickerPackApi = arrayList.get(position);

            // The pack name fills both the title and the description.
            holder.txt_desc.setText(stickerPackApi.getName());
            holder.txt_tital.setText(stickerPackApi.getName());

            // Rebuilt on every bind, so the previews come only from this row's pack.
            arrayList_stickers = new ArrayList<String>();

            // The click handler starts its own list before it appends to it.
            Constant_store.arrayList_Feed = new ArrayList<String>();

            // Each sticker's "image_file" URL is collected; an entry without that key is logged
            // and skipped, so with the second entry broken the third sticker shows in image2.
            JSONArray jsonArray = stickerPackApi.getStickers();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = null;
                try {
                    jsonObject = jsonArray.getJSONObject(i);
                    arrayList_stickers.add(jsonObject.getString("image_file"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // The tray image goes to imageView5, the four previews to image1 to image4.
            Picasso.with(mContext)
                    .load(stickerPackApi.getTrayImageFile())
                    .fit()
                    .placeholder(R.drawable.loding)
                    .into(holder.imageView5);

            // A pack has at least three stickers; with only three, the fourth preview keeps the
            // placeholder.
            Picasso.with(mContext)
                    .load(arrayList_stickers.get(0))
                    .fit()
                    .placeholder(R.drawable.loding)
                    .into(holder.image1);

            Picasso.with(mContext)
                    .load(arrayList_stickers.get(1))
                    .fit()
                    .placeholder(R.drawable.loding)
                    .into(holder.image2);

            Picasso.with(mContext)
                    .load(arrayList_stickers.get(2))
                    .fit()
                    .placeholder(R.drawable.loding)
                    .into(holder.image3);

            Picasso.with(mContext)
                    .load(arrayList_stickers.size() > 3 ? arrayList_stickers.get(3) : null)
                    .fit()
                    .placeholder(R.drawable.loding)
                    .into(holder.image4);

            // The listener keeps the position this row was bound at.
            holder.re_one11.setOnClickListener(new OnImageClickListener(position));
        }

        class OnImageClickListener implements View.OnClickListener {

            /**
             * _postion is fixed at construction; po is a copy taken on each click.
             */
            int _postion, po;

            // constructor
            public OnImageClickListener(int position) {
                this._postion = position;
            }


            @Override
            public void onClick(View v) {

                po = _postion;
                // Must be set before saveImageFile, because getFilename names the folder from
                // tital_save.
                tital_save = Constant_store.arrayList_packs.get(po).getName();

                // These views are looked up in the activity's layout, not in the row.
                img_save = findViewById(R.id.img_save);
                img_save1 = findViewById(R.id.img_save1);


                Picasso.with(mContext)
                        .load(Constant_store.arrayList_packs.get(po).getTrayImageFile())
                        .fit()
                        .placeholder(R.drawable.loding)
                        .into(img_save1);


                // The current drawable is cast to BitmapDrawable and written as a JPEG;
                // saveImageFile also sets uriSting through getFilename.
                Bitmap bitmap = ((BitmapDrawable) img_save1.getDrawable()).getBitmap();
                saveImageFile(bitmap);

                // This local shadows the field with the same value; the name also serves as the
                // pack description.
                String tital_save = Constant_store.arrayList_packs.get(po).getName();
                String file_image = Constant_store.arrayList_packs.get(po).getName();
                // uriSting is the path of the JPEG just written, of the form <storage>/<pack
                // name>/<yyyyMMddHHmmss>.jpg, and becomes the tray image of the new pack.
                Uri uri_file = Uri.fromFile(new File(uriSting));

                createNewStickerPackAndOpenIt(tital_save, file_image, uri_file);

                // newId was set by the call just above.
                stickerPack = StickerBook.getStickerPackById(newId);

                // Reset so that entry i of the shared feed list is sticker i of this pack.
                Constant_store.arrayList_Feed = new ArrayList<String>();
                JSONArray jsonArray = arrayList.get(po).getStickers();
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = jsonArray.getJSONObject(i);
                        Constant_store.arrayList_Feed.add(jsonObject.getString("image_file"));
                        // Reading by i matches the entry just added, as arrayList_Feed started
                        // this loop empty.
                        link = Constant_store.arrayList_Feed.get(i);
                        DownloadTital = arrayList.get(po).getName();
                        // The target is <storage>/<pack name>/<link>.png; a file already there is
                        // not downloaded again and gives a toast.
                        String path = new File(Environment.getExternalStorageDirectory().getPath(), DownloadTital).getAbsolutePath() + "/" + link + ".png";
                        File file = new File(path);
                        if (file.exists()) {
                            Toast.makeText(getApplicationContext(), "Already Downloaded", Toast.LENGTH_SHORT).show();
                        } else {
                            // The task keeps this iteration's link; its background part runs
                            // later on the pool.
                            new DownloadFileFromURL().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, link);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


                // The detail screen gets the row position, the name as both title and description,
                // the tray URL and the server's pack identifier.
                Intent intnt = new Intent(mContext, ViewImageMainActivity.class);
                intnt.putExtra("position", _postion);
                intnt.putExtra("tital", Constant_store.arrayList_packs.get(po).getName());
                intnt.putExtra("desc", Constant_store.arrayList_packs.get(po).getName());
                intnt.putExtra("icon", Constant_store.arrayList_packs.get(po).getTrayImageFile());

                intnt.putExtra("sticker_pack", Constant_store.arrayList_packs.get(po).getIdentifier());

                intnt.putExtra("isNewlyCreated", true);

                // mContext is the application context passed in by GetStickerPacksOperation, and
                // starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
                intnt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intnt);

            }
        }

        /**
         * Stores the generated id in the newId field, so the caller can look the pack up, and
         * registers a pack with the given title, description and tray Uri, four empty strings and
         * the context.
         */
        private void createNewStickerPackAndOpenIt(String tital, String desc, Uri uri) {
            newId = UUID.randomUUID().toString();
            StickerPack stickerPack = new StickerPack(newId, tital,
                    desc, uri, "", "", "", "", mContext);

            StickerBook.addStickerPackExisting(stickerPack);
        }


//        SAVE IMAGE INTO SDCARD-------------------------

        public String saveImageFile(Bitmap bitmap) {
            // The JPEG is written at quality 100; if the path resolves outside external storage,
            // for example a pack name containing "..", nothing is written but the path is still
            // returned, and an IOException is logged with the path returned as well.
            filename = getFilename();
            if (!isInside(Environment.getExternalStorageDirectory(), new File(filename))) {
                return (filename);
            }
            try {
                FileOutputStream out = new FileOutputStream(filename);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return (filename);
        }

        /**
         * Creates <storage>/<tital_save> only when it is missing and stays inside storage, then
         * names the file by a second-resolution timestamp and stores the path in uriSting, time
         * and date as side effects.
         */
        private String getFilename() {
            File root = Environment.getExternalStorageDirectory();
            File file = new File(root.getPath(), tital_save);
            if (!file.exists() && isInside(root, file)) {
                file.mkdirs();
            }
            simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            date = simpleDateFormat.format(new Date());
            time = date;

            uriSting = (file.getAbsolutePath() + "/" + date + ".jpg");
            return uriSting;

        }

        /**
         * Canonical paths resolve ".." and links: base /storage/x with target /storage/x/../y
         * becomes /storage/y and fails; the separator check also rejects /storage/xy. An
         * IOException counts as outside.
         */
        private boolean isInside(File base, File target) {
            try {
                String basePath = base.getCanonicalPath();
                String targetPath = target.getCanonicalPath();
                return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows.
            return (null != arrayList ? arrayList.size() : 0);
        }


        /**
         * Downloads one URL to <storage>/<DownloadTital>/<link>.png and shows progress in a
         * notification keyed by the link. Each task keeps the link and pack name it was made with
         * and its own notification builder, since the adapter's fields move on with the next tap.
         */
        class DownloadFileFromURL extends AsyncTask<String, String, String> {
            String link = LatestItemAdapter.this.link;
            String DownloadTital = LatestItemAdapter.this.DownloadTital;
            NotificationCompat.Builder mBuilder;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // cancel any already present notification for same URl
                notificationManager.cancel(getUniqueInteger(link));

                // Show Initial Progress in Notification Manager
                mBuilder = new NotificationCompat.Builder(getApplicationContext());
                // Determinate bar at 0 of 100 until the first published progress.
                mBuilder.setProgress(100, 0, false);
                mBuilder.setContentTitle(DownloadTital)
                        .setContentText("Download in progress")
                        .setSmallIcon(R.drawable.icon_question)
                        .setPriority(NotificationCompat.PRIORITY_MAX);

                // Issues the notification
                notificationManager.notify(getUniqueInteger(link), mBuilder.build());

            }


            @Override
            protected String doInBackground(String... f_url) {
                int count;
                try {
                    // f_url[0] is the link given to executeOnExecutor, the same value as the
                    // task's link field.
                    URL url = new URL(f_url[0]);
                    // This connection is used only for the content length; the body is read
                    // through url.openStream, which opens a second connection.
                    URLConnection conection = url.openConnection();
                    conection.connect();
                    // getting file length
                    int lenghtOfFile = conection.getContentLength();

                    // input stream to read file - with 8k buffer
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    // Output stream to write file
                    File root = Environment.getExternalStorageDirectory();
                    // The pack folder and the final file must both resolve inside external
                    // storage, otherwise the task returns null and the notification shows failure.
                    File file = new File(root.getPath(), DownloadTital);
                    String path = file.getAbsolutePath() + "/" + link + ".png";

                    if (!isInside(root, file) || !isInside(file, new File(path))) {
                        input.close();
                        return null;
                    }

                    // The link is a URL, so the file name holds folders of its own.
                    new File(path).getParentFile().mkdirs();

                    // The file is opened only after the folders for the URL-shaped name have been
                    // created.
                    OutputStream output = new FileOutputStream(path);

                    byte data[] = new byte[1024];

                    long total = 0;

                    // Variable to store integer value of progress
                    int progress = -1;

                    // Percent is total over the content length: with 2048 bytes, the first
                    // 1024-byte read gives 50. progress starts at -1, so the first read always
                    // publishes, and reads that keep the same percent publish nothing.
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        // publishing the progress....
                        // After this onProgressUpdate will be called

                        int currentProgress = (int) ((float) total / lenghtOfFile * 100);

                        // If current progress is not same as previous than only
                        // update UI, so that there are decrease in UI work and
                        // boost in speed
                        if (progress != currentProgress) {
                            // Remembered so that equal percentages from later reads are not sent
                            // to the UI again.
                            progress = currentProgress;
                            publishProgress("" + progress);
                        }

                        // writing data to file
                        output.write(data, 0, count);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    // On any exception the streams stay open, the partial file remains, and the
                    // task ends in onPostExecute as failed.
                    input.close();
                    // A non-null path is what onPostExecute reads as success.
                    return path;

                } catch (Exception e) {
                }

                // Reached after any exception, which is swallowed.
                return null;
            }


            /**
             * Runs on the main thread and posts under the link's id, replacing this download's
             * previous notification.
             */
            protected void onProgressUpdate(String... progress) {
                // Set progress percentage
                mBuilder.setContentText(Integer.parseInt(progress[0]) + "%");
                // Sets the progress indicator to a max value, the
                // current completion percentage, and "determinate"
                // state
                mBuilder.setProgress(100, Integer.parseInt(progress[0]), false);
                // Displays the progress bar
                notificationManager.notify(getUniqueInteger(link), mBuilder.build());
            }

            /**
             * file_url is the saved file's path, or null when the download failed or was refused.
             */
            @Override
            protected void onPostExecute(String file_url) {
                // The final notification reuses the same id, so it replaces the progress one; only
                // its text depends on whether a path came back.
                mBuilder.setContentTitle("GPSC Direct");
                mBuilder.setContentText(file_url != null ? "Download Complete" : "Download Failed");
                notificationManager.notify(getUniqueInteger(link), mBuilder.build());
            }
        }

        // Notification id derived from the string's hash code plus the digit sum of its MD5
        public int getUniqueInteger(String value) {
            // The same string always gives the same id, so a repeated link cancels and reuses its
            // own notification.
            int hash = value.hashCode();
            int sum = 0;
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                digest.reset();
                digest.update(value.getBytes());
                byte[] hashIn = digest.digest();

                // The MD5 digest is read as an unsigned number in decimal and left-padded with
                // zeros to at least 32 characters.
                String md5 = new BigInteger(1, hashIn).toString(10);
                while (md5.length() < 32) {
                    md5 = "0" + md5;
                }

                // Adds character codes rather than digit values: '0' adds 48 and '9' adds 57.
                for (int i = 0; i < md5.length(); i++) {
                    sum = sum + md5.charAt(i);
                }

            } catch (NoSuchAlgorithmException nsae) {
                // Without MD5 the sum stays 0 and the id is just the hash code.
                nsae.printStackTrace();
            }
            // int addition, so a large sum wraps around.
            sum = hash + sum;
            return sum;
        }
    }

    /**
     * Fetches the pack list from the server into Constant_store.arrayList_packs. netConnection,
     * noData and status tell onPostExecute which message or list to show.
     */
    public class GetStickerPacksOperation extends AsyncTask<String, Void, Void> {
        /**
         * The fields carry results from the background step to onPostExecute; responseMsg keeps
         * its default text unless the server sends one.
         */
        String response = null;
        String responseMsg = "Something went wrong..!!";
        String status;

        /**
         * Packs are gathered here first and reach the shared list only after the whole array has
         * parsed.
         */
        ArrayList<StickerPackApi> arrayList_local;

        @Override
        protected void onPreExecute() {
            simpleProgressBar.setVisibility(View.VISIBLE);
            // A new shared list is installed on every run; the adapter wraps this same list, and
            // click handlers index it by row position.
            Constant_store.arrayList_packs = new ArrayList<>();
            Constant_store.arrayList_packs.clear();
            arrayList_local = new ArrayList<>();
        }

        @Override
        protected Void doInBackground(String... arg0) {

            // When offline no request is made and netConnection becomes false.
            if (nw.isOnline()) {

                JSONObject jsonbody = new JSONObject();

                try {
                    // The request body is a JSON object with the stored key and secret, posted to
                    // getstickersnew.php under API_URL.
                    jsonbody.put("c_key", Constant_store.c_Key);
                    jsonbody.put("c_secret", Constant_store.c_Secret);

                    ServiceHandler sh = new ServiceHandler();
                    response = sh.callToServer(Constant_store.API_URL + "getstickersnew.php", ServiceHandler.POST, jsonbody);

                    JSONObject resObj = new JSONObject(response);
                    JSONObject object = resObj.getJSONObject("response");
                    // Parsing goes ahead only when "type" contains "true".
                    status = object.getString("type");

                    if (status.contains("true")) {

                        JSONObject obj_res = object.getJSONObject("responseData");
                        JSONArray jsonArray = obj_res.getJSONArray("sticker");

                        // An empty array leaves the shared list empty, and onPostExecute still
                        // shows an empty list.
                        if (jsonArray.length() != 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jobj = jsonArray.getJSONObject(i);

                                // Every key is required; one missing key throws, sets noData and
                                // drops all packs parsed so far, because the addAll below is never
                                // reached.
                                StickerPackApi pack = new StickerPackApi(jobj.getString("identifier"),
                                        jobj.getString("name"),
                                        jobj.getString("publisher"),
                                        jobj.getString("tray_image_file"),
                                        jobj.getString("publisher_email"),
                                        jobj.getString("publisher_website"),
                                        jobj.getString("privacy_policy_website"),
                                        jobj.getString("license_agreement_website"),
                                        jobj.getJSONArray("stickers")
                                );
                                arrayList_local.add(pack);
                            }
                            // Filled in one step, so the shared list holds either every pack or
                            // none.
                            Constant_store.arrayList_packs.addAll(arrayList_local);
                        }
                    } else {
                        // The server's message replaces the default text and is shown in
                        // onPostExecute.
                        responseMsg = object.getString("responseMsg");
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    noData = true;
                }
                // Set even after a parse failure; noData is what tells that case apart.
                netConnection = true;

            } else {
                netConnection = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismissed only when it is showing.
            if (prgDialog != null && prgDialog.isShowing()) {
                prgDialog.dismiss();
            }

            simpleProgressBar.setVisibility(View.GONE);

            // Checks are made in order: offline, then parse failure with the default message, then
            // a "true" status builds the list, otherwise the server's message is shown.
            if (!netConnection) {
                Toast.makeText(getApplicationContext(), "Internet is not available. Please turn on and try again.", Toast.LENGTH_SHORT).show();
            } else if (!noData) {
                if (status.equalsIgnoreCase("true")) {

                    simpleProgressBar.setVisibility(View.GONE);

                    // The layout manager and the adapter are attached only after a successful
                    // fetch, with the application context.
                    mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recy_image_get.setLayoutManager(mLayoutManager);
                    recy_image_get.setItemAnimator(new DefaultItemAnimator());
                    LatestItemAdapter latestItemAdapter = new LatestItemAdapter(getApplicationContext(), Constant_store.arrayList_packs);

                    recy_image_get.setAdapter(latestItemAdapter);

                } else {
                    Toast.makeText(getApplicationContext(), responseMsg, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), responseMsg, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }
}
