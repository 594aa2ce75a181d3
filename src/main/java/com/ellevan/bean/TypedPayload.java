package com.ellevan.bean;

/** One entry of a home banner list: the object it shows (a promo item, a story ...). */
public class TypedPayload {
    private final Object payload;

    public TypedPayload(Object payload) {
        this.payload = payload;
    }

    public Object getPayload() {
        return payload;
    }
}
