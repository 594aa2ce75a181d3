package com.belsaren.quanodor.free.square.bean;

/** Square message of type 1100. */
public final class Type1100Bean extends NotifyBean {
}
