/*
 * Acts as the completion callback for crash events: after a send reports success, it deletes the
 * crash file attached to the event, while aborts and failed sends leave the file in place.
 */
package com.startapp.sdk.adsbase.crash;

import com.startapp.sdk.adsbase.infoevents.InfoEvent;
import com.startapp.sdk.adsbase.infoevents.InfoEventCallback;
import com.startapp.sdk.adsbase.util.AppUtils;

import java.io.File;

class CrashFileCleaner implements InfoEventCallback {
    private static final String TAG = CrashFileCleaner.class.getSimpleName();

    @Override
    public final void onAbort() {

    }

    @Override
    public final void onComplete(InfoEvent infoEvent, boolean success) {
        if (success) {
            Object data = infoEvent.getAttachment();
            if (data instanceof File) {
                File file = (File) data;
                AppUtils.deleteFile(file);
            }
        }
    }
}
