/*
 * Starts SquareUserActivity in one of three modes, stored as an int under TYPE_KEY. Modes 1 and 2
 * carry a rights entry's name and two counts; mode 3 carries a name and two long ids. When the
 * rights entry is null, the name becomes an empty string and each count becomes -1, so those
 * extras are still written. The key constants are public, so other code can read these extras with
 * the same keys.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class DetailNavigator {

    public static final String TYPE_KEY = StringDecryptor.decrypt("");
    public static final String NAME_KEY = StringDecryptor.decrypt("");
    public static final String ID_KEY = StringDecryptor.decrypt("");
    public static final String ID2_KEY = StringDecryptor.decrypt("");
    public static final String EXTRA_INT_A_KEY = StringDecryptor.decrypt("");
    public static final String EXTRA_INT_B_KEY = StringDecryptor.decrypt("");

    public static final void openTypeOne(Context context, UserRightInterest rightInterest) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, SquareUserActivity.class);
        intent.putExtra(TYPE_KEY, 1);
        String name = rightInterest != null ? rightInterest.getName() : null;
        // A null name, whether from a null entry or from getName, is written as an empty string.
        intent.putExtra(NAME_KEY, name == null ? "" : name);
        // For both counts, -1 stands in for a missing entry, while a missing name becomes an empty
        // string.
        intent.putExtra(EXTRA_INT_A_KEY, rightInterest != null ? rightInterest.getMaxCount() : -1);
        intent.putExtra(EXTRA_INT_B_KEY, rightInterest != null ? rightInterest.getRemainCount() : -1);
        context.startActivity(intent);
    }

    /**
     * Writes the same extras as openTypeOne; only the type value 2 differs.
     */
    public static final void openTypeTwo(Context context, UserRightInterest rightInterest) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, SquareUserActivity.class);
        intent.putExtra(TYPE_KEY, 2);
        String name = rightInterest != null ? rightInterest.getName() : null;
        intent.putExtra(NAME_KEY, name == null ? "" : name);
        intent.putExtra(EXTRA_INT_A_KEY, rightInterest != null ? rightInterest.getMaxCount() : -1);
        intent.putExtra(EXTRA_INT_B_KEY, rightInterest != null ? rightInterest.getRemainCount() : -1);
        context.startActivity(intent);
    }

    /**
     * Unlike the other two methods, name is checked for null here and no count extras are written;
     * the two ids go under ID_KEY and ID2_KEY.
     */
    public static final void openWithIds(Context context, long id, long id2, String name) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
        Intent intent = new Intent(context, SquareUserActivity.class);
        intent.putExtra(TYPE_KEY, 3);
        intent.putExtra(NAME_KEY, name);
        intent.putExtra(ID_KEY, id);
        intent.putExtra(ID2_KEY, id2);
        context.startActivity(intent);
    }

}
