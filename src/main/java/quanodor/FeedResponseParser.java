/*
 * Stateless one-argument function handed to ApiRequest. It forwards the raw reply to FeedLoader's
 * parsing and returns the resulting page.
 */
package quanodor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FeedResponseParser extends Lambda<PageResult<ListItem>>
        implements Function1<Object, PageResult<ListItem>> {
    public static final FeedResponseParser INSTANCE = new FeedResponseParser();

    FeedResponseParser() {
        super(1);
    }

    @Override
    public PageResult<ListItem> invoke(Object response) {
        return FeedLoader.parseResponse(FeedLoader.INSTANCE, response);
    }
}
