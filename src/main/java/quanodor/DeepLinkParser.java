/*
 * Reads paging numbers from a URI's query string into instance fields. It then decides, by exact
 * match of the URI path against decrypted routes, whether the link is handled here. parseUri is
 * the entry point and returns false for a null URI or empty path. The getters expose whatever
 * earlier parses left behind, because a field is only overwritten when its parameter is present.
 */
package quanodor;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class DeepLinkParser {

    private int pageSize;

    private int pageNumber;

    private int totalCount;

    private int retryCount;

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean parseUri(Context context, Uri uri, String source) {
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String pageNumberParam = uri.getQueryParameter(StringDecryptor.decrypt(""));
        String pageSizeParam = uri.getQueryParameter(StringDecryptor.decrypt(""));
        String totalCountParam = uri.getQueryParameter(StringDecryptor.decrypt(""));
        String retryParam = uri.getQueryParameter(StringDecryptor.decrypt(""));

        // Parsing stops at the first bad number, but fields already assigned keep their new
        // values; e.g. a page number of 3 with an unparsable size leaves pageNumber at 3 and
        // returns false.
        try {
            if (!TextUtils.isEmpty(pageNumberParam)) {
                pageNumber = Integer.parseInt(pageNumberParam);
            }
            if (!TextUtils.isEmpty(pageSizeParam)) {
                pageSize = Integer.parseInt(pageSizeParam);
            }
            if (!TextUtils.isEmpty(totalCountParam)) {
                totalCount = Integer.parseInt(totalCountParam);
            }
        } catch (NumberFormatException e) {
            return false;
        }

        TextUtils.isEmpty(retryParam);

        // For this route, a positive retryCount or totalCount forwards a rewritten copy of the URI
        // to MediaCache and reports false; only when both are zero or less does it report true.
        if (StringDecryptor.decrypt("").equals(path)) {
            if (retryCount > 0) {
                MediaCache.load(uri.toString().replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), context, source);
                return false;
            } else {
                if (totalCount > 0) {
                    MediaCache.load(uri.toString().replace(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")), context, source);
                    return false;
                }
                return true;
            }
        } else if (StringDecryptor.decrypt("").equals(path)) {
            return true;
        } else if (StringDecryptor.decrypt("").equals(path)) {
            return true;
        }
        // Any path matching none of the routes reports false.
        return false;
    }
}
