package com.belsaren.quanodor.free.square.bean;

/** A text-only square message. */
public final class TextBean extends NotifyBean {
}
