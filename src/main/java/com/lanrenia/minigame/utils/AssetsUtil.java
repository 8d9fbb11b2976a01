/*
 * Reads a whole file bundled in the app's assets into one string.
 */
package com.lanrenia.minigame.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class AssetsUtil {

    /**
     * The asset file as UTF-8 text; "" if it cannot be read.
     */
    public static String getAssetsJson(String fileName, Context context) {
        // try-with-resources closes the stream on both the normal and the failing path.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e("MiniGameSDK", "getAssetsJson " + fileName + ": " + e.getMessage());
            // A missing file and an empty file both give "", so callers cannot tell them apart;
            // this log line is written even with debug logging off.
            return "";
        }
    }
}
