// Stand-in for the OM SDK's ad session inside the copy: the publisher that tells its page; the copy opens none.
package com.iab.omid.library.adcolony.adsession;

import com.iab.omid.library.adcolony.publisher.AdSessionStatePublisher;

public abstract class a {
    public abstract AdSessionStatePublisher getAdSessionStatePublisher();
}
