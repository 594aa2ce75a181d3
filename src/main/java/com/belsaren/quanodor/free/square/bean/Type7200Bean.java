package com.belsaren.quanodor.free.square.bean;

/** Square message of type 7200. */
public final class Type7200Bean extends NotifyBean {
}
