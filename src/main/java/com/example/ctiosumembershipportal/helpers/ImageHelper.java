package com.example.ctiosumembershipportal.helpers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a picked image into the app's files folder, so the member keeps a photo that does not
 * depend on the picker's temporary access.
 */
public class ImageHelper {

    /** Returns the path of the copy, or null when the image could not be read or written. */
    public static String saveImage(Context context, Uri imageUri) {
        // A time-stamped name gives each pick a new file, so earlier photos are not overwritten.
        File file = new File(context.getFilesDir(), "passport_" + System.currentTimeMillis() + ".jpg");

        // Try-with-resources closes both streams, whether the copy succeeds or fails.
        try (InputStream in = context.getContentResolver().openInputStream(imageUri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // The copy runs in 8 KB chunks until read returns -1 at end of stream.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("CTIOSU_IMAGE", "Saving the photo failed", e);
            return null;
        }
    }
}
