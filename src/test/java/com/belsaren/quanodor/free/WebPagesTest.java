// Web pages, H5 activities/games: the in-app browser that push links open, and its script bridge.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import defPackage.WebBrowserActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import quanodor.PushCallbackHolder;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    /** The push callback that the app registers at start opens links meant for the app in its own browser. */
    private static WebBrowserActivity openInnerLink(String url) throws Exception {
        AppDriver.startMain();
        PushCallbackHolder.getCallback().handleLink("Offer", url, false, "");
        return AppDriver.follow(WebBrowserActivity.class);
    }

    @Test
    public void innerPushLinkLoadsInTheAppsBrowser() throws Exception {
        WebBrowserActivity web = openInnerLink("https://example.com/h5/offer");
        assertEquals("https://example.com/h5/offer", shadowOf(web.browserView.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void pageClosesItsScreenThroughTheScriptBridge() throws Exception {
        WebBrowserActivity web = openInnerLink("https://example.com/h5/game");
        web.browserView.getWebView().closePage();
        assertTrue(web.isFinishing());
    }
}
