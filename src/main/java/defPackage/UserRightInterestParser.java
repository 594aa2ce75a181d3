/*
 * Turns a JSON object into a UserRightInterest, reading each field by a key from StringDecryptor
 * and mapping the rights array to Dimensions through parseRights. Missing keys fall back to
 * org.json defaults rather than failing, so only a malformed rights array makes parsing throw.
 */
package defPackage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import quanodor.StringDecryptor;

public final class UserRightInterestParser {
    public static final UserRightInterest parseInterest(JSONObject jSONObject) throws JSONException {
        Intrinsics.checkParameterIsNotNull(jSONObject, StringDecryptor.decrypt(""));
        // optString returns "" for a missing key, so the non-null checks on name and key pass even
        // for an empty object.
        String optString = jSONObject.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) optString, StringDecryptor.decrypt(""));
        String optString2 = jSONObject.optString(StringDecryptor.decrypt(""));
        Intrinsics.checkExpressionValueIsNotNull((Object) optString2, StringDecryptor.decrypt(""));
        String optString3 = jSONObject.optString(StringDecryptor.decrypt(""));
        boolean z = true;
        // True only for the exact value 1; 2, 0 or a missing key all give false. autoRenew below
        // follows the same rule.
        if (1 != jSONObject.optInt(StringDecryptor.decrypt(""), 0)) {
            z = false;
        }
        int optInt = jSONObject.optInt(StringDecryptor.decrypt(""));
        int optInt2 = jSONObject.optInt(StringDecryptor.decrypt(""));
        int optInt3 = jSONObject.optInt(StringDecryptor.decrypt(""));
        // Always a non-null Integer; a missing key gives 0, not null.
        Integer valueOf = Integer.valueOf(jSONObject.optInt(StringDecryptor.decrypt("")));
        String optString4 = jSONObject.optString(StringDecryptor.decrypt(""));
        boolean z2 = true;
        if (1 != jSONObject.optInt(StringDecryptor.decrypt(""), 0)) {
            z2 = false;
        }
        return new UserRightInterest(optString, optString2, optString3, z, optInt, optInt2, optInt3, valueOf, optString4, z2, jSONObject.optInt(StringDecryptor.decrypt("")), jSONObject.optInt(StringDecryptor.decrypt("")), jSONObject.optInt(StringDecryptor.decrypt("")), parseRights(jSONObject.optJSONArray(StringDecryptor.decrypt(""))));
    }

    public static final List<Dimensions> parseRights(JSONArray jSONArray) throws JSONException {
        // A missing array gives null while [] gives an empty list; getMinValidDays returns 0 for
        // both.
        if (jSONArray == null) {
            return null;
        }
        ArrayList<Dimensions> arrayList = new ArrayList<>();
        Iterator it = ((Iterable) RangesKt.until(0, jSONArray.length())).iterator();
        while (it.hasNext()) {
            // Every element must be a JSON object, or getJSONObject throws JSONException and the
            // whole parse fails; each element's two ints go to the Dimensions constructor in read
            // order.
            JSONObject jSONObject = jSONArray.getJSONObject(((IntIterator) it).nextInt());
            arrayList.add(new Dimensions(jSONObject.optInt(StringDecryptor.decrypt("")), jSONObject.optInt(StringDecryptor.decrypt(""))));
        }
        return (List) arrayList;
    }
}
