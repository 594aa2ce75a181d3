package com.belsaren.quanodor.free.square.bean;

/** Square message of type 6100. */
public final class Type6100Bean extends NotifyBean {
}
