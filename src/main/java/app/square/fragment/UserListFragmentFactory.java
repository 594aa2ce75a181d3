package app.square.fragment;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class UserListFragmentFactory {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Creates a new user list fragment instance.
     *
     * @param userTabType Type of the list.
     * @param userId      User identifier.
     * @param after       Optional value, stored only when not -1.
     * @param before      Optional value, stored only when not -1.
     * @return A new UserListFragment instance configured with the provided arguments.
     */
    public static final UserListFragment newInstance(
            int userTabType,
            String userId,
            long after,
            long before
    ) {
        Intrinsics.checkNotNullParameter(userId, StringDecryptor.decrypt(""));

        Bundle bundle = new Bundle();
        bundle.putInt(StringDecryptor.decrypt(""), userTabType);
        bundle.putString(StringDecryptor.decrypt(""), userId);

        // Only include optional parameters if they have valid values
        if (after != -1L) {
            bundle.putLong(StringDecryptor.decrypt(""), after);
        }

        if (before != -1L) {
            bundle.putLong(StringDecryptor.decrypt(""), before);
        }

        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Overloaded version that uses default values for the masked parameters.
     */
    public static UserListFragment newInstance(
            int userTabType,
            String userId,
            long after,
            long before,
            int defaults,
            Object unused
    ) {
        // Apply default values for after and before if their mask bits are set
        after = (defaults & 4) != 0 ? -1L : after;
        before = (defaults & 8) != 0 ? -1L : before;

        return newInstance(userTabType, userId, after, before);
    }
}
