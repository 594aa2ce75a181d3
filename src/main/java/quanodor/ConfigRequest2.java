/*
 * Builds a FlatBuffers request describing the app, the device and its environment, and supplies
 * the URL path, header and settings that the CompressedRequest base uses to send it. getPayload
 * first turns every string, list and session value into a builder offset or a plain number. It
 * then passes all of them to RequestPayload.createRequest in one call and finishes the buffer.
 * getUrlPath picks the endpoint from a bundled asset, from the config token, or from one of two
 * built-in hosts. Each payload build also raises a stored counter, so building has a side effect
 * even when nothing is sent.
 */
package quanodor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.os.LocaleListCompat;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okio.BufferedSink;

public class ConfigRequest2 extends CompressedRequest {
    private static final byte[] EMPTY_KEY_A = {};
    private static final byte[] EMPTY_KEY_B = {};
    /**
     * Supplies the safe token, the alternate URL, the token and the decoded value used by the
     * payload and by the URL path.
     */
    private SyncConfig config;

    public ConfigRequest2(Context context, SyncConfig config) {
        super(context, StringDecryptor.decrypt(""));
        this.config = config;
    }

    /**
     * All strings and vectors are created here before createRequest opens the table, because a
     * FlatBuffers builder cannot create objects while a table is open.
     */
    @Override
    protected byte[] getPayload() throws FontException {
        Context context = getContext();
        System.currentTimeMillis();
        FlatBufferBuilder builder = new FlatBufferBuilder();
        // The first locale of the default list, in Locale.toString form such as en_US, goes to
        // slot 0 despite the variable name.
        int versionOffset = builder.createString(LocaleListCompat.getDefault().get(0).toString());
        int safeTokenOffset = builder.createString(config != null ? config.getSafeToken() : "");
        // Offset in minutes, narrowed to a short. For example, UTC+8 gives 480, well inside the
        // short range.
        short tz = (short)TimeZoneOffsetHelper.getTimeZoneOffset(TimeUnit.MINUTES);
        int nameOffset = builder.createString(DeviceIds.getDeviceId());
        String versionStr = DeviceIds.getVersionName2();
        // An offset of 0 leaves the field unwritten, so an empty version string, or one equal to
        // the stored marker, is simply absent from the table.
        int versionStrOffset = TextUtils.isEmpty(versionStr) || versionStr.equals(StringDecryptor.decrypt("")) ? 0 : builder.createString(versionStr);
        // one bit per device environment check
        int flags = (NetworkUtils.isVpnConnected(context) ? 1 : 0) | (NetworkUtils.isProxySet() ? 2 : 0)
                | (DeviceChecker.isHooked() ? 4 : 0) | (PermissionUtils2.isAdbEnabled(context) ? 8 : 0)
                | (DeviceChecker.isRooted() ? 16 : 0) | (DeviceChecker.isHookFramework(context) ? 32 : 0)
                | (DeviceChecker.isEmulator(context) ? 64 : 0);
        // Stored later as a single byte: 1 with a SIM, 0 without.
        int sim = SimOperatorHelper.hasSim(context) ? 1 : 0;
        int tagList = createTagList(builder);
        // Without a cached session these stay 0, and each is then omitted, because 0 equals each
        // field's default.
        int token = 0;
        long lat = 0L;
        long lon = 0L;
        AppCacheStore.CacheInfo session = AppCacheStore.getSession();
        if (session != null) {
            token = builder.createString(session.token);
            lat = session.start;
            lon = session.end;
        }
        int installerOffset = builder.createString(PackageUtils.getInstallerPackageName2(context));
        // Without a config an empty string is stored. Unlike offset 0, an empty string is still
        // written as a field.
        int sharedIdOffset = builder.createString(config != null ? DeviceIds.getSharedId() : "");
        String pkgName = context.getPackageName();
        // Passed into an int slot of the table, not an offset slot.
        int childSessionId = PackageUtils.getVersionCode(context);
        long firstInstallTime = PackageUtils.getFirstInstallTime(context);
        long lastUpdateTime = PackageUtils.getLastUpdateTime(context);
        String carrier = DeviceUtils.getStoredString(context);
        // Falls back to a query id computed from the version string when no stored value exists.
        int carrierOffset = builder.createString(TextUtils.isEmpty(carrier) ? ShuzilmSdk.getQueryId(context, versionStr, null) : carrier);

        String s8 = LocalPreferences.getString(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "");
        int s8Offset = builder.createString(s8);
        // stored counter, incremented on every request
        int t8 = LocalPreferences.getInt(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 0) + 1;
        // The counter is saved at once, so each payload build advances it whether or not the send
        // succeeds. For example, a stored 4 is sent as 5 and saved as 5.
        LocalPreferences.putInt(context, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), t8);

        int deviceListOffset = createDeviceList(builder);
        int packageNameOffset = builder.createString(pkgName);
        int gaidName = builder.createString(IdServiceConnection.advertisingId);
        int simOperatorOffset = builder.createString(SimOperatorHelper.simOperatorName(context));
        int networkOperatorOffset = builder.createString(SimOperatorHelper.networkOperatorName(context));
        List<String> nameList = NameListProvider.getNames();
        int nameListOffset = 0;
        // The name vector is built only for a non-empty list. The shown NameListProvider returns
        // null, so nameListOffset stays 0 and the field is omitted.
        if (nameList != null && !nameList.isEmpty()) {
            int[] nameOffsets = new int[nameList.size()];
            for (int i = 0; i < nameList.size(); i++) {
                nameOffsets[i] = builder.createString(nameList.get(i));
            }
            nameListOffset = RequestPayload.createIntVector3(builder, nameOffsets);
        }
        String oaid = OaidFetcher.getOaid();
        // Empty OAID or URL values become offset 0 and are left out of the table.
        int oaidOffset = TextUtils.isEmpty(oaid) ? 0 : builder.createString(oaid);
        String url = config.getAlternateUrl();
        int urlOffset = TextUtils.isEmpty(url) ? 0 : builder.createString(url);


        // Arguments map to slots by position, not by parameter name: the k-th argument fills slot
        // k. So locale goes to slot 0, tz to slot 3 and flags to slot 14. Any new field must keep
        // its position aligned with createRequest.
        int request = RequestPayload.createRequest(builder, versionOffset, safeTokenOffset, System.currentTimeMillis(), tz, nameOffset,
                versionStrOffset, packageNameOffset, childSessionId, sharedIdOffset, firstInstallTime, lastUpdateTime, deviceListOffset, installerOffset,
                Build.VERSION.SDK_INT, flags, (byte)sim, tagList, token, lat, lon, carrierOffset, s8Offset, t8, gaidName, simOperatorOffset,
                networkOperatorOffset, nameListOffset, oaidOffset, urlOffset);
        // finish writes the root offset that ResponseTable-style readers use in getRootAs to
        // locate the table.
        builder.finish(request);
        return NetUtils.toByteArray(builder);
    }

    /**
     * Returns a vector of device-id string offsets, or 0 when createStringOffsets yields null, so
     * createRequest omits the field.
     */
    private int createDeviceList(FlatBufferBuilder builder) {
        int[] strings20;
        List<String> deviceIds = DeviceIds.getDeviceIdList();
        strings20 = DeviceUtils.createStringOffsets(builder, deviceIds);

        int deviceListOffset = 0;
        if (strings20 != null) {
            deviceListOffset = RequestPayload.createIntVector(builder, strings20);
        }

        return deviceListOffset;
    }

    /**
     * Same as createDeviceList but fed by the recent items and built with createIntVector2. It
     * returns 0 when no offsets were made.
     */
    private int createTagList(FlatBufferBuilder builder) {
        int[] strings20;
        String[] deviceIds = AppCacheStore.getRecentItems();
        strings20 = DeviceUtils.createStringOffsets(builder, deviceIds);

        int deviceListOffset = 0;
        if (strings20 != null) {
            deviceListOffset = RequestPayload.createIntVector2(builder, strings20);
        }

        return deviceListOffset;
    }

    /**
     * Precedence: a non-empty first field from the bundled asset table wins outright. Next comes
     * the config token plus the decoded value. Last comes one of two built-in hosts, chosen by
     * useSecondaryHost, plus the same decoded value.
     */
    @Override
    public String getUrlPath() {
        ByteBuffer buffer = CompressedAssetLoader.loadAsset(DeviceIds.getContext(), Constants3.EMPTY_VALUE);
        if (buffer != null) {
            String value = RootTable2.getRootAsTable(buffer).getFirstField();
            if (value != null && value.length() > 0) {
                return value;
            }
        }

        String token = config.getToken();
        if (!TextUtils.isEmpty(token)) {
            return token + config.getDecodedValue();
        }
        final String t = DeviceIds.useSecondaryHost() ? ByteSwapCodec.decodeString(EMPTY_KEY_B) : ByteSwapCodec.decodeString(EMPTY_KEY_A);
        return t + config.getDecodedValue();
    }

    @Override
    protected void writeHeader(BufferedSink sink) throws IOException {
        // A four-byte value is written before the body. ResponseParser2 reads one int and ignores
        // it in its own readHeader.
        sink.writeInt(8216);
    }

    @Override
    public byte getCompression() {
        return 6;
    }

    @Override
    public byte getFormat() {
        return 101;
    }

    @Override
    protected boolean shouldCache() {
        return true;
    }

    @Override
    protected boolean shouldWriteZeroByte() {
        return true;
    }
}
