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
    private static ServiceConnection serviceConnection;
    private static ImageSaveService.LocalBinder boundService;

    public static void saveImage(final File imageFile, Context context, int width, int height, int orientation, boolean fromLongExposure) {
        try {
            String path = imageFile.getCanonicalPath();
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues(9);
            contentValues.put(AppConfig.decode(""), AppConfig.decode(""));
            contentValues.put(AppConfig.decode(""), Integer.valueOf(orientation));
            contentValues.put(AppConfig.decode(""), path);
            FileUtils3.putSize(contentValues, width, height);
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (context instanceof FragmentCallback) {
                ((FragmentCallback) context).onImageSaved(path, width, height);
            }
        } catch (Exception unused) {
        }
        if (fromLongExposure || SessionStore3.captureMode == CaptureMode.SERVICE) {
            final Intent intent = new Intent(context, ImageSaveService.class);
            intent.putExtra(AppConfig.decode(""), imageFile.getAbsolutePath());
            intent.putExtra(AppConfig.decode(""), FileUtils3.getUri(imageFile.getAbsolutePath()).toString());
            intent.putExtra(AppConfig.decode(""), orientation);
            intent.putExtra(AppConfig.decode(""), height);
            intent.putExtra(AppConfig.decode(""), width);
            intent.putExtra(AppConfig.decode(""), SessionStore3.captureMode == CaptureMode.SERVICE);
            intent.putExtra(AppConfig.decode(""), fromLongExposure);
            if (serviceConnection == null) {
                serviceConnection = new ServiceConnection() {
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                        boundService = null;
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {
                        if (service == null || !(service instanceof ImageSaveService.LocalBinder)) {
                            return;
                        }
                        ImageSaver.boundService = (ImageSaveService.LocalBinder) service;
                        ImageSaver.boundService.enqueue(intent);
                    }
                };
            }
            ImageSaveService.LocalBinder localBinder = boundService;
            if (localBinder == null) {
                context.bindService(intent, serviceConnection, 1);
            } else {
                localBinder.enqueue(intent);
            }
        }
    }

    public static void indexImage(File imageFile, Context context, int width, int height, int orientation) {
        try {
            String path = imageFile.getCanonicalPath();
            ContentResolver contentResolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues(9);
            contentValues.put(AppConfig.decode(""), AppConfig.decode(""));
            contentValues.put(AppConfig.decode(""), Integer.valueOf(orientation));
            contentValues.put(AppConfig.decode(""), path);
            FileUtils3.putSize(contentValues, width, height);
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (context instanceof FragmentCallback) {
                ((FragmentCallback) context).onImageSaved(path, width, height);
            }
        } catch (Exception unused) {
        }
    }
}
