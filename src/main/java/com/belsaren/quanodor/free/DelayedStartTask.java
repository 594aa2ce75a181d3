/*
 * Deferred startup step that onAppCreate posts two seconds after launch. It carries the
 * main-process flag so that in other processes run returns without doing work.
 */
package com.belsaren.quanodor.free;

import android.app.Application;

import defPackage.ConfigManager2;

import quanodor.AppResolver;
import quanodor.StorageUtils;

final class DelayedStartTask implements Runnable {
    final boolean mainProcess;
    final Application application;

    @Override
    public final void run() {
        // The flag was fixed when the task was built and is not re-read here.
        if (mainProcess) {
            CameraApp.Companion.refreshConfig();
            AppResolver.init(application);
            ConfigManager2.getInstance(application).init(application);
            StorageUtils.refresh(application);
        }
    }

    DelayedStartTask(boolean paramBoolean, Application paramApplication) {
        this.mainProcess = paramBoolean;
        this.application = paramApplication;
    }
}
