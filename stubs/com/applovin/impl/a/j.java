// Stand-in for an AppLovin SDK internal (VAST ad copy): the kinds of a companion resource (none, static, iframe, html).
package com.applovin.impl.a;

public enum j {
    a, b, c, d
}
