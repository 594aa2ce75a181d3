// Stand-in for an AppLovin SDK internal (VAST ad copy): orders media files by the size the video reports (smallest first).
package com.applovin.impl.a;

import java.util.Comparator;

public class p implements Comparator<r> {
    private final o_2 video;

    public p(o_2 video) {
        this.video = video;
    }

    @Override
    public int compare(r first, r second) {
        return Integer.compare(first.e(), second.e());
    }
}
