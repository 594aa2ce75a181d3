/*
 * When invoked with a JSONObject, writes a user id, a page size and a post id into it as request
 * parameters for StoryRepository.fetchStories to pass to ApiRequest.
 */
package quanodor;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class StoryQueryFiller extends Lambda implements Function1 {
    final int $pageSize;
    final long $userId;
    final long $postId;

    /**
     * Argument order is user id, page size, post id; fetchStories passes its first long, its int
     * and its second long in that order.
     */
    StoryQueryFiller(long j, int i, long j2) {
        super(1);
        this.$userId = j;
        this.$pageSize = i;
        this.$postId = j2;
    }

    @Override
    public Object invoke(Object obj) {
        putParams((JSONObject) obj);
        return Unit.INSTANCE;
    }

    public final void putParams(JSONObject jSONObject) {
        try {
            Intrinsics.checkParameterIsNotNull(jSONObject, StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), this.$userId);
            jSONObject.put(StringDecryptor.decrypt(""), this.$pageSize);
            jSONObject.put(StringDecryptor.decrypt(""), this.$postId);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Throws the given throwable unchanged; the generic cast lets checked exceptions such as
     * JSONException leave methods that do not declare them.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
