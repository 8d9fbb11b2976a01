/*
 * Sends blocking requests through HttpURLConnection. doPost writes a UTF-8 JSON body and returns
 * the reply decoded as UTF-8 text, while getImageBitmap decodes an image reply. Both open their
 * connection through open, which sets the timeouts, and disconnect it in finally. doPost passes
 * every IOException to its caller, while getImageBitmap turns one into a null result.
 */
package com.lanrenia.welfaresdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP calls; run them off the main thread.
 */
public class HttpRequestor {
    /**
     * In milliseconds, as setConnectTimeout and setReadTimeout take them: 10 s to connect and 15 s
     * of silence allowed per read.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 15000;

    /**
     * POSTs body as JSON and returns the response text. An HTTP error status throws.
     */
    public String doPost(String url, String body) throws IOException {
        HttpURLConnection conn = open(url);
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            // Any status outside 200–299, e.g. 404, 500 or a redirect left unfollowed, throws
            // before the body is read, so callers never receive an error page as text.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            return readText(conn.getInputStream());
        } finally {
            // Runs on both return and throw, so a failed post does not leave the connection open.
            conn.disconnect();
        }
    }

    /**
     * The image at url, or null if it can't be had.
     */
    public Bitmap getImageBitmap(String url) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            try (InputStream in = conn.getInputStream()) {
                // decodeStream returns null for data it cannot decode, so null also covers a reply
                // that is not an image.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            // A malformed URL or a network failure lands here too, since both are IOExceptions.
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        return conn;
    }

    private static String readText(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decodes only after all bytes are collected, so a multibyte UTF-8 character split
            // across two 4096-byte reads still comes out whole.
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
