// Stand-in for the AppLovin SDK copy's ad bean (hand-written): what AdInfoLoader.parseAd reads from the ad answer.
package com.applovin.api.entity;

import java.io.Serializable;

public class AppLovinAd implements Serializable {
    private String title;
    private String text;
    private String callToAction;
    private String iconUrl;
    private String bannerUrl;
    private String videoUrl;
    private String clickUrl;
    private String impressionUrl;
    private String videoCompletionUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public void setCallToAction(String callToAction) {
        this.callToAction = callToAction;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getImpressionUrl() {
        return impressionUrl;
    }

    public void setImpressionUrl(String impressionUrl) {
        this.impressionUrl = impressionUrl;
    }

    public String getVideoCompletionUrl() {
        return videoCompletionUrl;
    }

    public void setVideoCompletionUrl(String videoCompletionUrl) {
        this.videoCompletionUrl = videoCompletionUrl;
    }
}
