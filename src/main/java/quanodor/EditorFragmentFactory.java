/*
 * Builds AnimatedBarFragment instances whose arguments Bundle carries a single string.
 */
package quanodor;

import android.os.Bundle;
import kotlin.jvm.internal.Intrinsics;

/**
 * Creates an {@link AnimatedBarFragment} with its string argument.
 */
public final class EditorFragmentFactory {

    private static final String argKey = StringDecryptor.decrypt("");

    /**
     * Rejects a null routingKey through Intrinsics before creating the fragment, then stores it in
     * a new Bundle set as the fragment's arguments.
     */
    public static final AnimatedBarFragment newInstance(String routingKey) {
        Intrinsics.checkNotNullParameter(routingKey, StringDecryptor.decrypt(""));
        AnimatedBarFragment fragment = new AnimatedBarFragment();
        Bundle args = new Bundle();
        args.putString(StringDecryptor.decrypt(""), routingKey);
        fragment.setArguments(args);
        return fragment;
    }
}
