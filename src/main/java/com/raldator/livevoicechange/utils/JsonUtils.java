/*
 * Loads JSON text from the app's assets and turns it into a typed list with Gson.
 */
package com.raldator.livevoicechange.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class JsonUtils {
    /** The text of an asset file, or "" when it can't be read. */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // available() is taken as the asset's full size. The loop then reads until that buffer
            // is full, because a single read may return fewer bytes.
            byte[] bytes = new byte[in.available()];
            int read = 0;
            while (read < bytes.length) read += in.read(bytes, read, bytes.length - read);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        // getParameterized builds the type List<clazz>, so Gson creates clazz objects instead of
        // generic maps.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
