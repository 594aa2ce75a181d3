package com.belsaren.quanodor.free.square.bean;

/** Square message of type 5200. */
public final class Type5200Bean extends NotifyBean {
}
