/*
 * Reads a raw resource by id fully into memory and returns it as UTF-8 text. The stream is closed
 * in finally even when reading fails, and the IOException reaches the caller.
 */
package com.lorritor.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    public static String getFromAssets(Context context, int resId) throws IOException {
        InputStream in = context.getResources().openRawResource(resId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Only count bytes of each chunk are valid; a 5000-byte resource arrives as 4096 and
            // then 904 bytes, then -1 ends the loop.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
