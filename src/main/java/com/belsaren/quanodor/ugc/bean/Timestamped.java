package com.belsaren.quanodor.ugc.bean;

public interface Timestamped {
    long getTimestamp();
}
