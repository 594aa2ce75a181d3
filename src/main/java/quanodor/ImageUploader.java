/*
 * Uploads a bitmap and reports the outcome to a ResultListener. uploadImage checks a cached switch
 * and network access, then writes the bitmap as a JPEG on a background thread through a bolts
 * Task, and then, on the UI thread, sends the file as a multipart request with the package name,
 * the caller's integer and device-info JSON. The response's nested object is parsed into an
 * UploadResult. Failures map to codes: -1 unavailable, -2 file not written, -3 transport error, -4
 * unusable response. The temporary file is deleted after either network outcome, and timing events
 * go to EventDispatcher.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import bolts.Task;

import com.belsaren.quanodor.free.CameraApp;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploader {
    private static final String PLACEHOLDER_A = StringDecryptor.decrypt("");
    private static final String PLACEHOLDER_B = StringDecryptor.decrypt("");
    private static final String PLACEHOLDER_C = StringDecryptor.decrypt("");

    /**
     * Both the cached switch and a network connection are required.
     */
    public boolean isAvailable() {
        Context appContext = CameraApp.getAppContext();
        return isSwitchOn() && NetworkUtils.isNetworkConnected(appContext);
    }

    /**
     * The cached int defaults to 0, so the feature is on only when the value stored is exactly 1.
     */
    public static boolean isSwitchOn() {
        return defPackage.CacheUtils.getInt(StringDecryptor.decrypt(""), 0) == 1;
    }

    /**
     * Same rule as isSwitchOn, for the setting it reads.
     */
    public static boolean isOtherSwitchOn() {
        return defPackage.CacheUtils.getInt(StringDecryptor.decrypt(""), 0) == 1;
    }

    /**
     * resultListener may be null, in which case outcomes are dropped silently. When unavailable it
     * returns at once with -1 and dispatches no event.
     */
    public void uploadImage(final Bitmap bitmap, final int i, final ResultListener resultListener) {
        if (!isAvailable()) {
            if (resultListener != null) {
                resultListener.onError(-1, StringDecryptor.decrypt(""));
                return;
            }
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        EventDispatcher.sendBundle(67244405, bundle);
        Task.callInBackground(new Callable<String>() {
            public String saveBitmapPath() throws Exception {
                return ImageUploader.this.saveBitmapToFile(bitmap);
            }

            @Override
            public String call() throws Exception {
                return saveBitmapPath();
            }
        }).onSuccess(new bolts.Continuation<String, Object>() {
            @Override
            public Object then(Task<String> task) throws Exception {
                String result = task.getResult();
                if (TextUtils.isEmpty(result)) {
                    ResultListener resultListener2 = resultListener;
                    if (resultListener2 != null) {
                        resultListener2.onError(-2, StringDecryptor.decrypt(""));
                        return null;
                    }
                    return null;
                }
                ImageUploader.this.requestResult(result, i, resultListener);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private String getUploadUrl() {
        String baseUrl = RemoteSettings.getSetting10();
        // A separator is added only when the base setting does not already end with it, so the
        // joined URL never doubles it.
        return baseUrl + (baseUrl.endsWith(StringDecryptor.decrypt("")) ? "" : StringDecryptor.decrypt("")) + PLACEHOLDER_B;
    }

    private void requestResult(final String str, final int i, final ResultListener resultListener) {
        final String uploadUrl = getUploadUrl();
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecryptor.decrypt(""), CameraApp.getAppContext().getPackageName());
        hashMap.put(StringDecryptor.decrypt(""), "" + i);
        // A failure to build the device-info JSON is only logged, and the request goes out without
        // that field.
        try {
            JSONObject jSONObject = new JSONObject();
            DeviceInfo3.putDeviceInfo(jSONObject);
            hashMap.put(StringDecryptor.decrypt(""), jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The start time lets both callbacks report elapsed milliseconds in their events.
        final long currentTimeMillis = System.currentTimeMillis();
        MultipartUploader.uploadFile(uploadUrl, str, hashMap, StringDecryptor.decrypt(""), new MultipartUploadCallback() {
            @Override
            public void onSuccess(String str2) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis() - currentTimeMillis);
                EventDispatcher.sendBundle(67244405, bundle);
                // The temporary JPEG is removed before the response is parsed, so it is gone even
                // when parsing fails.
                FileUtils3.deleteFilePath(str);
                try {
                    JSONObject jSONObject2 = new JSONObject(str2);
                    // getJSONObject throws when the nested object is missing, which leads to the
                    // -4 error below.
                    JSONObject jSONObject3 = jSONObject2.getJSONObject(StringDecryptor.decrypt(""));
                    UploadResult uploadResult = new UploadResult();
                    uploadResult.code = jSONObject3.optString(StringDecryptor.decrypt(""));
                    uploadResult.url = jSONObject3.optString(StringDecryptor.decrypt(""));
                    uploadResult.token = jSONObject3.optString(StringDecryptor.decrypt(""));
                    uploadResult.message = jSONObject3.optString(StringDecryptor.decrypt(""));
                    uploadResult.extra = jSONObject3.optString(StringDecryptor.decrypt(""));
                    uploadResult.fallbackUrl = jSONObject3.optString(StringDecryptor.decrypt(""));
                    // Success needs at least one of url or fallbackUrl non-empty. Otherwise
                    // control falls through to -4, as it also does after a JSON error.
                    if (resultListener != null && (!TextUtils.isEmpty(uploadResult.url) || !TextUtils.isEmpty(uploadResult.fallbackUrl))) {
                        resultListener.onSuccess(uploadResult);
                        return;
                    }
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                ResultListener resultListener2 = resultListener;
                if (resultListener2 != null) {
                    resultListener2.onError(-4, StringDecryptor.decrypt(""));
                }
            }

            @Override
            public void onError(int i2, String str2) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putLong(StringDecryptor.decrypt(""), System.currentTimeMillis() - currentTimeMillis);
                EventDispatcher.sendBundle(67244405, bundle);
                FileUtils3.deleteFilePath(str);
                ResultListener resultListener2 = resultListener;
                if (resultListener2 != null) {
                    resultListener2.onError(-3, StringDecryptor.decrypt(""));
                }
            }
        });
    }

    /**
     * Writes at JPEG quality 90 to a new timestamped path and returns that path. It returns null
     * for a null bitmap or any exception during the write.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        Context appContext = CameraApp.getAppContext();
        if (bitmap != null) {
            String newTimestampedPath = FileUtils3.newTimestampedPath(appContext, StringDecryptor.decrypt(""));
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(newTimestampedPath);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                return newTimestampedPath;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }
}
