/*
 * Loads and stores bitmaps kept as files under the app's files directory, with a static in-memory
 * map in front of the disk. getBitmap reads through the map and falls back to decoding the file,
 * retrying once with the force flag passed to ApkResourceInstaller.install. saveBitmap updates the
 * map and writes the file on a low-priority background thread, and exists2 checks the map and then
 * the disk. Map keys are relative paths, so a saved image is found again only when readers use the
 * path with its format suffix.
 */
package com.startapp.sdk.adsbase.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.startapp.common.ThreadManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import quanodor.StringDecryptor;

public final class BitmapCache {
	
	/**
	 * Shared by all callers for the life of the process; nothing in this class removes entries.
	 */
	private static final Map<String, Bitmap> cache = new ConcurrentHashMap<>();

	private static Bitmap loadBitmap(Context context, String assetPath, boolean force) {
		Bitmap bitmap = cache.get(assetPath);
		if (bitmap == null) {
			ApkResourceInstaller.install(context, force);
			InputStream is = null;
			try {
				// The path is the files directory, a fixed separator string and the relative asset
				// path, the same layout that saveBitmap and exists2 build.
				String path = context.getFilesDir().getPath() + StringDecryptor.decrypt("Xw==") + assetPath;
				is = new FileInputStream(path);
				bitmap = BitmapFactory.decodeStream(is);
				Resources resources = context.getResources();
				// 160 dpi is used when no Resources are available, so the bitmap still gets a
				// defined density.
				int densityDpi = 160; // default density
				if (resources != null) {
					densityDpi = resources.getDisplayMetrics().densityDpi;
				}
				bitmap.setDensity(densityDpi);
				cache.put(assetPath, bitmap);
			} catch (Exception e) {
				// decodeStream returns null for an unreadable image, which makes setDensity throw;
				// this catch turns that case and any I/O failure into a null result that is not
				// cached.
				bitmap = null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						// Ignore
					}
				}
			}
		}
		return bitmap;
	}
	
	public static Bitmap getBitmap(Context context, String assetPath) {
		
		Bitmap bitmap = loadBitmap(context, assetPath, false);
		
		// Only a failed first attempt triggers the forced install and a second read.
		if (bitmap == null) {
			bitmap = loadBitmap(context, assetPath, true);
		}
		
		return bitmap;
	}
	
	public static void saveBitmap(final Context context, final Bitmap bitmap, final String assetPath, final String imageFormat) {
		
		ThreadManager.execute(ThreadManager.Priority.LOW, new Runnable() {
			
			@Override
			public void run() {
				// The cache key includes the format suffix, which matches the key exists2 builds.
				String path = assetPath + imageFormat;
				cache.put(path, bitmap);
				FileOutputStream out = null;
				try {
					out = new FileOutputStream(context.getFilesDir().getPath() + StringDecryptor.decrypt("Xw==") + assetPath + imageFormat);
				   // Always written as PNG at quality 100; imageFormat only shapes the file name.
				   // The map entry is set before the write, so a failed write still leaves the
				   // bitmap cached in memory.
				   bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				} catch (Exception e) {
				   e.printStackTrace();
				} finally {
					if (out != null) {
						try {
							out.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
	
	public static boolean exists2(Context context, String path, String imageFormat) {
		// Appends the format only when the path lacks it, so "logo" and "logo.png" with format
		// ".png" check the same key.
		String s = (path.endsWith(imageFormat) ? path: (path + imageFormat));
		if (cache.containsKey(s)) {
			return true;
		}
		// A file found on disk counts as existing even when the map has no entry.
		File f = new File(context.getFilesDir().getPath() + StringDecryptor.decrypt("Xw==") + s);
		
		return ((f != null) && (f.exists()));
	}

}
