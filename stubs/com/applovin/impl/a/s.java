// Stand-in for an AppLovin SDK internal (VAST ad copy): how a media file is delivered (progressive, streaming).
package com.applovin.impl.a;

public enum s {
    a, b
}
