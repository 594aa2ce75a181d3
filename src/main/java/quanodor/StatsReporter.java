/*
 * Builds the report bundles that most callers send and passes single events on to StatsReporter2.
 * Each method fills one Bundle with string values under fixed keys and hands it to reportBundle
 * with one of two event ids. The multi-field forms differ only in how many values they take;
 * missing places are filled with empty strings before the shared form builds the bundle.
 */
package quanodor;

import android.os.Bundle;

/** The report entries of EventLogger under the name most callers use, with the few that only they call. */
public class StatsReporter extends EventLogger {

    public static void reportEvent(int eventId, Bundle bundle, boolean skipOptIn) {
        // The event id, bundle and opt-in switch pass through unchanged.
        StatsReporter2.reportEvent(eventId, bundle, skipOptIn);
    }

    public static void reportLoadResult(String action, String page, String result, String code, String container) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("page", page);
        bundle.putString("result", result);
        bundle.putString("code", code);
        bundle.putString("container", container);
        // Shares its event id with report below, so both land in the same event and are told apart
        // only by their keys.
        reportBundle(67262581, bundle);
    }

    public static void report(String action, String name, String from, String text) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("name", name);
        bundle.putString("from", from);
        bundle.putString("text", text);
        reportBundle(67262581, bundle);
    }

    // the callers that pass one field more than EventLogger's forms take
    public static void reportNineFields(String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9) {
        // An empty string is put in front of the nine values, so a1 ends up as the second field.
        reportElevenFields("", a1, a2, a3, a4, a5, a6, a7, a8, a9);
    }

    public static void reportEightFields(String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8) {
        // An empty string is appended as the ninth value, so these callers reach the nine-value
        // form.
        reportEightFields(a1, a2, a3, a4, a5, a6, a7, a8, "");
    }

    public static void reportElevenFields(String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, String a10, String a11) {
        Bundle bundle = new Bundle();
        String[] values = {a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11};
        // Key numbers start at one: values[0] goes under "field1" and a11 under "field11". A null
        // argument is put as a null value, not left out.
        for (int i = 0; i < values.length; i++) {
            bundle.putString("field" + (i + 1), values[i]);
        }
        reportBundle(84037237, bundle);
    }
}
