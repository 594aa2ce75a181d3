/*
 * Fills a DetailEvent from an ApiResult plus lists of strings and sends it through EventLogger7,
 * flattening each list into one itemList string with joinList.
 */
package quanodor;

import java.util.List;

public class ListEventBuilder {

    public static void logListError(DetailEvent event, List<String> items, ApiResult result) {
        event.statusCode = String.valueOf(result.getCode());
        event.itemList = joinList(items);
        event.message = result.getMessage();
        EventLogger7.logDetailFinish(event);
    }

    public static void logListResult(DetailEvent event, String message, List<String> primary, List<String> secondary, ApiResult result) {
        event.statusCode = String.valueOf(result.getCode());
        // The two lists are joined separately and then concatenated around a StringDecryptor
        // separator, so an empty primary list still leaves that separator at the front.
        event.itemList = joinList(primary) + StringDecryptor.decrypt("Xw==") + joinList(secondary);
        event.message = result.getMessage();
        event.label = message;
        event.success = result.getCode() == 200;
        EventLogger7.logDetailFailure(event);
    }

    private static String joinList(List<String> items) {
        // Null and empty lists both yield an empty string instead of failing.
        if (items == null || items.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i != 0) {
                // The separator goes only between items, so three items produce two separators and
                // none at either end.
                builder.append(StringDecryptor.decrypt("XA=="));
            }
            builder.append(items.get(i));
        }
        return builder.toString();
    }
}
