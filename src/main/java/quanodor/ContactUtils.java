/*
 * Loads phone contacts, groups them under one-character initials from ContactInitials, and orders
 * the groups for a sectioned list. loadContacts builds the map, sortedKeys orders its keys, and
 * flattenContacts concatenates the groups in that order. Small view helpers and an SMS-composer
 * launcher sit alongside.
 */
package quanodor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ContactUtils {
    /**
     * A null view is ignored; the drawable is a filled rectangle with the given corner radius in
     * pixels.
     */
    public static void setRoundedBackground(View view, int color, float cornerRadius) {
        if (view == null) return;

        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(cornerRadius);
        shape.setShape(GradientDrawable.RECTANGLE);
        view.setBackgroundDrawable(shape);
    }

    /**
     * Uses the system display metrics, so no Context is needed; for example, 8 dp on a density-2.0
     * display gives 16 px.
     */
    public static float dpToPx(float dp) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    public static List<String> sortedKeys(Map<String, List<ContactItem>> map) {
        List<String> keys = new ArrayList<String>();
        if (map == null || map.isEmpty()) {
            return keys;
        }
        for (String key : map.keySet()) {
            keys.add(key);
        }
        // Keys matching the pattern sort after the others, with lhs checked first. All other keys
        // are compared by the default-locale Collator.
        Collections.sort(keys, new Comparator<String>() {
            private final Collator collator = Collator.getInstance();
            @Override
            public int compare(String lhs, String rhs) {
                return compareStrings(lhs, rhs);
            }
            public int compareStrings(String lhs, String rhs) {
                if (Pattern.matches(StringDecryptor.decrypt(""), lhs)) {
                    return 1;
                }
                if (Pattern.matches(StringDecryptor.decrypt(""), rhs)) {
                    return -1;
                }
                return collator.compare(lhs, rhs);
            }
        });
        return keys;
    }

    /**
     * Every key must be present in the map, since each mapped list is added whole, header item
     * included. An empty or null map gives an empty list regardless of the keys.
     */
    public static List<ContactItem> flattenContacts(List<String> keys, Map<String,
            List<ContactItem>> map) {
        List<ContactItem> list = new ArrayList<ContactItem>();
        if (map == null || map.isEmpty()) {
            return list;
        }
        for (String key : keys) {
            list.addAll(map.get(key));
        }
        return list;
    }

    /**
     * Query or cursor failures are logged, and any rows read before the failure are still grouped.
     */
    public static Map<String, List<ContactItem>> loadContacts(Context context) {
        List<ContactItem> items = new ArrayList<>();
        Map<String, List<ContactItem>> groupedContacts = new HashMap<>();
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("")},
                          null, null, StringDecryptor.decrypt(""));
            if (cursor != null && cursor.getCount() > 0) {
                String lastNumber = null;
                // Only consecutive rows with the same normalized number are dropped, so duplicate
                // removal depends on the query's sort order. Rows with no raw number are kept with
                // number left unset, while numbers that normalize to empty are skipped.
                while (cursor.moveToNext()) {
                    ContactItem item = new ContactItem();
                    item.name = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    item.id = cursor.getLong(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    String number = cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt("")));
                    if (!TextUtils.isEmpty(number)) {
                        number = normalizePhone(number);
                        item.number = number;
                        if (TextUtils.isEmpty(number) || TextUtils.equals(lastNumber, number)) {
                            continue;
                        }
                        lastNumber = number;
                    }
                    items.add(item);
                }
            }
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable e) {
                    Log.e(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt(""), e);
                }
            }
        } catch (Exception e) {
            Log.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), e);
        }
        // Each new group starts with a header item of viewType 1 whose name and sortKey are the
        // initial. For example, two contacts with initial A produce the list [header A, first,
        // second] under key "A".
        for (ContactItem item : items) {
            String initial = String.valueOf(ContactInitials.getInitial(context, item.name));
            item.sortKey = initial;
            List<ContactItem> list = groupedContacts.get(initial);
            if (list == null) {
                list = new ArrayList<ContactItem>();
                ContactItem listEntry = new ContactItem();
                listEntry.name = initial;
                listEntry.sortKey = initial;
                listEntry.viewType = 1;
                list.add(listEntry);
                groupedContacts.put(initial, list);
            }
            list.add(item);
        }
        return groupedContacts;
    }

    /**
     * Turns plain spaces into no-break spaces, then removes the listed substrings; null is
     * returned unchanged.
     */
    private static String normalizePhone(String number) {
        if (number != null) {
            return number.replace(' ', '\u00a0')
                    .replace(StringDecryptor.decrypt(""), "")
                    .replace(" ", "")
                    .replace(StringDecryptor.decrypt(""), "");
        }
        return number;
    }

    /**
     * The separator depends on a manufacturer check. The numbers are joined with it and appended
     * to the URI prefix, and the body is put under two extra keys.
     */
    public static void sendSms(final Context context, String body, final List<String> phoneNumberList) {
        final String SEPARATOR = StringDecryptor.decrypt(
                StringDecryptor.decrypt("").equalsIgnoreCase(Build.MANUFACTURER) ? "" : "");
        String phoneNumbers;
        if (phoneNumberList != null && !phoneNumberList.isEmpty()) {
            phoneNumbers = TextUtils.join(SEPARATOR, phoneNumberList);
        } else {
            phoneNumbers = "";
        }
        Log.e(StringDecryptor.decrypt(""),
                SEPARATOR + StringDecryptor.decrypt("") + phoneNumbers);
        Uri uri = Uri.parse(StringDecryptor.decrypt("") + phoneNumbers);
        final Intent intent = new Intent();
        intent.setData(uri);
        intent.putExtra(StringDecryptor.decrypt(""),
                        body);
        intent.putExtra(StringDecryptor.decrypt(""), body);
        intent.setAction(StringDecryptor.decrypt(""));
        // From API 19 the intent is pinned to the default SMS app when one is set.
        if (Build.VERSION.SDK_INT >= 19) {
            String defaultApplication = Telephony.Sms.getDefaultSmsPackage(context);
            if (defaultApplication != null) {
                intent.setPackage(defaultApplication);
            }
        }
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, needed when starting an activity from a
        // non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // A missing handler or other launch failure is logged and swallowed, so callers get no
        // signal.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""), e);
        }
    }
}
