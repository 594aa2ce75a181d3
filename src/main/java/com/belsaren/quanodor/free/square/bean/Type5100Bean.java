package com.belsaren.quanodor.free.square.bean;

/** Square message of type 5100. */
public final class Type5100Bean extends NotifyBean {
}
