/*
 * Keeps the process-wide set of experiments and the rules for how each one moves between inactive,
 * active and pending. Server results arrive through update, which merges them into the shared set
 * by name, group and variant, saves them and announces removals; onExperimentStart and the
 * receiver's stop branch change flags, and getJson reports the running ones. init registers the
 * receiver, installs the JSON provider and loads stored experiments in the background. Saves on
 * start and stop run only where DeviceIds.isCurrentProcess is true, while refresh reloads from the
 * database only where it is false.
 */
package quanodor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class ExperimentCenter {
    public static final ExperimentCenter INSTANCE = new ExperimentCenter();
    /**
     * Shared by every method here and by the load and reload jobs; because Experiment equality
     * uses name, group and variant, the set holds one entry per triple.
     */
    private static final HashSet<Experiment> experiments = new HashSet<>();

    /**
     * Dispatches on the intent action: one action calls onExperimentStart with the three extras,
     * one reloads through refresh, and one stops the matching experiment.
     */
    public static final class ExperimentMainProcessReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            Object found;
            if (intent == null) {
                return;
            }
            if (Intrinsics.areEqual(StringDecryptor.decrypt(""), intent.getAction())) {
                ExperimentCenter.onExperimentStart(intent.getStringExtra(StringDecryptor.decrypt("")), intent.getStringExtra(StringDecryptor.decrypt("")), intent.getStringExtra(StringDecryptor.decrypt("")));
            } else if (Intrinsics.areEqual(StringDecryptor.decrypt(""), intent.getAction())) {
                ExperimentCenter.refresh();
            } else if (Intrinsics.areEqual(StringDecryptor.decrypt(""), intent.getAction())) {
                // The stopped experiment is matched on all three fields whatever its flags are; if
                // none matches, nothing happens.
                String name = intent.getStringExtra(StringDecryptor.decrypt(""));
                String group = intent.getStringExtra(StringDecryptor.decrypt(""));
                String variant = intent.getStringExtra(StringDecryptor.decrypt(""));
                ExperimentCenter experimentCenter = ExperimentCenter.INSTANCE;
                Iterator<Experiment> iterator = ExperimentCenter.getExperiments().iterator();
                while (true) {
                    if (iterator.hasNext()) {
                        found = iterator.next();
                        Experiment experiment = (Experiment) found;
                        if (Intrinsics.areEqual(experiment.name, name) && Intrinsics.areEqual(experiment.group, group) && Intrinsics.areEqual(experiment.variant, variant)) {
                            break;
                        }
                    } else {
                        found = null;
                        break;
                    }
                }
                final Experiment stopped = (Experiment) found;
                if (stopped != null) {
                    stopped.pending = false;
                    stopped.active = false;
                    // The keys are dropped from RemoteConfig2 in any process running this
                    // receiver, but the database is changed only where isCurrentProcess is true.
                    RemoteConfig2.evictKeys(stopped.keys);
                    if (DeviceIds.isCurrentProcess()) {
                        BuildersKt.launch(GlobalScope.INSTANCE, ConfigHolder.getDispatcher(), CoroutineStart.DEFAULT, new ExperimentReceiverCoroutine(stopped, null));
                    }
                }
            }
        }
    }

    private ExperimentCenter() {
    }

    /**
     * Returns the live set, not a copy, and the load jobs modify it directly.
     */
    public static HashSet<Experiment> getExperiments() {
        return experiments;
    }

    public static void init() {
        Context context = DeviceIds.getContext();
        BroadcastReceiver receiver = new ExperimentMainProcessReceiver();
        IntentFilter filter = new IntentFilter(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        filter.addAction(StringDecryptor.decrypt(""));
        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it; earlier versions are called without the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        // The provider's getId returns getJson, so observers see the currently running
        // experiments.
        Observers.setIdProvider(ExperimentJsonProvider.INSTANCE);

        // Loads the stored experiments in the background.
        @DebugMetadata(f = "ExperimentCenter.kt", l = {}, m = "invokeSuspend", c = "org.cloud.library.experiment.ExperimentCenter$init$3")
        final class InitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
            int label;
            private CoroutineScope scope;

            InitCoroutine(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (this.label != 0) {
                    throw new IllegalStateException(StringDecryptor.decrypt(""));
                }
                ResultKt.throwOnFailure(result);
                // Adds stored items without clearing first; if update has already filled the set,
                // equal stored entries are skipped and the in-memory objects stay.
                ExperimentCenter experimentCenter = ExperimentCenter.INSTANCE;
                Collection<Experiment> collection = ExperimentCenter.getExperiments();
                CloudDatabase cloudDatabase = CloudDatabase.INSTANCE;
                collection.addAll(CloudDatabase.getItems());
                return Unit.INSTANCE;
            }

            @Override
            public final Object invoke(Object receiver, Object continuation) {
                return ((InitCoroutine) (Object) create(receiver, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Continuation<Unit> create(Object receiver, Continuation<?> continuation) {
                InitCoroutine coroutine = new InitCoroutine(continuation);
                coroutine.scope = (CoroutineScope) receiver;
                return (Continuation<Unit>) (Continuation) coroutine;
            }
        }
        // Launched after the receiver is registered, so broadcasts can arrive before the stored
        // experiments are loaded.
        BuildersKt.launch(GlobalScope.INSTANCE, ConfigHolder.getDispatcher(), CoroutineStart.DEFAULT, new InitCoroutine(null));
    }

    /**
     * Turns the experiment off, logs the change and sends a broadcast limited to this package
     * carrying its name, group and variant; the set itself is not changed.
     */
    private static void resetAndBroadcast(Experiment experiment) {
        experiment.active = false;
        experiment.pending = false;
        sendMainProcessEvent(experiment.name, experiment.group, experiment.variant, StringDecryptor.decrypt(""));
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setPackage(DeviceIds.getContext().getPackageName());
        intent.putExtra(StringDecryptor.decrypt(""), experiment.name);
        intent.putExtra(StringDecryptor.decrypt(""), experiment.group);
        intent.putExtra(StringDecryptor.decrypt(""), experiment.variant);
        DeviceIds.getContext().sendBroadcast(intent);
    }

    private static void sendMainProcessEvent(String name, String group, String variant, String action) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), action);
        bundle.putString(StringDecryptor.decrypt(""), name);
        bundle.putString(StringDecryptor.decrypt(""), group);
        bundle.putString(StringDecryptor.decrypt(""), variant);
        DeviceIds.logEvent(StringDecryptor.decrypt(""), 84017269, bundle);
    }

    /**
     * Merges a fresh server list into the set. Entries missing from the list are removed, entries
     * present in both keep their object and flags but take the new expireTime and keys, and new
     * entries are added. Example: set {A, B} and list [B', C] with B' equal to B: sizes match, A
     * is removed so changed becomes true, B takes the fields of B', C is added, the list becomes
     * {B, C}, and if A was active it is reset and broadcast.
     */
    public static void update(ArrayList<Experiment> experimentArray) {
        boolean sizeChanged;
        boolean changed;
        boolean itemChanged;
        int notify = 0;
        // Snapshot taken before any change, used at the end to find the dropped experiments.
        HashSet<Experiment> previous = new HashSet<>(experiments);
        if (experiments.size() != experimentArray.size()) {
            sizeChanged = true;
        } else {
            sizeChanged = false;
        }
        Set difference = CollectionsKt.subtract(experiments, experimentArray);
        List<Experiment> removedActive = new ArrayList<>();
        for (Object item : difference) {
            if (((Experiment) item).active) {
                removedActive.add((Experiment) item);
            }
        }
        if (experiments.removeAll(difference) || sizeChanged) {
            changed = true;
        } else {
            changed = false;
        }
        for (final Experiment experiment : experiments) {
            // indexOf always finds a match here, because every entry left after removeAll is also
            // in experimentArray.
            final Experiment updated = (Experiment) experimentArray.get(experimentArray.indexOf(experiment));
            if (experiment.expireTime != updated.expireTime) {
                experiment.expireTime = updated.expireTime;
                itemChanged = true;
            } else {
                itemChanged = false;
            }
            if (!Intrinsics.areEqual(experiment.keys, updated.keys)) {
                experiment.keys = updated.keys;
                itemChanged = true;
            }
            if (!itemChanged && !changed) {
                changed = false;
            } else {
                changed = true;
            }
        }
        // Drops incoming duplicates of kept entries, so addAll brings in only new experiments and
        // existing objects keep their flags.
        experimentArray.removeAll(experiments);
        if (experiments.addAll(experimentArray) || changed) {
            notify = 1;
        }
        // The caller's list is reused as the merged snapshot to save, so callers see it changed
        // after the call.
        experimentArray.clear();
        experimentArray.addAll(experiments);
        // On a successful save, every merged experiment, old or new, is marked pending.
        if (CloudDatabase.saveItems(experimentArray)) {
            for (Experiment saved : experimentArray) {
                saved.pending = true;
            }
        }
        // The broadcast is sent only when something was added, removed or updated; dropped
        // experiments that were active are then reset and announced one by one.
        if (notify != 0) {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setPackage(DeviceIds.getContext().getPackageName());
            DeviceIds.getContext().sendBroadcast(intent);
            Iterable removed = CollectionsKt.subtract(previous, experiments);
            List<Experiment> stopped = new ArrayList<>();
            for (Object item : removed) {
                if (((Experiment) item).active) {
                    stopped.add((Experiment) item);
                }
            }
            for (Experiment experiment : stopped) {
                resetAndBroadcast(experiment);
            }
        }
    }

    /**
     * Builds the JSON used as the observer id. Active experiments whose expireTime has passed are
     * first reset and broadcast, so they drop out, and the remaining active, unexpired ones are
     * written as objects with name, group and variant. Returns null, not an empty array, when none
     * qualify.
     */
    public static String getJson() {
        try {
            boolean matches;
            List<Experiment> expired = new ArrayList<>();
            for (Experiment experiment : experiments) {
                if (experiment.active && experiment.isExpired()) {
                    matches = true;
                } else {
                    matches = false;
                }
                if (matches) {
                    expired.add(experiment);
                }
            }
            for (Experiment experiment : expired) {
                resetAndBroadcast(experiment);
            }
            List<Experiment> list = new ArrayList<>();
            for (Experiment experiment : experiments) {
                if (!experiment.active || experiment.isExpired()) {
                    matches = false;
                } else {
                    matches = true;
                }
                if (matches) {
                    list.add(experiment);
                }
            }
            if (list.isEmpty()) {
                return null;
            }
            JSONArray jsonArray = new JSONArray();
            for (Experiment experiment : list) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(StringDecryptor.decrypt(""), experiment.name);
                jsonObject.put(StringDecryptor.decrypt(""), experiment.group);
                // put returns the same JSONObject, so the finished object with all three fields is
                // what gets appended.
                jsonArray.put(jsonObject.put(StringDecryptor.decrypt(""), experiment.variant));
            }
            return jsonArray.toString();
        } catch (Throwable throwable) {
            // Any throwable, including the JSONException that put declares, leaves getJson
            // unchanged.
            throw rethrow(throwable);
        }
    }

    // Passes checked exceptions on without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked, so the same object is thrown at runtime; the RuntimeException
        // return type only lets callers write throw before the call.
        throw (T) thrown;
    }

    /**
     * Each experiment that is not active, lists the key and has not expired loses its pending flag
     * and gets its own package-limited broadcast with name, group and variant. Example: for key k,
     * with A inactive and B active and both holding k, only A is selected.
     */
    public static void notifyKeyChanged(String key) {
        Iterable<Experiment> iterable = experiments;
        List<Experiment> matching = new ArrayList<>();
        for (Experiment item : iterable) {
            Experiment experiment = item;
            if (experiment.active || !experiment.keys.contains(key) || experiment.isExpired()) {
                experiment = null;
            }
            if (experiment != null) {
                matching.add(item);
            }
        }
        for (Experiment experiment : matching) {
            experiment.pending = false;
        }
        for (Experiment experiment : matching) {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.setPackage(DeviceIds.getContext().getPackageName());
            intent.putExtra(StringDecryptor.decrypt(""), experiment.name);
            intent.putExtra(StringDecryptor.decrypt(""), experiment.group);
            intent.putExtra(StringDecryptor.decrypt(""), experiment.variant);
            DeviceIds.getContext().sendBroadcast(intent);
        }
    }

    /**
     * Reloads from the database only where isCurrentProcess is false; in the current process the
     * in-memory set is kept.
     */
    public static void refresh() {
        if (!DeviceIds.isCurrentProcess()) {
            BuildersKt.launch(GlobalScope.INSTANCE, ConfigHolder.getDispatcher(), CoroutineStart.DEFAULT, new ExperimentReloadCoroutine(null));
        }
    }

    /**
     * Starts the first inactive experiment that matches all three values; a null argument makes
     * the call do nothing. In the current process it then saves every active, not-pending
     * experiment and logs the start, even when no experiment matched.
     */
    public static void onExperimentStart(String name, String group, String variant) {
        Object found;
        if (name != null && group != null && variant != null) {
            Iterator<Experiment> iterator = experiments.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    found = iterator.next();
                    Experiment experiment = (Experiment) found;
                    if (!experiment.active && Intrinsics.areEqual(experiment.name, name) && Intrinsics.areEqual(experiment.group, group) && Intrinsics.areEqual(experiment.variant, variant)) {
                        break;
                    }
                } else {
                    found = null;
                    break;
                }
            }
            Experiment started = (Experiment) found;
            if (started != null) {
                started.pending = false;
                started.active = true;
            }
            if (DeviceIds.isCurrentProcess()) {
                Iterable<Experiment> iterable = experiments;
                final List<Experiment> list = new ArrayList<>();
                for (Experiment experiment : iterable) {
                    // In the shown code pending becomes true after a successful save, so this
                    // picks active experiments not yet stored as started, including the one just
                    // started.
                    if (experiment.active && !experiment.pending) {
                        list.add(experiment);
                    }
                }
                BuildersKt.launch(GlobalScope.INSTANCE, ConfigHolder.getDispatcher(), CoroutineStart.DEFAULT, new ExperimentStartCoroutine(list, null));
                sendMainProcessEvent(name, group, variant, StringDecryptor.decrypt(""));
            }
        }
    }

    public static boolean hasActiveKey(String key) {
        Object match = null;
        Iterator<Experiment> iterator = experiments.iterator();
        while (true) {
            if (iterator.hasNext()) {
                Experiment experiment = iterator.next();
                if (experiment.keys.contains(key) && experiment.isExpired()) {
                    match = experiment;
                    break;
                }
            } else {
                break;
            }
        }
        return match != null;
    }
}
