package com.ellevan.bean;

/** One page of the home banner carousel: its kind (0 = promotion, 16 = empty) and what it shows. */
public class BannerItem {
    private final int type;
    private final Object payload;

    public BannerItem(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public int getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }
}
