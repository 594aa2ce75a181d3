package com.belsaren.quanodor.free.square.bean;

/** A square message of a type this version does not know. */
public final class OtherTypeBean extends NotifyBean {
}
