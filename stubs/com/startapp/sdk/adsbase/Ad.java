// Stand-in for the StartApp SDK (app-facing API that the app's adapters call): ads never fill.
package com.startapp.sdk.adsbase;

import java.io.Serializable;

public abstract class Ad implements Serializable {
    public enum AdType { VIDEO, REWARDED_VIDEO }
}
