/*
 * Performs one blocking HTTP exchange per call and hands back the whole answer as a string, so it
 * must run off Android's main thread.
 */
package com.Elmeza.stickermaker_whatsappstickermaker_stickermaker.Utility;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ServiceHandler {
    /**
     * Any other method value sends a plain GET with no body.
     */
    public static final int POST = 2;

    /**
     * Calls url, sending body as JSON by POST when method is POST, and returns the answer's body
     * as text.
     */
    public String callToServer(String url, int method, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (method == POST) {
                // setDoOutput(true) makes HttpURLConnection send POST. body must be non-null here,
                // while other methods never read it.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes("UTF-8"));
                out.close();
            }
            // For error statuses this throws IOException, so the caller gets no answer text for
            // them.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                answer.write(buffer, 0, count);
            }
            in.close();
            return answer.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
