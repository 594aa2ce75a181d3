/*
 * Loads ad placement configs either from a local JSON file or through a network request, then
 * returns the parsed placements or throws. Both public loaders pass a decoded mode string to
 * fetchConfigs. It reads the local file only when DeviceInfo5 reports limited tracking and the
 * mode differs from a decoded constant; otherwise RequestExecutor sends a ReportRequest and
 * ConfigResponseParser decodes the reply. Local text comes from readConfigFile and readStream, and
 * an external file is preferred over a bundled asset. One lazily created instance is shared by all
 * callers.
 */
package quanodor;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

import defPackage.AdManager;

public class AssetConfigSource extends ConfigStore3 {
    private static AssetConfigSource instance;
    private static String primaryPath = "";
    private static String fallbackPath = "";
    protected static String defaultKey = "";

    /**
     * Creates the instance on the first call. The second check inside the lock stops two threads
     * that both passed the outer check from each building an instance.
     */
    public static AssetConfigSource getInstance() {
        if (instance == null) {
            synchronized (AssetConfigSource.class) {
                if (instance == null) {
                    instance = new AssetConfigSource();
                }
            }
        }
        return instance;
    }

    private AssetConfigSource() {
    }

    @Override
    public Map<String, AdPlacement> loadConfigs(Context ctx, String tag, String... keys) {
        String mode = StringDecryptor.decrypt("");
        return this.fetchConfigs(ctx, tag, mode, keys);
    }

    @Override
    public Map<String, AdPlacement> loadFallbackConfigs(Context ctx, String tag, String... keys) {
        String mode = StringDecryptor.decrypt("");
        return this.fetchConfigs(ctx, tag, mode, keys);
    }

    private Map<String, AdPlacement> fetchConfigs(Context ctx, String tag, String mode, String[] keys) {
        try {
            // Rejects this mode before any I/O when AdManager is active or debug mode is off.
            if (StringDecryptor.decrypt("").equals(mode) && (AdManager.isActive() || !ConfigHelper
                    .isDebugEnabled())) {
                String errMsg = StringDecryptor.decrypt("");
                throw new ServiceException(errMsg);
            }
            AdSpace space = null;
            FetchResult<AdSpace> result = null;

            // The local path reads JSON text chosen by mode and parses it with parseJson, not with
            // the binary parser used for network replies.
            if (DeviceInfo5.isLimitedTracking() && !StringDecryptor.decrypt("")
                    .equals(mode)) {

                List<String> list = VarargsUtils.varargs2List(keys);
                String assetConfig = this.readConfigFile(ctx, mode);
                result = ConfigResponseParser
                        .parseJson(list, assetConfig, StringDecryptor.decrypt(""));
                space = result.data;

            } else {
                // The network path passes false and null to RequestExecutor. ConfigResponseParser
                // keeps the requested keys so parseProto can pick out those placements from the
                // reply.
                ReportRequest request = new ReportRequest(ctx, tag, mode, keys);
                ConfigResponseParser hdl = new ConfigResponseParser(keys);
                RequestExecutor<AdSpace> loader = new RequestExecutor<AdSpace>(
                        ctx, request, hdl, false, null);
                result = loader.execute();
                space = result.data;
            }
            // Only status 0 goes on. Every other status throws a ServiceException, and the three
            // branches differ only in the message they decode.
            int status = result.status;
            switch (status) {
                case 0:
                    break;
                case -1:
                    String errMsg = StringDecryptor.decrypt("");
                    throw new ServiceException(errMsg);
                case -2:
                    errMsg = StringDecryptor.decrypt("");
                    throw new ServiceException(errMsg);
                default:
                    errMsg = StringDecryptor.decrypt("");
                    throw new ServiceException(errMsg);
            }
            // Status 0 with no parsed space, such as an empty body, still counts as a failure.
            if (space == null) {
                String errMsg = StringDecryptor.decrypt("");
                throw new ServiceException(errMsg);
            }

            // A space outside the flagged mode yields its placements. Otherwise the server's
            // values become the exception: maxRetries 3 and spaceId "x" give ServiceException("3",
            // "x").
            if (!space.isNotDefaultMode()) {
                return space.getPlacements();
            }

            String code = "" + space.getMaxRetries();
            String msg = space.getSpaceId();
            throw new ServiceException(code, msg);
        } catch (Throwable throwable) {
            // Everything thrown above, including the ServiceExceptions, leaves through sneakyThrow
            // unchanged. Callers therefore get the original type even though no checked exception
            // is declared.
            throw sneakyThrow(throwable);
        }
    }

    private String readConfigFile(Context ctx, String mode) {
        InputStream inputStream = null;
        // The mode picks which of the two static paths is read. The same mode test then decides
        // the type argument in fetchConfigs.
        String resPath = StringDecryptor.decrypt("").equals(mode) ? fallbackPath
                : primaryPath;
        try {
            // A file found by FileUtils5 takes precedence, and a missing one falls through to the
            // app's bundled assets under the same path.
            inputStream = new FileInputStream(FileUtils5.findExternalFile(ctx, resPath));
        } catch (FileNotFoundException e) {
        }
        if (inputStream == null) {
            try {
                inputStream = ctx.getAssets()
                        .open(resPath);
            } catch (IOException e) {
            }
        }
        // A read IOException leaves config null, and parseJson turns empty text into a result with
        // no data.
        String config = null;
        try {
            config = readStream(inputStream);
        } catch (IOException e) {
        }
        return config;
    }

    private static String readStream(InputStream inputStream)
            throws IOException {
        StringBuilder builder = new StringBuilder();
        // readLine drops line terminators, so a multi-line file is joined into one string before
        // JSON parsing.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        while (reader.ready()) {
            String line = null;
            line = reader.readLine();
            builder.append(line);
        }
        try {
            reader.close();
        } catch (IOException e) {
        }
        try {
            inputStream.close();
        } catch (IOException e) {
        }
        return builder.toString();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
