/*
 * Response-parsing function for fetchStories that rejects a null reply and passes anything else to
 * StoryRepository.parseStories.
 */
package quanodor;

import com.ellevan.bean.Story;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StoryResponseParser extends Lambda implements Function1 {
    public static final StoryResponseParser INSTANCE = new StoryResponseParser();

    StoryResponseParser() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        return parse(obj);
    }

    public final PagedList<Story> parse(Object obj) {
        // checkParameterIsNotNull throws on a null response, so parseStories only ever receives
        // non-null input.
        Intrinsics.checkParameterIsNotNull(obj, StringDecryptor.decrypt("GR0="));
        return StoryRepository.access$parseStories(StoryRepository.INSTANCE, obj);
    }
}
