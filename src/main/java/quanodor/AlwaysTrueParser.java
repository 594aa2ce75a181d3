/*
 * Response parser with a shared instance that ignores the response data completely and yields
 * Boolean true for any input, including null.
 */
package quanodor;

final class AlwaysTrueParser<T> implements NetRequests.ResponseParser<Boolean> {
    public static final AlwaysTrueParser INSTANCE = new AlwaysTrueParser();

    public final boolean parseAlways(Object data) {
        return true;
    }

    @Override
    public Boolean parse(Object obj) {
        return Boolean.valueOf(parseAlways(obj));
    }
}
