package com.belsaren.quanodor.free.square.bean;

/** Square message of type 3100. */
public final class Type3100Bean extends NotifyBean {
}
