// Stand-in for an AppLovin SDK internal (VAST ad copy): which tracker map a lookup uses (video, companion).
package com.applovin.impl.a;

public enum d {
    a, b
}
