// Stand-in for a StartApp SDK internal: a parsed SDK event (the plain kind; subclasses carry their settings).
package com.startapp.sdk.f.a;

public class e {
}
