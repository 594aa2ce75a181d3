// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.cache.provider;

public interface c_2 {
    Object a(com.startapp.b.a.b.a p0);
}
