// Stand-in for an AppLovin SDK internal (VAST ad copy): the SDK object of the copy; postbacks are kept, not sent (no ad back-end here).
package com.applovin.impl.sdk;

import com.applovin.sdk.AppLovinSdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLovinSdkImpl extends AppLovinSdk {
    private final PostbackManager postbackManager = new PostbackManager();

    public PostbackManager getPersistentPostbackManager() {
        return postbackManager;
    }

    public static class PostbackManager {
        private final List<String> pending = new CopyOnWriteArrayList<>();

        public void a(String url, Map<String, String> headers, boolean persist) {
            pending.add(url);
        }

        public List<String> getPending() {
            return pending;
        }
    }
}
