package defPackage;

import android.app.Service;
import android.content.Context;

import quanodor.IdArray;

/**
 * Runs the download manager's work for its service: keeps the service's notifications up to date, starts
 * downloads that wait, and lets the service go once no download is running.
 */
public class JobScheduler2 {
    private static JobScheduler2 instance;

    private final Context context;
    private Service service;
    private DownloadNotifier notifier;

    private JobScheduler2(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The scheduler; a service that asks becomes the one whose notifications it shows. */
    public static synchronized JobScheduler2 get(Context context) {
        if (instance == null) {
            instance = new JobScheduler2(context);
        }
        if (context instanceof Service) {
            instance.service = (Service) context;
        }
        return instance;
    }

    public static JobScheduler2 getInstance(Context context) {
        return get(context);
    }

    /** Stops showing notifications through this service. */
    public synchronized void remove(Service service) {
        if (this.service == service) {
            notifier = null;
        }
    }

    /** Shows the downloads' notifications through the service and starts the downloads that wait. */
    public void start() {
        synchronized (this) {
            if (service != null) {
                ConfigManager2 manager = ConfigManager2.getInstance(service);
                notifier = new DownloadNotifier(service, new DeviceNetworkHelper(service), manager.getOptions());
            }
        }
        updateNotifications();
        runJob();
    }

    public synchronized void release() {
        notifier = null;
        service = null;
    }

    /** Starts the downloads that wait for a network or a retry. */
    public void runJob() {
        ConfigManager2.getInstance(context).resumePending();
    }

    void updateNotifications() {
        DownloadNotifier current;
        Service owner;
        synchronized (this) {
            current = notifier;
            owner = service;
        }
        if (current == null) {
            return;
        }
        IdArray<DownloadRequest> downloads = ConfigManager2.getInstance(context).snapshot();
        current.updateNotifications(downloads);
        for (int i = 0; i < downloads.size(); i++) {
            if (downloads.valueAt(i).status < 200) {
                return;
            }
        }
        if (owner != null) {
            owner.stopSelf();
        }
    }
}
