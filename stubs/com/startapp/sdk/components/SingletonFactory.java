// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.sdk.components;

public class SingletonFactory {
    public Object newInstance(android.content.Context p0) {
        return null;
    }
}
