/*
 * Does its whole job in onCreate, with no UI of its own. It reads the image at the intent's data
 * uri, cuts the centred square or 16:9 region, writes it as a JPEG at quality 90 into the cache
 * dir, and finishes with the file uri as its result. A failure while reading, decoding or writing
 * ends with RESULT_CANCELED instead.
 */
package org.melberio.ui.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import quanodor.StringDecryptor;

/**
 * Crops the photo in the intent's data for the profile: a centred square for the avatar (extra 0), a centred
 * 16:9 band for the cover (extra 1). Answers the cropped JPEG's file uri as data.
 */
public class CropPhotoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        boolean cover = getIntent().getIntExtra(StringDecryptor.decrypt(""), 0) == 1;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            int width = bitmap.getWidth();
            // For a 1600x1200 cover, height = min(1200, 900) = 900 and width = min(1600, 2133) =
            // 1600, so the band starts at y 150. For a 1600x1200 avatar, height and width are both
            // 1200, starting at x 200.
            int height = Math.min(bitmap.getHeight(), cover ? width * 9 / 16 : width);
            width = cover ? Math.min(width, bitmap.getHeight() * 16 / 9) : Math.min(width, height);
            Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                    (bitmap.getHeight() - height) / 2, width, height);
            // The time stamp gives each crop its own file name unless two crops fall in the same
            // millisecond.
            File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
