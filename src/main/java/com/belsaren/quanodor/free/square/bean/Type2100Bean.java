package com.belsaren.quanodor.free.square.bean;

/** Square message of type 2100. */
public final class Type2100Bean extends NotifyBean {
}
