// Stand-in for the push library's transport type: no push transport runs here, so the type is 0 (none).
package com.peltevio.sdk.push.type;

public final class TypeProvider {
    private TypeProvider() {
    }

    public static int getType() {
        return 0;
    }
}
