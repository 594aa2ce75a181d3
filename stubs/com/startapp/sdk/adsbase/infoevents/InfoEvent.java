// Stand-in for a StartApp SDK internal: a telemetry event for the SDK's info-event server. That back-end is not
// rebuilt: an event is kept, never delivered, and a callback hears "not sent" for each event of the chain.
package com.startapp.sdk.adsbase.infoevents;

import android.content.Context;

import java.io.File;

public class InfoEvent {
    private final InfoEventCategory category;
    private final Throwable error;
    private String name;
    private String message;
    private String details;
    private String data;
    private String extra;
    private String signature;
    private String value;
    private String version;
    private Object tag;
    private File attachment;
    private InfoEvent next;

    public InfoEvent(InfoEventCategory category) {
        this.category = category;
        this.error = null;
    }

    public InfoEvent(Throwable error) {
        this.category = InfoEventCategory.EXCEPTION;
        this.error = error;
    }

    public InfoEventCategory getCategory() {
        return category;
    }

    public Throwable getError() {
        return error;
    }

    public InfoEvent setName(String name) {
        this.name = name;
        return this;
    }

    public InfoEvent setMessage(String message) {
        this.message = message;
        return this;
    }

    public InfoEvent setDetails(String details) {
        this.details = details;
        return this;
    }

    public InfoEvent setData(String data) {
        this.data = data;
        return this;
    }

    public InfoEvent setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public InfoEvent setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public InfoEvent setValue(String value) {
        this.value = value;
        return this;
    }

    public InfoEvent setVersion(String version) {
        this.version = version;
        return this;
    }

    public InfoEvent setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public InfoEvent setAttachment(File attachment) {
        this.attachment = attachment;
        return this;
    }

    public File getAttachment() {
        return attachment;
    }

    public void setNext(InfoEvent next) {
        this.next = next;
    }

    public void send(Context context) {
        send(context, null);
    }

    /**
     * Nothing is delivered. With a null callback the call returns at once. Otherwise, each event
     * of the chain from this one on is reported as failed through onResult and onComplete, then
     * onFinished runs once. onAbort is never called.
     */
    public void send(Context context, InfoEventCallback callback) {
        if (callback == null) {
            return;
        }
        for (InfoEvent event = this; event != null; event = event.next) {
            callback.onResult(event, false);
            callback.onComplete(event, false);
        }
        callback.onFinished();
    }

    /** Reports an error event (same path as send). */
    public void report(Context context) {
        send(context, null);
    }
}
