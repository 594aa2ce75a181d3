/*
 * Builds the binary body of the device-info request that ConfigFetchTask sends. getPayload gathers
 * locale, channel info, clock and timezone, app version and install times, screen metrics,
 * installer, signature hash, network and environment flags, cached ids and session. It writes them
 * into one DeviceReportTable flatbuffer and returns its bytes. A separately encrypted
 * network-details blob from PayloadEncoder is embedded as strings, using the key held by
 * tokenStore. CompressedRequest handles sending; this class supplies the header int, format byte,
 * compression byte and the URL taken from tokenStore.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okio.BufferedSink;

public class DeviceInfoRequest extends CompressedRequest {

    /**
     * Holds whatever string the caller passes; ConfigFetchTask passes its endpoint. It is written
     * into the report as a string field.
     */
    private String sessionId;
    /**
     * One TokenStore instance supplies both the public key used by createSecureBlob and the URL
     * returned by getUrlPath.
     */
    private TokenStore tokenStore;

    public DeviceInfoRequest(Context context, String sessionId) {
        super(context, StringDecryptor.decrypt(""));
        this.sessionId = sessionId;
        tokenStore = new TokenStore();
    }

    @Override
    protected boolean shouldCache() {
        return true;
    }

    @Override
    protected boolean shouldWriteZeroByte() {
        return true;
    }

    @Override
    protected byte[] getPayload() throws FontException {
        Context context = getContext();
        // Every string and vector is created first and kept as an offset. FlatBuffers does not
        // allow creating objects while a table is being built, so this must happen before
        // createDeviceInfo starts the table.
        FlatBufferBuilder builder = new FlatBufferBuilder();

        ChannelInfo channelInfo = Analytics.getInstance().getChannelInfo();
        // Only the first entry of the default locale list is sent, as its toString form.
        int id1 = builder.createString(LocaleListCompat.getDefault().get(0).toString());
        int channel = builder.createString(channelInfo != null ? channelInfo.getChannel() : "");

        long now = System.currentTimeMillis();
        // The timezone offset in minutes fits easily in a short, whose range of ±32767 minutes is
        // far wider than any real offset.
        short tzOffset = (short) TimeZoneOffsetHelper.getTimeZoneOffset(TimeUnit.MINUTES);
        int deviceIdOffset = builder.createString(DeviceIds.getDeviceId());
        int versionName = builder.createString(DeviceIds.getVersionName2());
        int packageName = builder.createString(context.getPackageName());
        int multiplier = DeviceIds.getVersionCode();
        int serial = builder.createString(DeviceIds.getBuildName());

        long j1 = DeviceIds.getInstallTime();
        long j2 = DeviceIds.getUpdateTime();

        int attrs = buildFlagsVector(builder);
        int scale = builder.createString(DeviceIds.getSerial());
        int channelId = buildScreenMetrics(builder, context);

        int installer = builder.createString(PackageUtils.getInstallerPackageName2(context));
        int sdkInt = Build.VERSION.SDK_INT;
        String extra = Settings.System.getString(context.getContentResolver(), StringDecryptor.decrypt(""));
        int extraOffset = builder.createString(extra);

        int sdk = builder.createString(Build.VERSION.RELEASE);
        long uptime = SystemClock.elapsedRealtime();
        int signatureHash = builder.createString(PackageUtils.getSignatureHash(context));

        // The result has bit 1 set for a system app and bit 2 set when a permission check passes;
        // see buildAppFlags.
        short flags = buildAppFlags(PackageUtils.getPackageInfo3(context, context.getPackageName()), context);

        int filesDir = builder.createString(context.getApplicationContext().getFilesDir().getParent());
        int cacheToken = builder.createString(AppCacheStore.getToken());
        int channelVal = builder.createString(channelInfo != null ? channelInfo.getChannelValue() : "");

        boolean flag1 = NetworkUtils.isVpnConnected(context);
        boolean flag2 = NetworkUtils.isProxySet();
        boolean flag3 = MarketHelper.isDevelopmentEnabled(context);
        boolean flag4 = IdServiceConnection.limitTracking;
        boolean flag5 = channelInfo != null ? channelInfo.isEnabled() : false;
        boolean flag6 = DeviceChecker.isEmulator(context);

        byte network = NetworkUtils.getNetworkClass(context);

        int brandOffset = builder.createString(Build.BRAND);
        int modelOffset = builder.createString(Build.MODEL);
        int deviceId = builder.createString(UniqueIdProvider.getUniqueId(context));
        int aid = builder.createString(IdServiceConnection.advertisingId);

        int ids = buildFeatureVector(builder);

        // The cached session is optional. Without one, offset 0 is passed for its string and the
        // start and end times are 0.
        AppCacheStore.CacheInfo cacheInfo = AppCacheStore.getSession();
        int cacheInfoToken;
        long start;
        long end;

        if (cacheInfo != null) {
            cacheInfoToken = builder.createString(cacheInfo.token);
            start = cacheInfo.start;
            end = cacheInfo.end;
        } else {
            cacheInfoToken = 0;
            start = 0;
            end = 0;
        }

        int sessionOffset = builder.createString(sessionId);
        int params = buildExtraParams(builder, channelInfo);

        // When encodedPayload is null, the four encryption fields get empty strings and key id 0.
        // buildEncodedResult returns null when it is given null or its encryption fails.
        HeaderedBytes secureBlob = PayloadEncoder.createSecureBlob(DeviceIds.getContext(), tokenStore);
        PayloadEncoder.EncodedPayload encodedPayload = null;
        if (secureBlob != null) {
            encodedPayload = PayloadEncoder.buildEncodedResult(secureBlob);
        }

        builder.finish(DeviceReportTable.createDeviceInfo(
                builder,
                id1,
                channel,
                now,
                tzOffset,
                deviceIdOffset,
                versionName,
                packageName,
                multiplier,
                serial,
                j1,
                j2,
                attrs,
                scale,
                channelId,
                installer,
                sdkInt,
                extraOffset,
                sdk,
                uptime,
                signatureHash,
                flags,
                filesDir,
                cacheToken,
                channelVal,
                flag1,
                flag2,
                flag3,
                flag4,
                flag5,
                flag6,
                network,
                brandOffset,
                modelOffset,
                deviceId,
                aid,
                ids,
                cacheInfoToken,
                start,
                end,
                sessionOffset,
                params,
                (short) 1,
                builder.createString(encodedPayload != null ? encodedPayload.wrappedKey : ""),
                builder.createString(encodedPayload != null ? encodedPayload.iv : ""),
                encodedPayload != null ? encodedPayload.keyId : (short) 0,
                builder.createString(encodedPayload != null ? encodedPayload.encryptedData : "")
        ));
        return NetUtils.toByteArray(builder);
    }

    /**
     * Returns the offset of a vector of the DeviceIds.getIdList() strings. It returns 0 when
     * createStringOffsets yields null, and the report then gets no offset for this vector.
     */
    private int buildFlagsVector(FlatBufferBuilder b) {
        int[] flagOffsets = DeviceUtils.createStringOffsets(b, DeviceIds.getIdList());
        if (flagOffsets != null) {
            return DeviceReportTable.createIdsVector(b, flagOffsets);
        }
        return 0;
    }

    /**
     * Packs height, width and densityDpi, in that order, as shorts. For example, a 1080x2400
     * portrait screen at 420 dpi gives [2400, 1080, 420]; values above 32767 would wrap.
     */
    private int buildScreenMetrics(FlatBufferBuilder builder, Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(WindowManager.class);
        Display d = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        short[] metrics = new short[]{
                (short) dm.heightPixels,
                (short) dm.widthPixels,
                (short) dm.densityDpi
        };
        return DeviceReportTable.createScreenVector(builder, metrics);
    }

    private short buildAppFlags(PackageInfo packageInfo, Context context) {
        short flags = 0;
        // Bit value 1 of ApplicationInfo.flags is FLAG_SYSTEM.
        boolean isSystemApp = (packageInfo.applicationInfo.flags & 1) != 0;
        if (isSystemApp) {
            flags = (short) (flags | 1);
        }
        // checkSelfPermission returns PERMISSION_GRANTED, which is 0, when the permission is held.
        boolean isPermissionGranted = ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == 0;
        if (isPermissionGranted) {
            flags = (short) (flags | 2);
        }
        return flags;
    }

    /**
     * Same pattern as buildFlagsVector, applied to AppCacheStore.getRecentItems(); returns 0 when
     * no offsets come back.
     */
    private int buildFeatureVector(FlatBufferBuilder builder) {
        String[] recentItems = AppCacheStore.getRecentItems();
        int[] sourceIds = DeviceUtils.createStringOffsets(builder, recentItems);
        if (sourceIds != null) {
            return DeviceReportTable.createRecentItemsVector(builder, sourceIds);
        }
        return 0;
    }

    /**
     * Copies ChannelInfo.fillParams into a HashMap, so a repeated key keeps only its last value.
     * Each pair is written as a KeyValue table. HashMap order is unspecified, so the order of the
     * vector is not fixed. Returns 0 when there is no channel info or the map is empty.
     */
    private int buildExtraParams(FlatBufferBuilder builder, ChannelInfo channelInfo) {
        int params = 0;
        if (channelInfo != null) {
            Map<String, String> params1 = new HashMap<>();
            channelInfo.fillParams(params1);
            if (params1.size() > 0) {
                int[] offsets = new int[params1.size()];
                int i = 0;
                for (Map.Entry<String, String> entry : params1.entrySet()) {
                    String entryKey = entry.getKey();
                    String entryValue = entry.getValue();
                    int keyOff = builder.createString(entryKey);
                    int valOff = builder.createString(entryValue);
                    int entryOffset = KeyValue.createKeyValue(builder, keyOff, valOff);
                    offsets[i++] = entryOffset;
                }
                params = DeviceReportTable.createParamsVector(builder, offsets);
            }
        }
        return params;
    }

    @Override
    public String getUrlPath() {
        return tokenStore.getUrl();
    }

    @Override
    protected void writeHeader(BufferedSink writer) throws IOException {
        // A fixed int written ahead of the body. The reply parser in ConfigFetchTask likewise
        // skips one leading int.
        writer.writeInt(8216);
    }

    @Override
    public byte getFormat() {
        return 107;
    }

    @Override
    public byte getCompression() {
        return 9;
    }
}
