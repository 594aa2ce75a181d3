/*
 * Singleton entry points that build request parameters and a ResponseParser for a content type and
 * page. Each then hands the request, params, parser and a result adapter to the shared
 * TaskDispatcher. Category trees go through ShareRequest with SharePageCallback, download records
 * through ConfigRequest with BannerCallback, and material items through NativeAdRequest with
 * FeedRequestCallback. Pages passed in are zero-based and are sent as page + 1, and page 0 is the
 * one flagged as cached.
 */
package quanodor;

import android.content.Context;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ItemLoader2 {
    public static final ItemLoader2 INSTANCE = new ItemLoader2();

    private ItemLoader2() {
    }

    /**
     * Builds ShareParams with no appId and the given type and index, parsed by NodeListParser.
     * useCache becomes the params' enabled flag, which ShareRequest passes to its loader through
     * setUseCache.
     */
    public final void loadFirstPage(Context context, int type, int index, boolean useCache, ResultCallback3<List<CategoryTree>> callback) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        ShareRequest.ShareParams params = new ShareRequest.ShareParams(null, type, index);
        params.setEnabled(useCache);
        execute(context, params, (ResponseParser) new NodeListParser(context), callback);
    }

    public final void loadByType(Context context, int type, ResultCallback3<List<CategoryTree>> callback) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        ShareRequest.ShareParams params;
        ResponseParser source = null;
        // Each listed type picks a parameter set and a parser. Types 6, 4 and 0 send appId 0 with
        // a filtered node source, while types 5 and 2 send fixed type and page pairs with
        // NodeListParser. For example, type 5 sends ShareParams(null, 900000, 9007).
        switch (type) {
            case 6:
                params = new ShareRequest.ShareParams(0, null, null);
                source = (ResponseParser) new FilteredNodeSource1100(context);
                break;
            case 5:
                params = new ShareRequest.ShareParams(null, 900000, 9007);
                source = (ResponseParser) new NodeListParser(context);
                break;
            case 4:
                params = new ShareRequest.ShareParams(0, null, null);
                source = (ResponseParser) new FilteredNodeSource900(context, type);
                break;
            case 2:
                params = new ShareRequest.ShareParams(null, 800000, 8020);
                source = (ResponseParser) new NodeListParser(context);
                break;
            case 0:
                params = new ShareRequest.ShareParams(0, null, null);
                source = (ResponseParser) new FilteredNodeSource800(context);
                break;
            default:
                params = new ShareRequest.ShareParams(0, null, null);
                break;
        }

        if (source == null)
            Intrinsics.throwNpe();
        execute(context, params, source, callback);
    }

    /**
     * A new ShareRequest is created for each call, so no request state is shared between loads.
     */
    private final void execute(Context context, ShareRequest.ShareParams params, ResponseParser dataSource, ResultCallback3<List<CategoryTree>> callback) {
        ShareRequest request = new ShareRequest(context);
        BaseRequest<ShareRequest.ShareParams, ShareRequest.ShareResult> shareRequest = request;
        TaskDispatcher.Companion.getInstance()
                .execute(shareRequest, params, dataSource, new SharePageCallback(callback));
    }

    /**
     * pos selects the first ConfigRequest value: 6 gives 1100000, 4 gives 900000 and 0 gives
     * 800000. The page is sent one-based, so page 0 goes out as 1, together with count and a
     * trailing -1.
     */
    public final void loadVideos(Context context, int pos, int adType, int count, int page, ResultCallback3<List<DownloadRecord>> callback) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        ConfigRequest.RequestParams params = null;
        switch (pos) {
            case 6:
                params = new ConfigRequest.RequestParams(1100000, adType, page + 1, count, -1);
                break;
            case 4:
                params = new ConfigRequest.RequestParams(900000, adType, page + 1, count, -1);
                break;
            case 0:
                params = new ConfigRequest.RequestParams(800000, adType, page + 1, count, -1);
                break;
        }
        ConfigRequest request = new ConfigRequest(context);
        // Only the first page is marked cached, and only when pos matched one of the cases above.
        if (page == 0) {
            if (params != null) {
                params.setCached(true);
            }
        }
        GroupListParser source = new GroupListParser(context, adType);
        TaskDispatcher.Companion.getInstance().execute(request, params, source, new BannerCallback(callback));
    }

    /**
     * Follows the same pattern as loadVideos for material items, so page 2 from the caller is sent
     * as 3. storeCache sets the params' enabled flag, while useCache is given to
     * MaterialListParser.
     */
    public final void loadMedia(Context context, int type, int mediaType, int index, int page, int delay, boolean useCache, boolean storeCache, ResultCallback3<List<MaterialItem2>> callback) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        NativeAdRequest.RequestParams params = new NativeAdRequest.RequestParams(type, mediaType, index, page + 1, delay);
        params.setEnabled(storeCache);
        if (page == 0) {
            params.setCached(true);
        }
        NativeAdRequest request = new NativeAdRequest(context);
        MaterialListParser parser = new MaterialListParser(context, useCache);
        TaskDispatcher.Companion.getInstance()
                .execute(request, params, parser, new FeedRequestCallback(callback));
    }

    /**
     * Maps type 5 and type 2 onto loadMedia with fixed type and media values; type 5 turns
     * useCache off and type 2 turns it on. Any other type returns without calling the callback.
     */
    public final void loadIfType(Context context, int index, int page, int delay, int type, ResultCallback3<List<MaterialItem2>> callback) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        if (type == 5) {
            loadMedia(context, 900000, 9007, index, page, delay, false, true, callback);
        } else if (type == 2) {
            loadMedia(context, 800000, 8020, index, page, delay, true, true, callback);
        }
    }
}
