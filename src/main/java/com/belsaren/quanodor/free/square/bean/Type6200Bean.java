package com.belsaren.quanodor.free.square.bean;

/** Square message of type 6200. */
public final class Type6200Bean extends NotifyBean {
}
