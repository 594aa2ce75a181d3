package com.ellevan.bean;

/** One entry of a home banner list: the object it shows (a promo item, a story ...), shown as a promotion page. */
public class TypedPayload extends BannerItem {

    public TypedPayload(Object payload) {
        super(0, payload);
    }
}
