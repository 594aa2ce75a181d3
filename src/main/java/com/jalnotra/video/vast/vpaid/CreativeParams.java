/*
 * Holds the values a VPAID creative is started with as final fields, set once in the constructor
 * and only read back through getters. Nothing is checked on the way in, so null strings and zero
 * or negative sizes or bitrates are kept exactly as given.
 */
package com.jalnotra.video.vast.vpaid;

/** What a VPAID creative is started with: its size, view mode, bitrate, creative data and environment. */
public class CreativeParams {
    private final int width;
    private final int height;
    private final String viewMode;
    private final int desiredBitrate;
    private final String creativeData;
    private final String environmentVars;

    public CreativeParams(int width, int height, String viewMode, int desiredBitrate, String creativeData,
                          String environmentVars) {
        this.width = width;
        this.height = height;
        this.viewMode = viewMode;
        // The bitrate is stored in whatever unit the caller passes; this class never converts it.
        this.desiredBitrate = desiredBitrate;
        this.creativeData = creativeData;
        this.environmentVars = environmentVars;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getViewMode() {
        return viewMode;
    }

    public int getDesiredBitrate() {
        return desiredBitrate;
    }

    public String getCreativeData() {
        return creativeData;
    }

    public String getEnvironmentVars() {
        return environmentVars;
    }
}
