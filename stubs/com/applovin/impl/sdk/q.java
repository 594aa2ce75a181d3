// Stand-in for an AppLovin SDK internal (VAST ad copy): where an ad zone comes from.
package com.applovin.impl.sdk;

public enum q {
    a, b
}
