package quanodor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class FeedResponseParser extends Lambda<PagedResponse<FeedRecommendBean>>
        implements Function1<Object, PagedResponse<FeedRecommendBean>> {
    public static final FeedResponseParser INSTANCE = new FeedResponseParser();

    FeedResponseParser() {
        super(1);
    }

    @Override
    public PagedResponse<FeedRecommendBean> invoke(Object response) {
        return FeedLoader.parseResponse(FeedLoader.INSTANCE, response);
    }
}
