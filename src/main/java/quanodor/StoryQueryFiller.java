package quanodor;

import org.json.JSONObject;

final class StoryQueryFiller extends cea implements ccv {
    final int $pageSize;
    final long $userId;
    final long $postId;

    StoryQueryFiller(long j, int i, long j2) {
        super(1);
        this.$userId = j;
        this.$pageSize = i;
        this.$postId = j2;
    }

    @Override
    public Object invoke(Object obj) {
        putParams((JSONObject) obj);
        return bzv.a;
    }

    public final void putParams(JSONObject jSONObject) {
        try {
            cdz.b(jSONObject, StringDecryptor.decrypt(""));
            jSONObject.put(StringDecryptor.decrypt(""), this.$userId);
            jSONObject.put(StringDecryptor.decrypt(""), this.$pageSize);
            jSONObject.put(StringDecryptor.decrypt(""), this.$postId);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
