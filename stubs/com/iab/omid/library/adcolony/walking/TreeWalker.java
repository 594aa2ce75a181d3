// Stand-in for the OM SDK's view-tree walker: the app's own copy (quanodor.ViewabilityTracker3) walks.
package com.iab.omid.library.adcolony.walking;

import quanodor.ViewabilityTracker3;

public class TreeWalker {
    private static final TreeWalker INSTANCE = new TreeWalker();

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    public void a() {
        ViewabilityTracker3.getInstance().start();
    }

    public void b() {
        ViewabilityTracker3.getInstance().reset();
    }

    public void c() {
        ViewabilityTracker3.getInstance().stop();
    }
}
