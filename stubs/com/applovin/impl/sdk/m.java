// Stand-in for an AppLovin SDK internal (VAST ad copy): the source an ad response came from.
package com.applovin.impl.sdk;

public class m {
}
