/*
 * Request for category data that turns ShareParams into a status body and derives a cache key from
 * the endpoint and params. A CachedDataLoader then fetches the endpoint. fetch configures the
 * loader in order: response parser, report name, hashed cache key and use-cache flag. It then
 * calls fetchData with the endpoint, the body and this request's callback, so each setting is
 * applied before the fetch starts. Null params skip the whole fetch.
 */
package quanodor;

import android.content.Context;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class ShareRequest extends BaseRequest<ShareRequest.ShareParams, ShareRequest.ShareResult> {
    private final String tag;

    private final Context context;

    private CachedDataLoader logger;

    private boolean debug;

    @Override
    public void run(ShareParams params) {
        fetch(params);
    }


    /**
     * Query values for one request. Null appId, type or page values are passed to the body builder
     * and appear as "null" in the cache name. enabled starts true and becomes the loader's
     * use-cache flag.
     */
    public static final class ShareParams implements RequestParams {
        private Integer appId;

        private Integer type;

        private Integer page;

        private boolean enabled = true;


        public ShareParams(Integer appId, Integer type, Integer page) {
            this.appId = appId;
            this.type = type;
            this.page = page;
        }

        public final Integer getAppId() {
            return appId;
        }

        public final Integer getType() {
            return type;
        }

        public final Integer getPage() {
            return page;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final boolean isEnabled() {
            return enabled;
        }

    }

    /**
     * Result filled through setters with a nullable code, the item list and a hasMore flag.
     */
    public static final class ShareResult implements RequestResult {
        private Integer code;

        private List<?> items;

        private boolean hasMore;


        public final void setCode(Integer code) {
            this.code = code;
        }

        public final List<?> getItems() {
            return items;
        }

        public final void setItems(List<?> items) {
            this.items = items;
        }

        public final void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public final boolean hasMore() {
            return hasMore;
        }

    }


    public ShareRequest(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.context = context;
        this.tag = StringDecryptor.decrypt("");
        // Each ShareRequest builds its own loader with its own context, so loaders are not shared
        // between requests.
        this.logger = new CachedDataLoader(this.context);
    }


    public void fetch(ShareParams params) {
        if (params != null) {
            String jsonBody = null;
            try {
                // A JSONException leaves jsonBody null, and the fetch still goes ahead with that
                // null body.
                jsonBody = JsonRequestBuilder.INSTANCE.buildStatusParams(params.getAppId(), params.getType(), params.getPage());
            } catch (JSONException e) {
            }

            ConfigStore4 config = ConfigStore4.getInstance(this.context);
            Intrinsics.checkExpressionValueIsNotNull(config, StringDecryptor.decrypt(""));
            String endpoint = config.getEndpoint();
            CachedDataLoader loader = this.logger;
            if (loader != null) {
                // The loader receives the data source set on this request, so the caller's parser
                // decides how replies become items.
                loader.setResponseParser(this.getDataSource());
            }

            // Joins the endpoint, appId, type and page as text, plus a suffix from
            // StringDecryptor. For example, appId 0 with null type and page gives endpoint +
            // "0nullnull" + suffix.
            String cacheName = endpoint + params.getAppId() + params.getType() + params.getPage() + StringDecryptor.decrypt("") + "";

            if (this.debug) {
                Log.d(this.tag, StringDecryptor.decrypt("") + cacheName);
            }

            loader = this.logger;
            if (loader != null) {
                loader.setReportName(cacheName);
            }

            loader = this.logger;
            if (loader != null) {
                Charset charset = Charsets.UTF_8;
                if (cacheName == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }

                // The cache key is the hex hash of the cache name's UTF-8 bytes, so the same
                // endpoint and params always map to the same key.
                byte[] cacheKey = cacheName.getBytes(charset);
                Intrinsics.checkExpressionValueIsNotNull(cacheKey, StringDecryptor.decrypt(""));
                String cacheKeyMd5 = HashCalculator.of(cacheKey).hex();
                Intrinsics.checkExpressionValueIsNotNull(cacheKeyMd5, StringDecryptor.decrypt(""));
                loader.setCacheKey(cacheKeyMd5);
            }

            loader = this.logger;
            if (loader != null) {
                // isEnabled is the flag ItemLoader2 sets from useCache; it is true by default.
                loader.setUseCache(params.isEnabled());
            }

            CachedDataLoader cachedLoader = this.logger;
            if (cachedLoader != null) {
                String url = endpoint;
                // getCallback throws if no callback has been set, so setCallback must be called
                // before execute reaches this point.
                cachedLoader.fetchData(url, jsonBody, this.getCallback());
            }

        }

    }
}
