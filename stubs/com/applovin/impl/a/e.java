// Stand-in for an AppLovin SDK internal (VAST ad copy): the kinds of tracker sets an ad hands out.
package com.applovin.impl.a;

public enum e {
    a, b, c, d, e, f
}
