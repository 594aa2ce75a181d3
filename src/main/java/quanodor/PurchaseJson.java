/*
 * Turns purchase records and item lists into JSON strings and back, with every method on the
 * nested Companion, which the static companion field holds. A purchase is one flat object of five
 * values; parsePurchaseJson reads it into a PurchaseInfo, and getStateFromJson and
 * getTokenFromJson take single fields through it. An item list is written as an array turned to
 * text inside an outer object, so parseItemsJson has to parse twice. saveAndSortItems passes items
 * to a new PurchaseCache3, and formatDuration renders milliseconds as text.
 */
package quanodor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PurchaseJson {
    /**
     * Key constants set when the class loads; the Companion's methods do not read these fields and
     * make their own decrypt calls.
     */
    public static final String KEY_SKU;
    public static final String KEY_TOKEN;
    public static final String KEY_TIME;
    public static final String KEY_STATE;
    public static final String KEY_FLAGS;
    public static final String KEY_ITEMS;
    public static final String KEY_ITEM_PRICE;
    public static final String KEY_ITEM_TITLE;
    public static final String KEY_ITEM_DESC;
    public static final String KEY_ITEM_CURRENCY;
    public static final Companion companion = new Companion((Object) null);

    static {
        KEY_SKU = StringDecryptor.decrypt("");
        KEY_TOKEN = StringDecryptor.decrypt("");
        KEY_TIME = StringDecryptor.decrypt("");
        KEY_STATE = StringDecryptor.decrypt("");
        KEY_FLAGS = StringDecryptor.decrypt("");
        KEY_ITEMS = StringDecryptor.decrypt("");
        KEY_ITEM_PRICE = StringDecryptor.decrypt("");
        KEY_ITEM_TITLE = StringDecryptor.decrypt("");
        KEY_ITEM_DESC = StringDecryptor.decrypt("");
        KEY_ITEM_CURRENCY = StringDecryptor.decrypt("");
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The argument is ignored; this only calls the private constructor.
         */
        public Companion(Object marker) {
            this();
        }

        /**
         * Both strings must be non-null; the numbers are stored as JSON numbers, which
         * parsePurchaseJson reads back with getLong and getInt.
         */
        public final String toJson(String sku, String token, long time, int state, int flags)  throws JSONException{
            Intrinsics.checkParameterIsNotNull(sku, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(token, StringDecryptor.decrypt(""));
            JSONObject json = new JSONObject();
            json.put(StringDecryptor.decrypt(""), sku);
            json.put(StringDecryptor.decrypt(""), token);
            json.put(StringDecryptor.decrypt(""), time);
            json.put(StringDecryptor.decrypt(""), state);
            json.put(StringDecryptor.decrypt(""), flags);
            String result = json.toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) result, StringDecryptor.decrypt(""));
            return result;
        }

        /**
         * A null list gives the empty string, which parseItemsJson reads as an empty list; an
         * empty list that is not null still gives an outer object holding an empty array.
         */
        public final String itemsToJson(List<ItemListEntry> items) throws JSONException{
            if (items == null) {
                return "";
            } else {
                JSONObject json = new JSONObject();
                JSONArray array = new JSONArray();
                Iterator iterator = items.iterator();

                while (iterator.hasNext()) {
                    ItemListEntry entry = (ItemListEntry) iterator.next();
                    String id = entry.getId();
                    float price = entry.getPrice();
                    JSONObject itemJson = new JSONObject();
                    itemJson.put(StringDecryptor.decrypt(""), id);
                    // The price is written as text, so 1.5f becomes "1.5", and parseItemsJson
                    // reads it back with Float.parseFloat.
                    itemJson.put(StringDecryptor.decrypt(""), String.valueOf(price));
                    array.put(itemJson);
                }

                String arrayString = array.toString();
                Intrinsics.checkExpressionValueIsNotNull((Object) arrayString, StringDecryptor.decrypt(""));
                // The array goes in as text, not as a nested array, so a reader must fetch a
                // string and parse it again.
                json.put(StringDecryptor.decrypt(""), arrayString);
                String result = json.toString();
                Intrinsics.checkExpressionValueIsNotNull((Object) result, StringDecryptor.decrypt(""));
                return result;
            }
        }

        public final int getStateFromJson(String json) {
            PurchaseInfo info = this.parsePurchaseJson(json);
            // Gives -1 when the JSON cannot be read into a full record, so -1 also means missing
            // or malformed input.
            return info != null ? info.getState() : -1;
        }

        public final String getTokenFromJson(String json) {
            PurchaseInfo info = this.parsePurchaseJson(json);
            // Returns the sku of the parsed record, or null when parsing fails.
            return info != null ? info.getSku() : null;
        }

        /**
         * True when the lowercased sku equals either of two fixed strings or the lowercased json
         * ends with a fixed suffix; a null or empty argument only makes its own test false.
         */
        public final boolean isPresentValue(String sku, String json) {
            boolean skuMatches = false;
            if (!TextUtils.isEmpty((CharSequence) sku)) {
                if (sku == null) {
                    Intrinsics.throwNpe();
                }

                if (sku == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }

                // toLowerCase without a locale uses the device's default locale and its case
                // rules.
                String lowerSku = sku.toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull((Object) lowerSku, StringDecryptor.decrypt(""));
                CharSequence skuSequence = (CharSequence) lowerSku;
                String lowerExpected = StringDecryptor.decrypt("").toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull((Object) lowerExpected, StringDecryptor.decrypt(""));
                CharSequence expectedSequence = (CharSequence) lowerExpected;
                skuMatches = TextUtils.equals(skuSequence, expectedSequence);
                if (!skuMatches) {
                    lowerSku = sku.toLowerCase();
                    Intrinsics.checkExpressionValueIsNotNull((Object) lowerSku, StringDecryptor.decrypt(""));
                    skuSequence = (CharSequence) lowerSku;
                    lowerExpected = StringDecryptor.decrypt("").toLowerCase();
                    Intrinsics.checkExpressionValueIsNotNull((Object) lowerExpected, StringDecryptor.decrypt(""));
                    expectedSequence = (CharSequence) lowerExpected;
                    skuMatches = TextUtils.equals(skuSequence, expectedSequence);
                }
            }

            boolean jsonMatches = false;
            if (!TextUtils.isEmpty((CharSequence) json)) {
                if (json == null) {
                    Intrinsics.throwNpe();
                }

                if (json == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }

                String lowerJson = json.toLowerCase();
                Intrinsics.checkExpressionValueIsNotNull((Object) lowerJson, StringDecryptor.decrypt(""));
                // The false argument leaves ignoreCase off, and the input is already lowercased.
                jsonMatches = StringsKt.endsWith(lowerJson, StringDecryptor.decrypt(""), false);
            }

            return skuMatches || jsonMatches;
        }

        /**
         * Any failure, such as null or invalid JSON, a missing key or a wrongly typed value, is
         * caught and gives null, so every record returned has all five fields.
         */
        public final PurchaseInfo parsePurchaseJson(String json) {
            try {
                JSONObject object = new JSONObject(json);
                String sku = object.getString(StringDecryptor.decrypt(""));
                Intrinsics.checkExpressionValueIsNotNull((Object) sku, StringDecryptor.decrypt(""));
                String token = object.getString(StringDecryptor.decrypt(""));
                Intrinsics.checkExpressionValueIsNotNull((Object) token, StringDecryptor.decrypt(""));
                long time = object.getLong(StringDecryptor.decrypt(""));
                int state = object.getInt(StringDecryptor.decrypt(""));
                int flags = object.getInt(StringDecryptor.decrypt(""));
                return new PurchaseInfo(sku, token, time, state, flags);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * A null or empty string gives an empty ItemList2; malformed JSON throws JSONException, an
         * element that is not an object throws ClassCastException, and a non-numeric price throws
         * NumberFormatException.
         */
        public final ItemList2 parseItemsJson(String json) throws JSONException{
            if (TextUtils.isEmpty((CharSequence) json)) {
                return new ItemList2((List) (new ArrayList()));
            } else {
                JSONObject object = new JSONObject(json);
                // Undoes itemsToJson: the named field holds the array's text, so that text is
                // parsed a second time into a JSONArray.
                JSONArray jsonArray = new JSONArray(object.getString(StringDecryptor.decrypt("")));
                ArrayList items = new ArrayList();
                int length = jsonArray.length();

                for (int i = 0; i < length; ++i) {
                    Object price = jsonArray.get(i);
                    if (price == null) {
                        throw new TypeCastException(StringDecryptor.decrypt(""));
                    }

                    JSONObject itemJson = (JSONObject) price;
                    String id = itemJson.getString(StringDecryptor.decrypt(""));
                    price = itemJson.getString(StringDecryptor.decrypt(""));
                    Intrinsics.checkExpressionValueIsNotNull(price, StringDecryptor.decrypt(""));
                    float priceNum = Float.parseFloat((String) price);
                    items.add(new ItemListEntry(id, priceNum));
                }

                return new ItemList2(items);
            }
        }

        /**
         * Each call makes a new PurchaseCache3, and so a new ItemStore, and saveItems may cut the
         * passed list down to the number of stored keys.
         */
        public final boolean saveAndSortItems(String packageName, List<? extends ItemListEntry> items) {
            Intrinsics.checkParameterIsNotNull(packageName, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(items, StringDecryptor.decrypt(""));
            return (new PurchaseCache3()).saveItems(packageName, (List) items);
        }

        /**
         * Sets one key's value to the empty string, adding the key if it is absent, and writes the
         * object out again; invalid JSON throws JSONException.
         */
        public final String clearTokenInJson(String json) throws JSONException{
            Intrinsics.checkParameterIsNotNull(json, StringDecryptor.decrypt(""));
            JSONObject obj = new JSONObject(json);
            obj.put(StringDecryptor.decrypt(""), "");
            String result = obj.toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) result, StringDecryptor.decrypt(""));
            return result;
        }

        public final String formatDuration(long duration) {
            StringBuilder sb = new StringBuilder();
            // Turns milliseconds into whole seconds, rounding up, so 61500 ms becomes 62 s and 1
            // ms becomes 1 s.
            long seconds = (long) Math.ceil((float) duration * 1.0F / (float) 1000);
            long secondsPart = seconds % (long) 60;
            kotlin.jvm.internal.StringCompanionObject config = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
            String secondFormat = StringDecryptor.decrypt("");
            Object[] secondArgs = new Object[]{(int) secondsPart};
            String secondString = String.format(secondFormat, Arrays.copyOf(secondArgs, secondArgs.length));
            Intrinsics.checkExpressionValueIsNotNull((Object) secondString, StringDecryptor.decrypt(""));
            sb.append(secondString);
            String minuteString = null;
            // Minutes wrap at 60 because hours are added separately; for 62 s the minutes part is
            // 1 and the seconds part is 2.
            long minutesPart = seconds / (long) 60 % (long) 60;
            if (minutesPart != 0L) {
                kotlin.jvm.internal.StringCompanionObject minuteConfig = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
                String minuteFormat = StringDecryptor.decrypt("");
                Object[] minuteArgs = new Object[]{(int) minutesPart};
                minuteString = String.format(minuteFormat, Arrays.copyOf(minuteArgs, minuteArgs.length));
                Intrinsics.checkExpressionValueIsNotNull((Object) minuteString, StringDecryptor.decrypt(""));
            } else {
                // The placeholder depends on whether the duration reaches an hour.
                minuteString = StringDecryptor.decrypt(seconds / (long) 60 > 59 ? "" : "");
            }

            // Pieces go in at the front, so the text reads hours, minutes, seconds even though
            // seconds are appended first.
            sb.insert(0, minuteString);
            long hoursPart = seconds / (long) 60 / (long) 60;
            if (hoursPart != 0L) {
                // Hours do not wrap and are followed by a colon; 3725000 ms is 3725 s, so "1:"
                // comes before 2 minutes and 5 seconds.
                sb.insert(0, hoursPart + ":");
            }

            String result = sb.toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) result, StringDecryptor.decrypt(""));
            return result;
        }
    }
}
