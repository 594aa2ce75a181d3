/*
 * A shared Runnable that calls, in order, LaunchTasks.run, AdSdk.destroy and logPeriodicEvent on
 * the ReminderScheduler singleton. The one INSTANCE is reused, so nothing carries over between
 * runs.
 */
package com.belsaren.quanodor.free.activity;

import quanodor.AdSdk;
import quanodor.LaunchTasks;
import quanodor.ReminderScheduler;

 final class StartupRunnable implements Runnable {
    public static final StartupRunnable INSTANCE = new StartupRunnable();

    @Override
    public final void run() {
        LaunchTasks.run();
        AdSdk.destroy();
        ReminderScheduler.getInstance().logPeriodicEvent();
    }
}
