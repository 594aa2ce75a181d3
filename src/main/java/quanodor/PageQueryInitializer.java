/*
 * Writes paging parameters into a request JSONObject for SquareRequester.requestPage. Keyword,
 * cursor and page size always go in, and the type decides which id bound is added. invoke casts
 * its argument, fills it and returns Unit, and JSON errors pass out unchecked through sneakyThrow.
 */
package quanodor;

import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PageQueryInitializer extends Lambda implements Function1 {
    final String keyword;
    final long cursor;
    final int pageSize;
    final long lastId;
    final int type;
    final long minId;
    final long maxId;

    @Override
    public Object invoke(Object o) {
        fillPaging((JSONObject) o);
        return Unit.INSTANCE;
    }

    public final void fillPaging(JSONObject json) {
        try {
            Intrinsics.checkParameterIsNotNull(json, StringDecryptor.decrypt(""));
            json.put(StringDecryptor.decrypt(""), keyword);
            json.put(StringDecryptor.decrypt(""), cursor);
            json.put(StringDecryptor.decrypt(""), pageSize);
            // lastId is sent only when it is positive and the type is 1 or 2: type 1 with lastId 0
            // sends none, while type 2 with lastId 42 sends 42.
            if (lastId > 0 && (type == 1 || type == 2)) {
                json.put(StringDecryptor.decrypt(""), lastId);
            }
            // -1 marks an unset bound, the value requestPage's default mask supplies. For type 3,
            // minId wins and maxId is sent only when minId is unset, never both: with minId 5 and
            // maxId 9, only 5 goes out. Other types send neither.
            if (type == 3 && minId != -1) {
                json.put(StringDecryptor.decrypt(""), minId);
            } else if (type == 3 && maxId != -1) {
                json.put(StringDecryptor.decrypt(""), maxId);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    PageQueryInitializer(final String keyword, final long cursor, final int pageSize, final long lastId, final int type, final long minId, final long maxId) {
        super(1);
        this.keyword = keyword;
        this.cursor = cursor;
        this.pageSize = pageSize;
        this.lastId = lastId;
        this.type = type;
        this.minId = minId;
        this.maxId = maxId;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
