/*
 * Connects WebView file-upload requests to Android activities and returns the chosen content to
 * the page. showFileChooser stores the array callback and asks buildChooserIntents for one or
 * three candidate intents, based on the first accepted type. It then either launches a single
 * capture intent directly or wraps the candidates in a chooser, using request code 4375. Capture
 * intents write to a temp file exposed through FileUriProvider, and that Uri is kept in cameraUri.
 * onFileChooserResult falls back to cameraUri when a successful result carries no Intent.
 * onActivityResult serves the single-Uri callback in the same way, using cameraFilePath instead.
 */
package quanodor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.belsaren.quanodor.free.lenovo.R;
import java.io.File;
import java.io.IOException;

public class FileChooserHandler {
    private ValueCallback<Uri> uploadCallback;
    private ValueCallback<Uri[]> uploadCallbackArray;
    private Activity activity;
    private String cameraFilePath;
    /**
     * Set by buildCaptureIntent and read by parseResultUris when a successful result arrives with
     * no Intent; each capture build overwrites it.
     */
    private Uri cameraUri;
    /**
     * Gates the only Log call in showFileChooser; while false, chooser failures are swallowed with
     * no trace.
     */
    private static boolean loggingEnabled = false;

    public FileChooserHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rejects a null Uri, so a failed temp file never becomes a capture intent without an output
     * target; the IllegalArgumentException is absorbed by showFileChooser's catch.
     */
    private Intent buildCaptureIntent(Uri fileUri) {
        if (fileUri == null) throw new IllegalArgumentException();
        cameraUri = fileUri;
        Intent takePictureIntent = new Intent(StringDecryptor.decrypt(""));
        // Android applies these grant flags to the Intent's data and ClipData Uris, not to extras,
        // which is why the same Uri is also set as ClipData below.
        takePictureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        takePictureIntent.putExtra(StringDecryptor.decrypt(""), cameraUri);
        takePictureIntent.setClipData(ClipData.newUri(activity.getContentResolver(), getAuthority(activity), cameraUri));
        return takePictureIntent;
    }

    /**
     * Returns null once detach has run, which makes buildCaptureIntent throw. Both a failed mkdir
     * and an IOException surface as RuntimeException, which showFileChooser also catches.
     */
    private Uri createTempFileUri(String suffix) {
        if (activity == null) return null;
        try {
            File cacheDir = new File(activity.getFilesDir(), StringDecryptor.decrypt(""));
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdir()) {
                    throw new RuntimeException(StringDecryptor.decrypt(""));
                }
            }
            // createTempFile adds random characters after the millisecond prefix, so two calls in
            // the same millisecond still get distinct files.
            File temp = File.createTempFile(String.valueOf(System.currentTimeMillis()), suffix, cacheDir);
            return FileUriProvider.getUriForFile(activity, getAuthority(activity), temp);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Public and static so every caller builds the same authority string: a fixed prefix, the
     * package name and a fixed suffix. The same value is passed to getUriForFile and to ClipData.
     */
    public static String getAuthority(Context context) {
        return StringDecryptor.decrypt("") + context.getPackageName() + StringDecryptor.decrypt("");
    }

    /**
     * The hosting Activity sees 4375 as the request code of the result. When no app can handle the
     * intent, a toast is shown instead and the stored callback is not invoked here.
     */
    private void startActivitySafely(Intent intent) {
        try {
            activity.startActivityForResult(intent, 4375);
        } catch (ActivityNotFoundException e) {
            UiUtils.showToast(activity, activity.getText(R.string.uploads_disabled_toast));
        }
    }

    /**
     * Only the first accept type is examined, so for types {X, Y} Y never matters. A null or empty
     * list keeps the default value set first. Three specific types each map to a single intent,
     * and any other type gets all three, with capture first.
     */
    private Intent[] buildChooserIntents(WebChromeClient.FileChooserParams params) {
        String firstAcceptType = StringDecryptor.decrypt("");
        String[] acceptTypes = params.getAcceptTypes();
        if (acceptTypes != null && acceptTypes.length > 0) {
            firstAcceptType = acceptTypes[0];
        }
        if (firstAcceptType.equals(StringDecryptor.decrypt(""))) {
            return new Intent[]{buildCaptureIntent(createTempFileUri(StringDecryptor.decrypt("")))};
        } else if (firstAcceptType.equals(StringDecryptor.decrypt(""))) {
            return new Intent[]{createActionIntent()};
        } else if (firstAcceptType.equals(StringDecryptor.decrypt(""))) {
            return new Intent[]{createOtherActionIntent()};
        } else {
            return new Intent[]{
                    buildCaptureIntent(createTempFileUri(StringDecryptor.decrypt(""))),
                    createActionIntent(),
                    createOtherActionIntent()
            };
        }
    }

    private Intent createActionIntent() {
        return new Intent(StringDecryptor.decrypt(""));
    }

    private Intent createOtherActionIntent() {
        return new Intent(StringDecryptor.decrypt(""));
    }

    /**
     * When true, one RESULT_CANCELED in onActivityResult is dropped without touching the callback;
     * every other pass through that method resets it to false.
     */
    private boolean ignoreNextResult;

    /**
     * Cancel gives null. OK with an Intent gives its data, and OK with no Intent at all gives
     * cameraUri. OK with an Intent whose data is null also gives null, because the camera fallback
     * requires intent == null. Any other code gives null.
     */
    private Uri[] parseResultUris(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return null;
        }
        Uri result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }
        if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
            result = cameraUri;
        }
        return result != null ? new Uri[]{result} : null;
    }

    /**
     * Afterwards createTempFileUri returns null and onActivityResult skips its broadcast.
     */
    public void detach() {
        this.activity = null;
    }

    public void onActivityResult(int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_CANCELED && ignoreNextResult) {
            ignoreNextResult = false;
            return;
        }
        Uri result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            // Normal file selected.
            result = intent.getData();
        }
        // The fallback is used only when cameraFilePath is non-empty and the file exists;
        // Uri.fromFile yields a file-scheme Uri rather than a provider Uri.
        if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(cameraFilePath)) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // The broadcast about the new file is skipped once the Activity is detached or
                    // finishing.
                    if (this.activity != null && !this.activity.isFinishing()) {
                        this.activity.sendBroadcast(new Intent(StringDecryptor.decrypt(""), result));
                    }
                }
            }
        }
        // The callback is fired once and then cleared, so a second result cannot reach it; result
        // may be null for cancel or other codes.
        if (uploadCallback != null) {
            uploadCallback.onReceiveValue(result);
            uploadCallback = null;
        }
        ignoreNextResult = false;
    }

    public void showFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Stored before building intents, so onFileChooserResult can answer it even though the
        // intent build below may throw.
        uploadCallbackArray = filePathCallback;
        try {
            Intent imageIntent = null;
            Intent[] cameraIntents = buildChooserIntents(fileChooserParams);
            assert cameraIntents != null && cameraIntents.length > 0;
            // Example: with capture enabled but an unmatched accept type there are three
            // candidates, so the chooser is still used.
            if (fileChooserParams.isCaptureEnabled() && cameraIntents.length == 1) {
                imageIntent = cameraIntents[0];
            } else {
                imageIntent = new Intent(StringDecryptor.decrypt(""));
                imageIntent.putExtra(StringDecryptor.decrypt(""), cameraIntents);
                // The params' own createIntent() result is attached alongside the candidate array,
                // so the chooser offers both.
                imageIntent.putExtra(StringDecryptor.decrypt(""), fileChooserParams.createIntent());
            }
            startActivitySafely(imageIntent);
        } catch (Exception e) {
            if (loggingEnabled) {
                // Log严重错误
                Log.e(StringDecryptor.decrypt(""), "", e);
            }
        }
    }

    /**
     * Delivers the parsed Uris, which may be null, at most once and then clears the callback.
     */
    public void onFileChooserResult(int resultCode, Intent intent) {
        Uri[] uris = parseResultUris(resultCode, intent);
        if (uploadCallbackArray != null) {
            uploadCallbackArray.onReceiveValue(uris);
            uploadCallbackArray = null;
        }
    }
}
