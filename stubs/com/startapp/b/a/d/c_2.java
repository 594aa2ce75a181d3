// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.startapp.b.a.d;

public interface c_2 {
    Object a(String p0);
}
