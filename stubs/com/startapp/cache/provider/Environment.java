// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.cache.provider;

public class Environment {
    public static com.startapp.cache.provider.Environment FIRST;
    public static com.startapp.cache.provider.Environment FOURTH;
    public static com.startapp.cache.provider.Environment SECOND;
    public static com.startapp.cache.provider.Environment THIRD;
}
