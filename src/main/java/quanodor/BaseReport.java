/*
 * Base for analytics reports: a numeric event code plus a parameter Bundle that subclasses fill.
 * report sends them through EventTracker2, with beforeSend and afterSend hooks around send.
 */
package quanodor;

import android.content.Context;
import android.os.Bundle;

import java.io.Serializable;

import defPackage.EventTracker2;

public class BaseReport implements Serializable {
    protected String name;
    protected Bundle bundle;
    protected Bundle params;
    protected int code;

    public BaseReport(int code) {
        this("", code);
    }

    public BaseReport(String name, int code) {
        this(name, code, null);
    }

    public BaseReport(String name, int code, Bundle bundle) {
        this.name = name;
        this.code = code;
        this.bundle = bundle == null ? new Bundle() : bundle;
        // params and bundle refer to the same Bundle, so writes through either one are sent.
        this.params = this.bundle;
    }


    public void report(Context context) {
        // Without a registered EventTracker2 listener nothing runs, not even the hooks.
        if (!EventTracker2.hasListener()) {
            return;
        }
        beforeSend();
        send(context);
        afterSend();
    }

    protected void send(Context context) {
        EventTracker2.dispatchEvent(context, code, bundle);
    }

    protected void beforeSend() {

    }

    protected void afterSend() {

    }
}
