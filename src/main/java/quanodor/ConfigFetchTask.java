/*
 * Runnable that fetches a server configuration for one endpoint and stores the returned token,
 * timestamp, channel and ids. It then broadcasts the endpoint and schedules a sync. run first
 * prepares state by applying a pending referrer and starting an advertising-id lookup. It skips
 * the request after 30 successful fetches, or when DeviceIds.isLimited() is true and the run is
 * not forced, and hands the result code to handleResult. retryCount is static, so that cap is
 * shared by every instance in the process.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import defPackage.ConfigBroadcastReceiver;

import java.io.IOException;
import java.nio.ByteBuffer;

public class ConfigFetchTask implements Runnable {
    private final String endpoint;
    private final boolean forceRefresh;
    /**
     * Counts successful fetches in this process; handleResult increments it on each code-3 result.
     * Once it reaches 30, run stops sending requests.
     */
    private static int retryCount = 0;

    public ConfigFetchTask(String str, boolean bool) {
        endpoint = str;
        forceRefresh = bool;
    }

    @Override
    public void run() {
        ensureInitialized();
        // Code 1 means skipped, 2 means failed and 3 means succeeded. Only 3 causes any work in
        // handleResult.
        int resultCode = retryCount >= 30 || (!forceRefresh && DeviceIds.isLimited()) ? 1 : fetchConfig();
        handleResult(resultCode);
    }

    /**
     * 确保依赖都已初始化
     */
    private void ensureInitialized() {
        if ((forceRefresh) && (endpoint.equals(StringDecryptor.decrypt(""))
                || endpoint.equals(StringDecryptor.decrypt(""))
                || endpoint.equals(StringDecryptor.decrypt("")))) {
            // For forced runs on any of three matching endpoints, a stored number is read,
            // incremented and clamped before being stored. A result of 0 or less becomes 1, and
            // anything above 4 becomes 3; for example, stored 4 gives 5, which becomes 3.
            long count = AppCacheStore.getInt(StringDecryptor.decrypt(""), 0L) + 1;
            count = count > 0 ? (count > 4 ? 3 : count) : 1;
            AppCacheStore.putLong(StringDecryptor.decrypt(""), (int) count);
        }

        ReferrerParser.applyPendingReferrer();

        // If no advertising id is known yet, a lookup is started and the thread sleeps 300 ms so
        // the id can arrive before the request is built. An interruption during the sleep is
        // swallowed.
        if (TextUtils.isEmpty(IdServiceConnection.advertisingId)) {
            IdServiceConnection googleAd = new IdServiceConnection(DeviceIds.getContext());
            googleAd.loadIds();
            try {
                Thread.sleep(300);
            } catch (Exception ex) {
            }
        }
    }

    private int fetchConfig() {
        Context context = DeviceIds.getContext();
        RequestExecutor executor = new RequestExecutor(context, new DeviceInfoRequest(context, endpoint), new ConfigResponseParser(context));
        FetchResult result = executor.execute();

        // Success needs both code 0 and a decoded body. A null body, which the parser returns when
        // the root or config table is missing, yields code 2.
        if (result.code == 0 && result.data != null) {
            ConfigResponse response = (ConfigResponse) result.data;
            AppCacheStore.saveToken(response.token);
            // The server timestamp is stored only when it is positive and no expiry is recorded
            // yet (getExpiry() <= 0), so later responses do not move it.
            if (response.timestamp > 0) {
                long expire = AppCacheStore.getExpiry();
                if (expire <= 0) {
                    AppCacheStore.saveTimestamp(response.timestamp);
                }
            }
            ChannelUtils.saveChannel(context, response.channel, response.isChannelForced());
            ChannelUtils.saveIds(response.deviceId, response.sessionId, response.isDeviceIdForced());

            return 3;
        }

        return 2;
    }

    /**
     * On success, the static fetch counter grows. A forced run also stores a decremented value,
     * clamping anything above 4 to 3. The endpoint is then broadcast and a sync is dispatched
     * through SyncFacade.
     */
    private void handleResult(int retryResult) {
        if (3 == retryResult) {
            retryCount++;
            if (forceRefresh) {
                long count = AppCacheStore.getInt(StringDecryptor.decrypt(""), 0L) - 1;
                count = count > 4 ? 3 : count;
                AppCacheStore.putLong(StringDecryptor.decrypt(""), (int) count);
            }
            ConfigBroadcastReceiver.broadcast(DeviceIds.getContext(), endpoint);
            SyncFacade.scheduleSync();
        }
    }

    /**
     * readHeader skips one leading int of the reply, matching the int DeviceInfoRequest writes
     * before its body. decode then reads a ConfigRoot flatbuffer and maps its config table into a
     * ConfigResponse, or returns null when either the root or the table is missing.
     */
    private static class ConfigResponseParser extends ParsedResponseHandler {
        private ConfigResponseParser(Context context) {
            super(context);
        }

        @Override
        protected void readHeader(BufferSource bufferReader) throws IOException {
            bufferReader.readInt();
        }

        protected ConfigResponse decodeConfig(ByteBuffer buffer) {
            ConfigRoot root = ConfigRoot.getRoot(buffer);
            if (root == null) {
                return null;
            }
            RegistrationTable conf = root.getConfig();
            if (conf != null) {
                return new ConfigResponse(conf.getChannel(), conf.getDeviceId(), conf.getToken(), conf.getSessionId(), conf.getTimestamp(), conf.getFlags());
            }
            return null;
        }

        @Override
        protected Object decode(ByteBuffer buffer) {
            return decodeConfig(buffer);
        }
    }
}
