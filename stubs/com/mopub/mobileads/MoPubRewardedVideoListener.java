// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.mopub.mobileads;

public class MoPubRewardedVideoListener {
    public Object onRewardedVideoClicked(String p0) {
        return null;
    }
    public Object onRewardedVideoClosed(String p0) {
        return null;
    }
    public Object onRewardedVideoCompleted(java.util.Set p0, com.mopub.common.MoPubReward p1) {
        return null;
    }
    public Object onRewardedVideoLoadFailure(String p0, com.mopub.mobileads.MoPubErrorCode p1) {
        return null;
    }
    public Object onRewardedVideoLoadSuccess(String p0) {
        return null;
    }
    public Object onRewardedVideoPlaybackError(String p0, com.mopub.mobileads.MoPubErrorCode p1) {
        return null;
    }
    public Object onRewardedVideoStarted(String p0) {
        return null;
    }
}
