/*
 * Turns three kinds of broadcast into messages for one Handler. onReceive first probes a string
 * extra and quits if that read throws. It then compares the action with three strings. When one
 * matches and the intent carries extras, it posts a Message whose what is 101, 102 or 103 and
 * whose obj is the extras Bundle. Unmatched actions post nothing, and the receiving Handler tells
 * the cases apart only by what.
 */
package com.huawei.hms.update.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.hms.support.log.HMSLog;

import quanodor.StringDecryptor;

public class UpdateEventReceiver extends BroadcastReceiver {
    /**
     * Supplied by the constructor and used without a null check, so it must be non-null before the
     * first matching broadcast arrives.
     */
    private Handler handler;

    public UpdateEventReceiver(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            // Intents whose extras cannot be read are ignored.
            intent.getStringExtra(StringDecryptor.decrypt(""));
        } catch (Exception e) {
            // The exception message is appended to the log text, and returning here means no
            // Message is posted for this intent.
            HMSLog.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage());
            return;
        }
        // Each branch below reads the extras again and returns on a null Bundle, so a matching
        // action that has no extras posts nothing.
        String action = intent.getAction();
        if (StringDecryptor.decrypt("").equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            Message msg = new Message();
            // 101 marks the first action, and 102 and 103 below mark the second and third; the
            // Bundle itself travels as obj.
            msg.what = 101;
            msg.obj = bundle;
            handler.sendMessage(msg);
        } else if (StringDecryptor.decrypt("")
                .equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            Message msg = new Message();
            msg.what = 102;
            msg.obj = bundle;
            handler.sendMessage(msg);
        } else if (StringDecryptor.decrypt("").equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            Message msg = new Message();
            msg.what = 103;
            msg.obj = bundle;
            handler.sendMessage(msg);
        }
    }
}
