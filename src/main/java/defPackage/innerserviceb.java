package defPackage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import quanodor.ServiceAdapter;
import quanodor.ServiceStarter;
import quanodor.StringDecryptor;

class innerserviceb {
    private static AsyncServerCallback callback;

    private int state;
    private ServiceReceiver receiver;
    private Handler handler;
    private Context appContext;

    private static final String actionName = innerservicea.class.getName() + StringDecryptor.decrypt("");

    private innerserviceb(Context context) {
        appContext = context.getApplicationContext();
        if (appContext == null) appContext = context;
        state = 100;
        receiver = null;
        handler = new ServiceHandler(this);
    }

    static innerserviceb create(Context context) {
        return new innerserviceb(context);
    }

    static void sendMessage(Context context, String message) {
        if (context == null) return;
        Intent intent = new Intent(actionName);
        intent.putExtra(StringDecryptor.decrypt(""), 2);
        intent.putExtra(StringDecryptor.decrypt(""), message);
        intent.setPackage(context.getPackageName());
        ServiceStarter.sendBroadcastSafely(context, intent, ServiceAdapter.class.getName());
    }

    static void sendException(Context context, Throwable e) {
        StringBuilder sb = new StringBuilder(String.valueOf(e.getMessage()));
        StackTraceElement[] elems = e.getStackTrace();
        for (StackTraceElement elem : elems) {
            sb.append('\n');
            sb.append(elem.toString());
        }
        sendMessage(context, sb.toString());
    }

    static void sendStatus(Context context, boolean status, int error) {
        if (context == null) return;
        Intent intent = new Intent(actionName);
        intent.putExtra(StringDecryptor.decrypt(""), 0);
        intent.putExtra(StringDecryptor.decrypt(""), status);
        intent.putExtra(StringDecryptor.decrypt(""), error);
        intent.setPackage(context.getPackageName());
        ServiceStarter.sendBroadcastSafely(context, intent, ServiceAdapter.class.getName());
    }

    static void setCallback(AsyncServerCallback callback_) {
        callback = callback_;
    }

    static void stopWork(Context context) {
        KeepAliveService.stopKeepAlive(context);
    }

    synchronized void startListening() {
        if (state != 100) return;
        state = 101;
        receiver = new ServiceReceiver(this);
        IntentFilter filter = new IntentFilter(actionName);
        appContext.registerReceiver(receiver, filter);
        handler.sendEmptyMessageDelayed(110, 1000);
    }

    synchronized void stopListening() {
        state = 103;
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(111);
    }

    private static class ServiceHandler extends Handler {
        private innerserviceb service;

        private ServiceHandler(innerserviceb service) {
            super(Looper.getMainLooper());
            this.service = service;
        }

        private void release() {
            final innerserviceb service = this.service;
            if (service == null) return;
            final Context context = service.appContext;
            innerserviceb.stopWork(context);
            if (service.receiver != null) {
                try {
                    context.unregisterReceiver(service.receiver);
                } catch (Exception e) {
                }
                service.receiver.owner = null;
                service.receiver = null;
            }
            this.service = null;
        }

        public void handleMessage(Message msg) {
            if (msg.what == 110) {
                Bundle bundle = new Bundle();
                bundle.putInt(StringDecryptor.decrypt(""), 0);
                if (!KeepAliveService.startKeepAlive(service.appContext, bundle)) {
                    sendEmptyMessageDelayed(112, 2000);
                }
            } else if (msg.what == 111) {
                release();
            } else if (msg.what == 112) {
                Bundle bundle = new Bundle();
                bundle.putInt(StringDecryptor.decrypt(""), 0);
                KeepAliveService.startKeepAlive(service.appContext, bundle);
            }
        }
    }

    private static class ServiceReceiver extends BroadcastReceiver {
        private innerserviceb owner;

        private ServiceReceiver(innerserviceb owner) {
            this.owner = owner;
        }

        public void onReceive(Context context, Intent intent) {
            if (owner == null || owner.state == 103) return;
            AsyncServerCallback callback = innerserviceb.callback;
            if (callback == null) return;
            switch (intent.getIntExtra(StringDecryptor.decrypt(""), -1)) {
                case 0:
                    boolean status = intent.getBooleanExtra(StringDecryptor.decrypt(""), true);
                    int errorCode = intent.getIntExtra(StringDecryptor.decrypt(""), -1);
                    callback.onStatus(status, errorCode);
                    break;
                case 2:
                    String errorMsg = intent.getStringExtra(StringDecryptor.decrypt(""));
                    callback.onMessage(errorMsg);
                    break;
            }
        }
    }
}
