/*
 * Fills a crash report with package, device, build, signature, free-memory and session details
 * plus the full stack trace, then logs a one-line summary. handleException writes most entries
 * directly, then calls addHardwareInfo, addVersionInfo and addSessionInfo, each of which swallows
 * its own failures so a missing value does not stop the rest. Label, channel and launch time come
 * from the ReportInfo given at construction. A parallel StringBuilder gathers process name,
 * channel, label, version code and signature digest for the log line written at the end.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

public class DeviceReporter extends CrashCollector {
    private Context context;
    private DeviceReporter.ReportInfo info;
    public static final String stackTraceKey = StringDecryptor.decrypt("");

    /**
     * Supplies app-specific values. getLaunchTime is parsed with Long.parseLong in addSessionInfo
     * and compared against CrashHandler.startTimeSeconds, and non-numeric text there yields -2.
     */
    public interface ReportInfo {
        String getLabel();

        String getSecondaryLabel();

        String getDescription();

        String getLaunchTime();
    }

    public DeviceReporter(Context c, DeviceReporter.ReportInfo r) {
        this.context = c;
        this.info = r;
    }

    @Override // quanodor.CrashCollector
    public void handleException(CacheApi api, Thread t, Throwable e) {
        CacheApi.ReportBuilder blder = api.getReportBuilder();
        // Summary for the log line; 400 is only its starting capacity.
        StringBuilder sb = new StringBuilder(400);
        String packageName = this.context.getPackageName();
        blder.put(StringDecryptor.decrypt(""), packageName);
        blder.put(StringDecryptor.decrypt(""), ChannelUtils2.getChannel(this.info));
        blder.put(StringDecryptor.decrypt(""), this.context.getApplicationInfo().dataDir);
        blder.put(StringDecryptor.decrypt(""), TimeZone.getDefault().getDisplayName());
        blder.put(StringDecryptor.decrypt(""), CrashUtils.getProcessName());
        blder.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        blder.put(StringDecryptor.decrypt(""), PrefsHelper2.getString(this.context, StringDecryptor.decrypt("")) + StringDecryptor.decrypt("") + PrefsHelper2.getInt(this.context, StringDecryptor.decrypt(""), -1));
        blder.put(StringDecryptor.decrypt(""), CrashUtils.getProcessName());
        sb.append(StringDecryptor.decrypt("") + CrashUtils.getProcessName());
        String dStr = String.valueOf(PrefsHelper2.getCounter(this.context));
        blder.put(StringDecryptor.decrypt(""), dStr);
        // Reading the setting is wrapped, so a failure just omits that entry.
        try {
            String androidId = Settings.Secure.getString(this.context.getContentResolver(), StringDecryptor.decrypt(""));
            blder.put(StringDecryptor.decrypt(""), androidId);
        } catch (Throwable th) {
        }
        try {
            StringWriter writer = new StringWriter();
            PrintWriter pw = new PrintWriter(writer);
            e.printStackTrace(pw);
            // Each cause in the chain is also printed as a separate full trace after the main one.
            for (Throwable c = e.getCause(); c != null; c = c.getCause()) {
                c.printStackTrace(pw);
            }
            String stackTrace = writer.toString();
            pw.close();
            blder.put(stackTraceKey, stackTrace);
        } catch (Throwable e1) {
            // If writing the trace fails, the failure's own trace is stored in its place, prefixed
            // with a fixed marker.
            StringWriter w = new StringWriter();
            PrintWriter p = new PrintWriter(w);
            e1.printStackTrace(p);
            String trace = w.toString();
            blder.put(stackTraceKey, StringDecryptor.decrypt("") + trace);
            p.close();
        }
        blder.put(StringDecryptor.decrypt(""), String.valueOf(CrashUtils.getFreeMemory(this.context)));
        String channelProp = ChannelUtils2.getChannelProperty(this.info);
        // The channel property is stored only when non-empty, but it is appended to the summary
        // either way.
        if (!TextUtils.isEmpty(channelProp)) {
            blder.put(StringDecryptor.decrypt(""), channelProp);
        }
        blder.put(StringDecryptor.decrypt(""), this.info.getLabel());
        sb.append(StringDecryptor.decrypt("") + channelProp);
        sb.append(StringDecryptor.decrypt("") + this.info.getLabel());
        try {
            PackageManager pm = this.context.getPackageManager();
            // 64 is PackageManager.GET_SIGNATURES, which fills info.signatures for the digest and
            // issuer entries below.
            PackageInfo info = pm.getPackageInfo(packageName, 64);
            String installer = pm.getInstallerPackageName(packageName);
            // Stored even when the platform returns null for the installer.
            blder.put(StringDecryptor.decrypt(""), installer);
            if (info != null) {
                blder.put(StringDecryptor.decrypt(""), String.valueOf(info.versionCode));
                sb.append(StringDecryptor.decrypt("") + info.versionCode);
                // Bit 1 of the flags is ApplicationInfo.FLAG_DEBUGGABLE.
                boolean debuggable = (info.applicationInfo.flags & 1) == 1;
                blder.put(StringDecryptor.decrypt(""), String.valueOf(debuggable));
                try {
                    String signatureDigest = CrashUtils.digest(CrashUtils.getSignatureBytes(info.signatures));
                    blder.put(StringDecryptor.decrypt(""), signatureDigest);
                    sb.append(StringDecryptor.decrypt("") + signatureDigest);
                } catch (Throwable th2) {
                }
                try {
                    // When getSignerIssuers returns null, String.valueOf turns it into the text
                    // null before URL encoding.
                    blder.put(StringDecryptor.decrypt(""), URLEncoder.encode(String.valueOf(getSignerIssuers(info.signatures)), StringDecryptor.decrypt("")));
                } catch (Throwable th3) {
                }
                // Without a readable APK path, a fixed value is stored in place of the checksum.
                if (TextUtils.isEmpty(info.applicationInfo.publicSourceDir)) {
                    blder.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    File apk = new File(info.applicationInfo.publicSourceDir);
                    if (!apk.isFile() || !apk.canRead()) {
                        blder.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    } else {
                        String apkCRC = String.valueOf(CrashUtils.checksum(apk));
                        blder.put(StringDecryptor.decrypt(""), apkCRC);
                    }
                }
            }
        } catch (Throwable th4) {
        }
        // These run after the package block, so a failure there cannot skip them.
        addHardwareInfo(api);
        addVersionInfo(api.getReportBuilder());
        addSessionInfo(api);
        Log.e(StringDecryptor.decrypt(""), sb.toString());
    }

    private void addVersionInfo(CacheApi.ReportBuilder rb) {
        try {
            PackageManager pm = this.context.getPackageManager();
            try {
                // The inner try lets the second package's version still be stored when the first
                // lookup fails.
                PackageInfo pi = pm.getPackageInfo(StringDecryptor.decrypt(""), 0);
                String versionStr = pi.versionName + StringDecryptor.decrypt("") + pi.versionCode;
                rb.put(StringDecryptor.decrypt(""), versionStr);
            } catch (Throwable th) {
            }
            PackageInfo pi2 = pm.getPackageInfo(StringDecryptor.decrypt(""), 0);
            String versionStr2 = pi2.versionName + StringDecryptor.decrypt("") + pi2.versionCode;
            rb.put(StringDecryptor.decrypt(""), versionStr2);
        } catch (Throwable th2) {
        }
    }

    /**
     * Records launch and start times and their difference. A launch time of "1000" with
     * startTimeSeconds 940 gives 60. If either value is 1 or less the result is -1, and a
     * non-numeric launch time leaves -2. The elapsed value is in whole seconds, so 2500 ms becomes
     * 2.
     */
    private void addSessionInfo(CacheApi api) {
        long uptime = 0;
        try {
            CacheApi.ReportBuilder rb = api.getReportBuilder();
            String launchTimeStr = this.info.getLaunchTime();
            rb.put(StringDecryptor.decrypt(""), launchTimeStr);
            rb.put(StringDecryptor.decrypt(""), String.valueOf(CrashHandler.startTimeSeconds));
            rb.put(StringDecryptor.decrypt(""), String.valueOf(CrashHandler.uptimeSeconds));
            rb.put(StringDecryptor.decrypt(""), String.valueOf(StringDecryptor.decrypt(CrashHandler.shouldReport ? "" : "")));
            long launchDeltaSeconds = PrefsHelper2.getElapsedMillis(this.context) / 1000;
            rb.put(StringDecryptor.decrypt(""), String.valueOf(launchDeltaSeconds));
            // -2: launch time not numeric, -1: one of the times unknown
            long uptime2 = -2;
            try {
                long launchSecs = Long.parseLong(launchTimeStr);
                if (launchSecs > 1 && CrashHandler.startTimeSeconds > 1) {
                    uptime = launchSecs - CrashHandler.startTimeSeconds;
                } else {
                    uptime = -1;
                }
                uptime2 = uptime;
            } catch (NumberFormatException e) {
            }
            rb.put(StringDecryptor.decrypt(""), String.valueOf(uptime2));
        } catch (Throwable th) {
        }
    }

    private void addHardwareInfo(CacheApi api) {
        try {
            CacheApi.ReportBuilder rb = api.getReportBuilder();
            rb.put(StringDecryptor.decrypt(""), String.valueOf(Build.VERSION.SDK_INT));
            rb.put(StringDecryptor.decrypt(""), Build.MODEL);
            rb.put(StringDecryptor.decrypt(""), String.valueOf(Build.MANUFACTURER));
            rb.put(StringDecryptor.decrypt(""), Build.CPU_ABI);
        } catch (Throwable th) {
        }
    }

    /**
     * Returns the issuer name of each signing certificate, each followed by a separator, with the
     * whole result trimmed. It returns null when signatures is null or any certificate fails to
     * parse.
     */
    private String getSignerIssuers(Signature[] signatures) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance(StringDecryptor.decrypt(""));
            StringBuilder builder = new StringBuilder();
            for (Signature signature : signatures) {
                X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(signature.toByteArray()));
                builder.append(cert.getIssuerDN().toString());
                builder.append(StringDecryptor.decrypt(""));
            }
            return builder.toString().trim();
        } catch (Throwable th) {
            return null;
        }
    }
}
