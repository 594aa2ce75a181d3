/*
 * Supplies the pieces of a cloud-config request to subclasses that assemble the FlatBuffers body.
 * The URL path is the task's cache key, and each add method writes one app or device string into
 * the builder and returns its offset for the subclass to place in a table. Subclasses may override
 * the feature and extra lists, null by default, and the packing mode, deflate.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.flatbuffers.FlatBufferBuilder;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A cloud-config request: posts a FlatBuffers description of the app and the device to the task's server
 * (the task's cache key) and carries the task's options for the reports about it.
 */
public abstract class CloudRequestBase extends CompressedRequest {
    private static final short COMPRESSION_DEFLATE = 1;

    protected final BaseCacheTask cacheTask;
    protected final BaseCacheTask.TaskResult options;

    public CloudRequestBase(Context context, String tag, BaseCacheTask cacheTask, BaseCacheTask.TaskResult options) {
        super(context, tag);
        this.cacheTask = cacheTask;
        this.options = options;
    }

    @Override
    public String getUrlPath() {
        return cacheTask.getCacheKey();
    }

    @Override
    public byte getFormat() {
        return 107;
    }

    @Override
    public byte getCompression() {
        return 9;
    }

    /** How the payload is packed: deflated. */
    protected short compressPayload() {
        return COMPRESSION_DEFLATE;
    }

    protected int addLocale(FlatBufferBuilder builder) {
        // Locale text such as "en_US".
        return builder.createString(Locale.getDefault().toString());
    }

    /** Feature ids of the request: none by default. */
    protected int[] addFeatureList(FlatBufferBuilder builder) {
        return null;
    }

    /** Extra name strings of the request: none by default. */
    protected int[] addExtraMap(FlatBufferBuilder builder) {
        return null;
    }

    protected int addAppInfo(FlatBufferBuilder builder) {
        String versionName = "";
        try {
            // If the package lookup fails, or the version name is null, an empty string is written
            // instead.
            versionName = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        return builder.createString(versionName == null ? "" : versionName);
    }

    protected int addRegionCode(FlatBufferBuilder builder) {
        // The country can be empty when the locale names only a language.
        return builder.createString(Locale.getDefault().getCountry());
    }

    protected int addTimezone(FlatBufferBuilder builder) {
        return builder.createString(TimeZone.getDefault().getID());
    }

    protected int addPackageName(FlatBufferBuilder builder) {
        return builder.createString(getContext().getPackageName());
    }

    protected int addNetworkInfo(FlatBufferBuilder builder) {
        return builder.createString(NetworkTypeUtils.getNetworkType(getContext()));
    }

    protected int addPackageDescriptor(FlatBufferBuilder builder) {
        return builder.createString(PackageUtils.getApkDigest(getContext()));
    }

    protected int addVendorInfo(FlatBufferBuilder builder) {
        return builder.createString(Build.MANUFACTURER);
    }

    protected int addDisplayA(FlatBufferBuilder builder) {
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Pixel size of the display, width first, for example "1080x2340".
        return builder.createString(metrics.widthPixels + "x" + metrics.heightPixels);
    }

    protected int addDisplayB(FlatBufferBuilder builder) {
        // Screen density in dpi as text, for example "440".
        return builder.createString(String.valueOf(getContext().getResources().getDisplayMetrics().densityDpi));
    }

    protected int addUniqueId(FlatBufferBuilder builder) {
        return builder.createString(DeviceIds.getDeviceId());
    }
}
