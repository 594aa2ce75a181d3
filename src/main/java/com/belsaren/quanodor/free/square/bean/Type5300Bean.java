package com.belsaren.quanodor.free.square.bean;

/** Square message of type 5300. */
public final class Type5300Bean extends NotifyBean {
}
