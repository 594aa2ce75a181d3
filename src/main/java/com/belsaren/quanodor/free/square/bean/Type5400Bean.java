package com.belsaren.quanodor.free.square.bean;

/** Square message of type 5400. */
public final class Type5400Bean extends NotifyBean {
}
