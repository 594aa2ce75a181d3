/*
 * Fills the JSON body of a feed page request from a cursor. It acts as a Kotlin one-argument
 * function whose invoke writes the fields and returns Unit.
 */
package quanodor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FeedRequestBuilder extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    private final long cursor;

    FeedRequestBuilder(long cursor) {
        // Arity 1 for Kotlin's Lambda base.
        super(1);
        this.cursor = cursor;
    }

    @Override
    public Unit invoke(JSONObject param) {
        fill(param);
        return Unit.INSTANCE;
    }

    public final void fill(JSONObject param) {
        try {
            // First-page flag: 1 when cursor is 0, 0 otherwise.
            param.put(StringDecryptor.decrypt(""), cursor != 0L ? 0 : 1);
            param.put(StringDecryptor.decrypt(""), cursor);
            param.put(StringDecryptor.decrypt(""), ConfigReader.getFirstInterval());
            // Later pages send FeedLoader's stored cursor rather than this argument, so cursor 5
            // sends the last parsed cursor and cursor 0 sends 0.
            param.put(StringDecryptor.decrypt(""), cursor != 0L ? FeedLoader.getCursor(FeedLoader.INSTANCE) : 0L);
            param.put(StringDecryptor.decrypt(""), new JSONArray(StringDecryptor.decrypt(ConfigManager5.isEnabled() ? "" : "")));
        } catch (JSONException e) {
            // The JSONException reaches the request caller unchanged and undeclared.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
