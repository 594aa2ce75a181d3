package com.belsaren.quanodor.free.square.bean;

/** Square message of type 4100. */
public final class Type4100Bean extends NotifyBean {
}
