package defPackage;

import android.app.IntentService;
import android.content.Intent;

import quanodor.PrefsHelper2;
import quanodor.StringDecryptor;

/**
 * IntentService that runs a crash report upload and broadcasts the result.
 *
 * Requests without a tag run at most once per process and once per hour.
 */
public class HeraCrashService
extends IntentService {

    private static boolean uploading = false;

    public HeraCrashService() {
        super(StringDecryptor.decrypt(""));
    }

    /** Processes an upload request. */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            sendResult(false, StringDecryptor.decrypt(""));
            return;
        }

        ReportConfig config = (ReportConfig) intent.getSerializableExtra(StringDecryptor.decrypt(""));
        if (config == null) {
            sendResult(false, StringDecryptor.decrypt(""));
            return;
        }

        long now = System.currentTimeMillis();
        boolean manualTrigger = (config.tag != null);

        if (!manualTrigger) {
            // Without a tag: one run per process and at most one per hour
            if (uploading) {
                sendResult(false, StringDecryptor.decrypt(""));
                return;
            }

            long lastUpload = PrefsHelper2.getLong(this, StringDecryptor.decrypt(""), 0L);
            long elapsed = now - lastUpload;
            if (elapsed < 3600000L) {
                String rateLimitMsg = intent.getStringExtra(StringDecryptor.decrypt(""));
                broadcastResult(false, StringDecryptor.decrypt(""), rateLimitMsg);
                return;
            }
        }

        uploading = true;
        PrefsHelper2.putLong(this, StringDecryptor.decrypt(""), now);

        ReportUploader uploader = new ReportUploader(getApplicationContext(), config);
        boolean success = uploader.uploadAll();
        sendResult(success, StringDecryptor.decrypt(""));
    }

    /** Broadcasts the upload result without detail. */
    private void sendResult(boolean success, String message) {
        broadcastResult(success, message, null);
    }

    /** Sends a broadcast with the upload result. */
    private void broadcastResult(boolean success, String message, String detail) {
        Intent result = new Intent(StringDecryptor.decrypt(""));
        result.putExtra(StringDecryptor.decrypt(""), success);
        result.putExtra(StringDecryptor.decrypt(""), message);
        result.putExtra(StringDecryptor.decrypt(""), detail);
        sendBroadcast(result);
    }

    /** Kills the process when the service is destroyed. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
