package com.belsaren.quanodor.ugc.bean;

public interface Timestamped {
    long getTimestamp();

    // the server id of the post or material, under the name most callers use
    default long getId() {
        return getTimestamp();
    }
}
