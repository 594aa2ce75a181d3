// Stand-in for a StartApp SDK internal (installed-apps sketch): one step of the text encoding chain.
package com.startapp.b.a.d;

public interface c_2 {
    String a(String text);
}
