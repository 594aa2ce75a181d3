/*
 * Records a captured image in the shared MediaStore image collection. For long-exposure captures,
 * or when the capture mode is SERVICE, it also hands the file to ImageSaveService. Both public
 * methods insert the same row, built from the canonical path, orientation and size, and then
 * notify the context if it implements FragmentCallback. saveImage also packs the file's path, URI,
 * orientation, dimensions and mode flags into an Intent. It sends that Intent to an already-bound
 * LocalBinder, or binds the service first. The connection and binder are static, so every call in
 * the process shares them.
 */
package quanodor;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.provider.MediaStore;

import defPackage.CaptureMode;
import defPackage.ImageSaveService;

import java.io.File;

public class ImageSaver {
    /**
     * Created on the first save that needs the service and reused for every later bind. Its
     * callbacks set and clear boundService.
     */
    private static ServiceConnection serviceConnection;
    /**
     * Set only between onServiceConnected and onServiceDisconnected. While it is set, saves skip
     * binding and enqueue their Intent directly.
     */
    private static ImageSaveService.LocalBinder boundService;

    public static void saveImage(final File imageFile, Context context, int width, int height, int orientation, boolean fromLongExposure) {
        try {
            // The canonical path resolves relative segments and links, so the MediaStore row and
            // the FragmentCallback both receive the same normalized path.
            String path = imageFile.getCanonicalPath();
            ContentResolver contentResolver = context.getContentResolver();
            // Capacity 9 is only a sizing hint; three values are put here and putSize adds the
            // dimensions.
            ContentValues contentValues = new ContentValues(9);
            contentValues.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            contentValues.put(StringDecryptor.decrypt(""), Integer.valueOf(orientation));
            contentValues.put(StringDecryptor.decrypt(""), path);
            FileUtils3.putSize(contentValues, width, height);
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (context instanceof FragmentCallback) {
                ((FragmentCallback) context).onImageSaved(path, width, height);
            }
        } catch (Exception unused) {
        }
        // This runs even when indexing threw, because the catch above swallows every exception. A
        // failed MediaStore insert therefore does not stop the file from reaching the service.
        if (fromLongExposure || CameraFragment.captureMode == CaptureMode.SERVICE) {
            final Intent intent = new Intent(context, ImageSaveService.class);
            intent.putExtra(StringDecryptor.decrypt(""), imageFile.getAbsolutePath());
            intent.putExtra(StringDecryptor.decrypt(""), FileUtils3.getUri(imageFile.getAbsolutePath()).toString());
            intent.putExtra(StringDecryptor.decrypt(""), orientation);
            intent.putExtra(StringDecryptor.decrypt(""), height);
            intent.putExtra(StringDecryptor.decrypt(""), width);
            intent.putExtra(StringDecryptor.decrypt(""), CameraFragment.captureMode == CaptureMode.SERVICE);
            intent.putExtra(StringDecryptor.decrypt(""), fromLongExposure);
            if (serviceConnection == null) {
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        boundService = null;
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        // The instanceof check is false for null as well, so any binder that is
                        // not a LocalBinder is ignored. In that case boundService stays null and
                        // nothing is enqueued.
                        if (service == null || !(service instanceof ImageSaveService.LocalBinder)) {
                            return;
                        }
                        ImageSaver.boundService = (ImageSaveService.LocalBinder) service;
                        // Enqueuing happens here rather than right after bindService, because
                        // binding completes asynchronously and the binder only exists once this
                        // callback fires.
                        ImageSaver.boundService.enqueue(intent);
                    }
                };
            }
            ImageSaveService.LocalBinder localBinder = boundService;
            if (localBinder == null) {
                // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not
                // running. The Intent is queued later, in onServiceConnected.
                context.bindService(intent, serviceConnection, 1);
            } else {
                // The service is already bound, so the Intent is queued immediately without
                // binding again.
                localBinder.enqueue(intent);
            }
        }
    }

    /**
     * Performs the same MediaStore insert and FragmentCallback notification as the first half of
     * saveImage, but never contacts ImageSaveService. Any exception is dropped silently.
     */
    public static void indexImage(File imageFile, Context context, int width, int height, int orientation) {
        try {
            String path = imageFile.getCanonicalPath();
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues(9);
            contentValues.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            contentValues.put(StringDecryptor.decrypt(""), Integer.valueOf(orientation));
            contentValues.put(StringDecryptor.decrypt(""), path);
            FileUtils3.putSize(contentValues, width, height);
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (context instanceof FragmentCallback) {
                ((FragmentCallback) context).onImageSaved(path, width, height);
            }
        } catch (Exception unused) {
        }
    }
}
