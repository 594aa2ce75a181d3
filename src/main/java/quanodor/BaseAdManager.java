/*
 * Loads a placement's unit groups one batch at a time on a dedicated handler thread, adding up the
 * ads each batch loader reports. load copies the placement's keys into the shared config and
 * stores the batches. Each message 1 on the worker cancels the current loader, takes the next
 * batch, sets the config priority from that batch's first source and starts a new loader. The next
 * message comes either from the loader's callback or from a delayed timeout, and whichever arrives
 * first clears the other. When no batches remain, finish runs on the main thread and reports the
 * total or a failure once.
 */
package quanodor;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BaseAdManager<AdOption extends ExpirableItem> extends AdPlaceholder {
    protected Context context;
    protected String scene;
    private Handler workHandler;
    private HandlerThread handlerThread;
    private Handler mainHandler;
    private List<List<AdSource2>> batches;
    private AdConfig5 config;
    private AdLoadCallback2 listener;
    private boolean isFinished;
    private int successCount;
    private boolean isRunning;
    private boolean isFirstRun = true;
    private String placementId;
    private AdOption option;
    /**
     * Loader for the current batch; it is replaced on each message 1 after the previous one is
     * cancelled.
     */
    private BaseAdLoader2 loader;

    BaseAdManager(Context context, AdOption adOption, AdConfig5 config) {
        super();
        this.context = context;
        scene = config.unitId;
        this.option = adOption;
        batches = new ArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
        this.config = config;
    }

    public void load(String placementId, AdPlacement placement) {
        // A second call while loading is ignored.
        if (isRunning()) {
            return;
        }
        isRunning = true;
        isFinished = false;
        successCount = 0;
        if (placement == null || placement.getUnitGroups() == null || placement.getUnitGroups().isEmpty()) {
            if (listener != null) {
                // The listener is cleared after this failure, so later runs report nothing unless
                // setListener is called again.
                listener.onFailure(AdError4.NO_DATA);
                listener = null;
            }
            isRunning = false;
            return;
        }
        // These values live on the shared config that every batch loader receives.
        config.sourceId = placement.getPlacementKey();
        config.thirdPartyId = placement.getTag();
        config.extra = placement.getSubTag();
        this.placementId = placementId;
        this.batches.clear();
        this.batches.addAll(placement.getUnitGroups());
        startWorker();
    }

    private void startWorker() {
        // The thread and handler are created once and reused across load calls.
        if (handlerThread == null) {

            handlerThread = new HandlerThread(StringDecryptor.decrypt(""), Process.THREAD_PRIORITY_DEFAULT);
            handlerThread.start();
        }
        if (workHandler == null) {
            workHandler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        default:
                            break;
                        case 1:
                            isFirstRun = false;
                            if (loader != null) {
                                // Clears every pending message, including the previous batch's
                                // timeout, so one advance cannot be followed by a second; cancel
                                // also drops the old loader's listener, so a loader still running
                                // loses its count.
                                workHandler.removeCallbacksAndMessages(null);
                                loader.cancel();
                            }
                            // no more batches
                            if (batches.size() <= 0) {
                                // finish loading
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                });
                                return;
                            }
                            final List<AdSource2> batch = pollBatch();
                            if (batch == null || batch.size() <= 0) {
                                // empty batch, move on to the next one
                                scheduleLoad("");
                                return;
                            }

                            // batch is valid
                            final AdSource2 firstItem = batch.get(0);
                            // The first source's sort order decides the mode for the whole batch,
                            // and the loader reads it from config.
                            config.priority = firstItem.getSortOrder();
                            reportState(config.priority);
                            startBatchLoader(batch);
                            final long delay = computeDelayMillis(config.priority, batch.size());
                            // Timeout that moves on to the next batch even if the loader never
                            // calls back.
                            sendLoadMessage("", delay);
                            break;
                    }
                }
            };

        }
        EventLogger6.logEvent3(placementId, scene, StringDecryptor.decrypt(""));
        scheduleLoad("");
    }

    private long computeDelayMillis(Integer version, int batchSize) {
        // Example: priority 2, width 3 and 7 sources gives 7 / 3 = 2, so 2 minutes; more than 10
        // rounds is capped at 10 minutes, and 0 rounds becomes 1.
        long millis = 0;
        if (batchSize == 0) {
            return millis;
        }
        if (version == 2) {
            batchSize /= config.width;
        }
        if (batchSize <= 0) {
            batchSize = 1;
        } else if (batchSize > 10) {
            batchSize = 10;
        }
        millis = TimeUnit.MINUTES.toMillis(batchSize);
        return millis;
    }


    private void reportState(Integer version) {
        // The event text depends on whether the priority is 2, 1 or anything else.
        String action = version == 2 ? StringDecryptor.decrypt("")
                : StringDecryptor.decrypt(version == 1 ? "" : "");
        // report the next batch's type
        EventLogger6.logEvent3(placementId, scene, action);
    }

    private List<AdSource2> pollBatch() {
        if (batches != null && batches.size() > 0) {
            // Batches are taken in placement order.
            return batches.remove(0);
        }
        return null;
    }

    private void startBatchLoader(List<AdSource2> batch) {
        // create the loader for this batch
        loader = createLoader(context, config, option);
        loader.setListener(new AdLoadCallback2() {
            @Override
            public void onCodeReceived(int count) {
                // The loader may call back on the main thread or synchronously inside startLoading
                // on the worker; either way requestNext queues the next message.
                successCount += count;
                requestNext();
            }

            @Override
            public void onFailureMessage(AdError4 error, String log) {
                requestNext();
            }
        });
        // Called after setListener so that a finish inside startLoading is still reported.
        loader.startLoading(batch);
    }

    private void requestNext() {
        scheduleLoad("");
    }


    public void setListener(AdLoadCallback2 listener) {
        this.listener = listener;
    }


    public boolean isRunning() {
        return isRunning;
    }

    /**
     * Synchronized and guarded by isFinished so the final callback goes out once per load.
     */
    private synchronized void finish() {
        isRunning = false;
        if (isFinished) {
            return;
        }
        isFinished = true;
        if (workHandler != null) {
            // Drops any pending batch message or timeout.
            workHandler.removeMessages(1);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }

        // final callback
        if (listener != null) {
            // A run where some batches loaded ads reports their sum even if other batches failed.
            if (successCount > 0) {
                listener.onCodeReceived(successCount);
            } else {
                listener.onFailureMessage(AdError4.UNKNOWN_ERROR, "");
            }
        }
    }

    private void scheduleLoad(final String reason) {
        // -1 means the message is sent at once.
        sendLoadMessage(reason, -1);
    }

    private void sendLoadMessage(final String reason, long delay) {
        // workHandler must already exist, so this is reached only after startWorker.
        Message message = workHandler.obtainMessage(1, reason);
        if (delay >= 0) {
            workHandler.sendMessageDelayed(message, delay);
        } else {
            workHandler.sendMessage(message);
        }
    }

    /**
     * Called once per non-empty batch; every loader receives the same config and option.
     */
    public abstract BaseAdLoader2 createLoader(Context context, AdConfig5 config5, AdOption theHolder);

}
