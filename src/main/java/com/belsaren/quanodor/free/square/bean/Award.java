package com.belsaren.quanodor.free.square.bean;

import org.json.JSONObject;

/** One prize of a mission, read from the mission's award list. */
public final class Award {
    public String name;
    public String imageUrl;
    public String bannerUrl;
    public long createTime;

    public Award(JSONObject json) {
        this.name = json.optString("name");
        this.imageUrl = json.optString("image_url");
        this.bannerUrl = json.optString("banner_url");
        this.createTime = json.optLong("create_time");
    }
}
