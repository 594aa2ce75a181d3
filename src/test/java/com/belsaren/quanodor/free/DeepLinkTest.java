/*
 * Opens LinkRouterActivity with a view link that names no route, then checks three outcomes. The
 * router must finish at once, return a cancelled result and start no other activity.
 */
package com.belsaren.quanodor.free;

// Deep links: links from outside enter through LinkRouterActivity; notifications build their taps on it.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import defPackage.LinkRouterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeepLinkTest {

    @Test
    public void linkWithoutRouteClosesRouterAndOpensNothing() throws Exception {
        // The main screen is started first, so the router runs while the app is already up.
        AppDriver.startMain();
        Application app = RuntimeEnvironment.getApplication();

        // An https view link with a path and a query but no route, sent straight to the router by
        // class rather than resolved through intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/template?id=7"));
        link.setClass(app, LinkRouterActivity.class);
        LinkRouterActivity router = Robolectric.buildActivity(LinkRouterActivity.class, link).setup().get();

        assertTrue(router.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(router).getResultCode());
        // The application's started-activity queue is read, so an activity started from any
        // context, not only from the router, would show here.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
