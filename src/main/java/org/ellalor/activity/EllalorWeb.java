/*
 * Static hooks: a listener that WebActivity installs instead of the default, and an account
 * handler handed to AccountPlugin when non-null.
 */
package org.ellalor.activity;

import org.ellalor.chaos.plugin.account.AccountPlugin;

public class EllalorWeb {
    public static GameBridge jsCallGameListener;

    public static void setJsCallGameListener(DefJSCallGameImp jsCallGameListener) {
        EllalorWeb.jsCallGameListener = jsCallGameListener;
    }

    public static void setAccountPluginProxy(AccountBindHandler accountBindHandler) {
        if (accountBindHandler != null) {
            AccountPlugin.configProxy(accountBindHandler);
        }
    }
}
