/*
 * Loads a whole text asset into one string, decoding it as UTF-8. Missing or unreadable files give
 * an empty string, never an exception.
 */
package com.melrinex.app.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Reads a text file from the app's assets, e.g. area.json (provinces, their cities and districts). */
public class JavaAreaUtil {

    /** The file's text, or "" when it can't be read. */
    public static String getJson(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        // Try-with-resources closes the reader, and with it the asset stream, on both the normal
        // and the error path.
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line breaks, so lines are joined with nothing between them; that
                // does not matter for JSON, but it does change plain text.
                sb.append(line);
            }
        } catch (IOException e) {
            // AssetManager.open throws an IOException subclass when the file is absent, so a wrong
            // name also ends up here.
            return "";
        }
        return sb.toString();
    }
}
