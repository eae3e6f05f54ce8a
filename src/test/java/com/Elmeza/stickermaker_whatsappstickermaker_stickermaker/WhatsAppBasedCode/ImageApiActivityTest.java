/*
 * Runs Image_ApiActivity against an HttpServer on a free localhost port. Requests for .php paths
 * get the JSON in answer, and any other path gets the stub image with the same file name. Tests
 * build answer with pack() and packs(), open the screen, and use waitFor to let background
 * downloads and main-looper work alternate until a condition holds. Results are read from
 * notifications, toasts, files under external storage and Constant_store. gate lets a test hold
 * every sticker download until it has tapped several rows.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.WhatsAppBasedCode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.R;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.StickerBook;
import com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility.Constant_store;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * The packs list against a web API that the test serves on localhost, with the stubs/ pack images.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageApiActivityTest {
    private static final String[] FILES = {"tray.png", "sticker1.png", "sticker2.png", "sticker3.png", "sticker4.png"};
    private HttpServer server;
    private String url;
    private String answer;
    private Image_ApiActivity activity;
    /**
     * Completed by default so nothing waits. It is volatile because server threads read it while
     * the test thread replaces it.
     */
    private volatile CompletableFuture<Void> gate = CompletableFuture.completedFuture(null);

    @Before
    public void serve() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build url.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // Only sticker images wait on gate. The API answer and tray images pass, so the list
            // can fill while downloads are held.
            if (!path.endsWith(".php") && !path.endsWith("tray.png")) {
                gate.join();
            }
            // A missing stub file makes image throw before sendResponseHeaders, so that request
            // gets no 200 answer.
            byte[] body = path.endsWith(".php") ? answer.getBytes(StandardCharsets.UTF_8) : image(path);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // Each exchange runs on a pool thread, so a request blocked on gate does not stall the
        // others.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        url = "http://localhost:" + server.getAddress().getPort() + "/";
        // Set before any activity is built so the screen's calls reach this server.
        Constant_store.API_URL = url;
        answer = packs(pack("Shapes", Arrays.copyOfRange(FILES, 1, FILES.length)));
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The file of that name in stubs/packs/shapes, whatever folder the path names. */
    private static byte[] image(String path) throws java.io.IOException {
        // Only the file name is kept, so a/sticker1.png and b/sticker1.png serve the same bytes.
        return Files.readAllBytes(Paths.get("stubs/packs/shapes").resolve(Paths.get(path).getFileName()));
    }

    private String pack(String name, String... stickers) {
        StringBuilder list = new StringBuilder();
        for (String sticker : stickers) {
            // Sticker links are url plus the given relative name, comma-separated inside the
            // stickers array.
            list.append(list.length() > 0 ? "," : "").append("{\"image_file\":\"").append(url).append(sticker).append("\"}");
        }
        // Every pack gets identifier p1 and empty contact and website fields; only name and
        // stickers vary.
        return "{\"identifier\":\"p1\",\"name\":\"" + name
                + "\",\"publisher\":\"me\",\"tray_image_file\":\"" + url + "tray.png\",\"publisher_email\":\"\","
                + "\"publisher_website\":\"\",\"privacy_policy_website\":\"\",\"license_agreement_website\":\"\","
                + "\"stickers\":[" + list + "]}";
    }

    private static String packs(String... packs) {
        // Wraps packs in the success envelope: response.type is true and responseData.sticker
        // holds the list.
        return "{\"response\":{\"type\":\"true\",\"responseData\":{\"sticker\":[" + String.join(",", packs) + "]}}}";
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds, each a 20 ms sleep for the download threads and 20 ms of main-looper
        // time for posted UI work. That gives about 10 s before the final assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the list and waits for the first row's tray image. */
    private View firstRow() throws InterruptedException {
        activity = Robolectric.buildActivity(Image_ApiActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recy_image_get);
        waitFor(() -> list.getChildCount() > 0);
        ImageView tray = list.getChildAt(0).findViewById(R.id.imageView5);
        // Waits until the tray image is decoded, checked through one known pixel rather than by
        // the mere presence of a drawable.
        waitFor(() -> tray.getDrawable() != null && ((BitmapDrawable) tray.getDrawable()).getBitmap().getPixel(30, 30) == 0xFFE91E63);
        return list.getChildAt(0);
    }

    private int downloads(String text) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        int complete = 0;
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Counts every posted notification whose text equals the argument.
            if (text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                complete++;
            }
        }
        return complete;
    }

    @Test
    public void listsPacksAndTapDownloadsThePack() throws Exception {
        View row = firstRow();
        assertEquals("Shapes", ((TextView) row.findViewById(R.id.txt_tital)).getText().toString());
        ImageView preview = row.findViewById(R.id.image4);
        // The preview must be a decoded bitmap 60 pixels wide.
        waitFor(() -> preview.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) preview.getDrawable()).getBitmap().getWidth() == 60);

        row.performClick();
        waitFor(() -> downloads("Download Complete") == 4);
        File pack = new File(Environment.getExternalStorageDirectory(), "Shapes");
        File tray = pack.listFiles((folder, name) -> name.endsWith(".jpg"))[0];
        int pixel = BitmapFactory.decodeFile(tray.getPath()).getPixel(30, 30);
        // The bounds are loose because the tray is stored as JPEG, which does not keep exact
        // colours.
        assertTrue(Color.red(pixel) > 0xC0 && Color.green(pixel) < 0x40);
        for (int i = 1; i < FILES.length; i++) {
            // Sticker bytes must equal the served files, stored under a path built from the pack
            // folder, the full link and .png. The feed must list the links in order.
            assertArrayEquals(image(FILES[i]), Files.readAllBytes(new File(pack, url + FILES[i] + ".png").toPath()));
            assertEquals(url + FILES[i], Constant_store.arrayList_Feed.get(i - 1));
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewImageMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Shapes", started.getStringExtra("tital"));
        assertEquals(url + "tray.png", started.getStringExtra("icon"));
        // The new pack must be registered in StickerBook under the activity's newId.
        assertNotNull(StickerBook.getStickerPackById(activity.newId));

        row.performClick();
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packNameLeavingExternalStorageWritesNothingOutsideIt() throws Exception {
        // A pack name with a parent step: all four downloads must fail, and no x may appear beside
        // the storage folder.
        answer = packs(pack("../x", Arrays.copyOfRange(FILES, 1, FILES.length)));
        firstRow().performClick();
        waitFor(() -> downloads("Download Failed") == 4);
        assertFalse(new File(Environment.getExternalStorageDirectory().getParentFile(), "x").exists());
    }

    @Test
    public void packsTappedTogetherEachDownloadTheirOwnStickers() throws Exception {
        answer = packs(pack("Shapes", "a/sticker1.png", "a/sticker2.png", "a/sticker3.png", "a/sticker4.png"),
                pack("Three", "b/sticker1.png", "b/sticker2.png", "b/missing.png"));
        View first = firstRow();
        RecyclerView list = activity.findViewById(R.id.recy_image_get);
        waitFor(() -> list.getChildCount() == 2);
        // A fresh gate holds sticker downloads until both rows are tapped, so the two packs
        // download at the same time.
        gate = new CompletableFuture<>();
        first.performClick();
        list.getChildAt(1).performClick();
        gate.complete(null);
        // 4 plus 2 completions and one failure, for missing.png, which has no stub file.
        waitFor(() -> downloads("Download Complete") == 6 && downloads("Download Failed") == 1);
        File storage = Environment.getExternalStorageDirectory();
        assertEquals(4, new File(storage, "Shapes/" + url + "a").list().length);
        assertEquals(2, new File(storage, "Three/" + url + "b").list().length);
        // The feed ends up holding the links of the pack tapped last, the missing one included.
        assertEquals(Arrays.asList(url + "b/sticker1.png", url + "b/sticker2.png", url + "b/missing.png"), Constant_store.arrayList_Feed);
    }

    @Test
    public void errorPathsToastTheirMessage() throws Exception {
        // An error envelope, whose responseMsg is the text the toast must show.
        answer = "{\"response\":{\"type\":\"false\",\"responseMsg\":\"Invalid c_key\"}}";
        assertToast("Invalid c_key");
        answer = "<html>";
        assertToast("Something went wrong..!!");
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkConnection.isOnline returns false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertToast("Internet is not available. Please turn on and try again.");
    }

    private void assertToast(String text) throws InterruptedException {
        // A new screen for each case; its list must get no adapter on any error path.
        RecyclerView list = Robolectric.buildActivity(Image_ApiActivity.class).setup().get().findViewById(R.id.recy_image_get);
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(list.getAdapter());
    }
}
