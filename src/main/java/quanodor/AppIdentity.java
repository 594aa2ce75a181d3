/*
 * Resolves the app id, secret and channel once and caches them in a lazily created singleton. Each
 * value comes from a compressed asset table, the caller's options or a built-in constant. The
 * options' isExternal flag chooses which three asset fields and which set of constants are used.
 * Host key and secret are plain constants. isTargetInstalled checks that another package is
 * present with a matching signature hash, and caches that answer after its first call.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.alex.analytics.AnalyticsOptions;

import java.nio.ByteBuffer;

public class AppIdentity {
    private static final String configFileName = ByteSwapCodec.decodeString(new byte[]{});
    private static final String defaultAppId = ByteSwapCodec.decodeString(new byte[]{});
    private static final String defaultAppSecret = ByteSwapCodec.decodeString(new byte[]{});
    private static final String defaultChannel = ByteSwapCodec.decodeString(new byte[]{});

    private static final String fallbackAppId = ByteSwapCodec.decodeString(new byte[]{});
    private static final String fallbackAppSecret = ByteSwapCodec.decodeString(new byte[]{});
    private static final String fallbackChannel = ByteSwapCodec.decodeString(new byte[]{});

    private static final String hostKey = ByteSwapCodec.decodeString(new byte[]{});
    private static final String hostSecret = ByteSwapCodec.decodeString(new byte[]{});

    private static final String targetPackage = ByteSwapCodec.decodeString(new byte[]{});
    private static final String expectedSignature = ByteSwapCodec.decodeString(new byte[]{});

    private static AppIdentity instance = null;
    private final String appId;
    private final String appSecret;
    private final String channel;

    /**
     * Starts true and is cleared by the first isTargetInstalled call, so the lookup runs once and
     * later calls return the cached verified value.
     */
    private static boolean checked = true;
    private static boolean verified = false;

    /**
     * Each value takes the asset field if non-empty, else the options value if non-empty, else a
     * constant. For example, with no asset and an empty options id, appId becomes defaultAppId in
     * external mode and fallbackAppId otherwise.
     */
    private AppIdentity(Context context, AnalyticsOptions builder) {
        String idFromExternal = null;
        String secretFromExternal = null;
        String channelFromExternal = null;
        String idFromLegacy = null;
        String secretFromLegacy = null;
        String channelFromLegacy = null;

        // A null buffer, as for a missing asset, leaves all six asset values null, so only the
        // options and the constants count.
        ByteBuffer bufferRawData = CompressedAssetLoader.loadAsset(context, configFileName);
        if (bufferRawData != null) {
            RecordTable definitionFromExternal = RecordTable.getRootAs(bufferRawData);
            idFromExternal = definitionFromExternal.getName();
            secretFromExternal = definitionFromExternal.getDescription();
            channelFromExternal = definitionFromExternal.getUrl();

            idFromLegacy = definitionFromExternal.getIcon();
            secretFromLegacy = definitionFromExternal.getLabel();
            channelFromLegacy = definitionFromExternal.getTarget();
        }

        // isExternal selects the name, description and url fields with the default constants;
        // otherwise the icon, label and target fields with the fallback constants are used.
        if (builder.isExternal()) {
            if (TextUtils.isEmpty(idFromExternal)) {
                String idFromBuilder = builder.getAppId();
                appId = TextUtils.isEmpty(idFromBuilder) ? defaultAppId : idFromBuilder;
            } else {
                appId = idFromExternal;
            }

            if (TextUtils.isEmpty(secretFromExternal)) {
                String secretFromBuilder = builder.getAppSecret();
                appSecret = TextUtils.isEmpty(secretFromBuilder) ? defaultAppSecret : secretFromBuilder;
            } else {
                appSecret = secretFromExternal;
            }

            if (TextUtils.isEmpty(channelFromExternal)) {
                String channelFromBuilder = builder.getChannel();
                channel = TextUtils.isEmpty(channelFromBuilder) ? defaultChannel : channelFromBuilder;
            } else {
                channel = channelFromExternal;
            }
        } else {
            if (TextUtils.isEmpty(idFromLegacy)) {
                String idFromBuilder = builder.getAppId();
                appId = TextUtils.isEmpty(idFromBuilder) ? fallbackAppId : idFromBuilder;
            } else {
                appId = idFromLegacy;
            }

            if (TextUtils.isEmpty(secretFromLegacy)) {
                String secretFromBuilder = builder.getAppSecret();
                appSecret = TextUtils.isEmpty(secretFromBuilder) ? fallbackAppSecret : secretFromBuilder;
            } else {
                appSecret = secretFromLegacy;
            }

            if (TextUtils.isEmpty(channelFromLegacy)) {
                String channelFromBuilder = builder.getChannel();
                channel = TextUtils.isEmpty(channelFromBuilder) ? fallbackChannel : channelFromBuilder;
            } else {
                channel = channelFromLegacy;
            }
        }
    }

    /**
     * Only the first call's options, together with the context from DeviceIds, build the instance;
     * later calls with other options get the cached values.
     */
    private static AppIdentity getInstance(AnalyticsOptions builder) {
        if (instance == null) {
            synchronized (AppIdentity.class) {
                if (instance == null) {
                    instance = new AppIdentity(DeviceIds.getContext(), builder);
                }
            }
        }
        return instance;
    }

    public static String getAppId(AnalyticsOptions builder) {
        return getInstance(builder).appId;
    }

    public static String getAppSecret(AnalyticsOptions builder)
    {
        return getInstance(builder).appSecret;
    }

    public static String getChannel(AnalyticsOptions builder) {
        return getInstance(builder).channel;
    }

    public static String getHostKey() {
        return hostKey;
    }

    public static String getHostSecret() {
        return hostSecret;
    }

    public static boolean isTargetInstalled(Context context) {
        // The first call decides the result: the package must exist and its signature hash must
        // equal the expected constant.
        if (checked) {
            try {
                checked = false;
                // Called only so that an absent package throws NameNotFoundException; the returned
                // info is discarded.
                context.getPackageManager().getPackageInfo(targetPackage, 0);
                if (expectedSignature.equals(PackageUtils.getSignatureHashOf(context, targetPackage))) {
                    verified = true;
                } else {
                    verified = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                verified = false;
            }
        }
        return verified;
    }
}
