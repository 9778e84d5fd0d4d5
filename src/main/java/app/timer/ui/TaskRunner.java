package app.timer.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Trace;

import com.syrator.timer.TimerActivity;
import com.google.android.gms.internal.ads.ad;
import com.google.android.gms.internal.measurement.M1_2;
import com.google.firebase.FirebaseCommonRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import builders.CallbackAdapter;
import builders.ContextBuilder;
import common.ValueHolder;
import common.VersionExtractor;
import components.ComponentCreator;
import components.ComponentSpec;
import consent.ConsentComponent;
import consent.ConsentException;
import consent.ConsentFormFactory;
import consent.ConsentInfo;
import consent.FormComponentHolder;
import consent.FormConfig;
import consent.FormLoader;
import consent.LazyProvider;
import consent.ThreadChecks;
import events.DeliveryContext;
import events.EventBuilder;
import events.EventRecord;
import factories.ProviderFactory;
import functions.BinaryFunction;
import listeners.ConsentInfoListener;
import metrics.DropReason;
import platform.MultiCallback;
import platform.VersionInfo;
import priority.EventPriority;
import results.ActionResult;
import runtime.ParamChecks;
import store.DatabaseFunction;
import store.EventStore;
import store.EventStoreConfig;
import store.MetadataEntry;
import store.StoredEvent;
import sync.GuardedBlock;
import upload.EventUploader;

/** Shared callback implementation; {@link #mode} selects what each call does. */
public final class TaskRunner implements ConsentInfoListener, BinaryFunction, GuardedBlock, DatabaseFunction, ComponentCreator {
    /**
     * Selects the behaviour of execute and create only. apply, invoke and onConsentInfoUpdated
     * ignore it.
     */
    public final int mode;
    public final Object obj1;
    public final Object obj2;

    /**
     * The types of obj1 and obj2 depend on the method and mode used; every cast below relies on
     * the caller matching them.
     */
    public TaskRunner(Object obj, int i, Object obj2) {
        this.mode = i;
        this.obj1 = obj;
        this.obj2 = obj2;
    }

    @Override
    public Object execute() {
        switch (this.mode) {
            case 2: {
                EventStore eventStore = (EventStore) ((EventUploader) this.obj1).eventStore;
                Iterable events = (Iterable) this.obj2;
                // With no events, no statement is built or run.
                if (events.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(events);
                    eventStore.getDatabase().compileStatement(sql).execute();
                }
                return null;
            }
            default: {
                EventUploader uploader = (EventUploader) this.obj1;
                // Each entry maps a key to a drop count. The int count is widened to long and
                // recorded under INVALID_PAYLOD.
                for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) this.obj2).entrySet()) {
                    long count = ((Integer) entry.getValue()).intValue();
                    DropReason reason = DropReason.INVALID_PAYLOD;
                    String key = (String) entry.getKey();
                    ((EventStore) uploader.metricsStore).recordDroppedEvent(count, reason, key);
                }
                return null;
            }
        }
    }

    @Override
    public Object apply(Object obj) {
        // Loads up to loadBatchSize events for the request's priority, then fills the rest from
        // the other priorities in enum order. Example: batch 200 and 150 loaded first leaves 50
        // for the next priority.
        SQLiteDatabase database = (SQLiteDatabase) obj;
        EventStore eventStore = (EventStore) this.obj1;
        EventStoreConfig config = eventStore.config;
        int batchSize = config.loadBatchSize;
        DeliveryContext request = (DeliveryContext) this.obj2;
        ArrayList list = eventStore.loadEvents(database, request, batchSize);
        // Fill the remaining batch with events of the other priorities.
        for (EventPriority priority : EventPriority.values()) {
            if (priority != request.priority) {
                int size = list.size();
                int remaining = config.loadBatchSize - size;
                // Stops as soon as the batch is full; later priorities are not queried.
                if (remaining <= 0) {
                    break;
                }
                ContextBuilder builder = DeliveryContext.builder();
                builder.setBackendName(request.backendName);
                if (priority == null) {
                    throw new NullPointerException("Null priority");
                }
                builder.priority = priority;
                builder.extras = request.extras;
                list.addAll(eventStore.loadEvents(database, builder.build(), remaining));
            }
        }
        HashMap map = new HashMap<>();
        // Builds a selection such as "event_id IN (4,7,9)", with commas only between ids.
        StringBuilder selection = new StringBuilder("event_id IN (");
        for (int i = 0; i < list.size(); i++) {
            selection.append(((StoredEvent) list.get(i)).id);
            if (i < list.size() - 1) {
                selection.append(',');
            }
        }
        StringBuilder closedSelection = selection.append(')');
        Cursor cursor = database.query("event_metadata", new String[]{"event_id", "name", "value"},
                closedSelection.toString(), null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                long eventId = cursor.getLong(0);
                // Groups the metadata rows by event id.
                Set set = (Set) map.get(eventId);
                if (set == null) {
                    set = new HashSet<>();
                    map.put(eventId, set);
                }
                set.add(new MetadataEntry(cursor.getString(1), cursor.getString(2)));
            }
        } finally {
            // Closed in finally, so the cursor is released even if a read throws.
            cursor.close();
        }
        // Replaces events that have metadata with rebuilt copies in place, keeping list order.
        // Events without metadata are kept as they are.
        ListIterator iterator = list.listIterator();
        while (iterator.hasNext()) {
            StoredEvent stored = (StoredEvent) iterator.next();
            if (!map.containsKey(stored.id)) {
                continue;
            }
            EventBuilder eventBuilder = stored.event.toBuilder();
            long id = stored.id;
            for (MetadataEntry entry : (Set<MetadataEntry>) map.get(id)) {
                eventBuilder.addMetadata(entry.name, entry.value);
            }
            EventRecord event = eventBuilder.build();
            iterator.set(new StoredEvent(id, stored.context, event));
        }
        return list;
    }

    @Override
    public Object create(ad container) {
        switch (this.mode) {
            case 5: {
                Context context = (Context) container.a(Context.class);
                String value;
                // Mode 7 gives the target SDK, mode 8 the min SDK, mode 9 the device type, and any
                // other mode uses the installer package. An empty string means unavailable.
                switch (((VersionExtractor) this.obj2).mode) {
                    case 7: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        value = applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
                        break;
                    }
                    case 8: {
                        ApplicationInfo applicationInfo = context.getApplicationInfo();
                        // minSdkVersion is only read on API 24 and above.
                        value = applicationInfo != null && Build.VERSION.SDK_INT >= 24
                                ? String.valueOf(applicationInfo.minSdkVersion) : "";
                        break;
                    }
                    case 9: {
                        int sdk = Build.VERSION.SDK_INT;
                        // Checked in order, and the first match wins. The automotive check needs
                        // API 23+ and the embedded check needs API 26+.
                        value = context.getPackageManager().hasSystemFeature("android.hardware.type.television")
                                ? "tv"
                                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch")
                                ? "watch"
                                : sdk >= 23 && context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.automotive") ? "auto"
                                : sdk >= 26 && context.getPackageManager()
                                .hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
                        break;
                    }
                    default: {
                        String installerPackageName = context.getPackageManager()
                                .getInstallerPackageName(context.getPackageName());
                        value = installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
                        break;
                    }
                }
                return new VersionInfo((String) this.obj1, value);
            }
            default: {
                String sectionName = (String) this.obj1;
                ComponentSpec spec = (ComponentSpec) this.obj2;
                try {
                    // endSection runs in finally, so trace sections stay balanced even if the
                    // factory throws.
                    Trace.beginSection(sectionName);
                    return spec.factory.create(container);
                } finally {
                    Trace.endSection();
                }
            }
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Opens the sound list for a category. obj1 must be the activity and obj2 the timer item.
        String title = (String) obj;
        List soundRows = (List) obj2;
        ParamChecks.checkNotNull(title, "title");
        ParamChecks.checkNotNull(soundRows, "soundRows");
        ((TimerActivity) this.obj1).getDialogStack().addOverlay(new DialogViewFactory(soundRows, title, (TimerItem) this.obj2, 0));
        return ActionResult.INSTANCE;
    }

    @Override
    public void onConsentInfoUpdated() {
        AdsConsentHelper helper = (AdsConsentHelper) this.obj1;
        TimerActivity activity = helper.activity;
        DelayedConsentUpdate delayedConsentUpdate = new DelayedConsentUpdate(helper, (ConsentInfo) this.obj2);
        // When ads can already be requested, completes at once without loading a form.
        if (((ConsentInfo) ((LazyProvider) ConsentComponent.forContext(activity).consentInfoProvider).get()).canRequestAds()) {
            delayedConsentUpdate.onComplete();
        } else {
            // Ads may not be requested yet, so load the consent form first.
            FormLoader formLoader = (FormLoader) ((LazyProvider) ConsentComponent.forContext(activity).formLoaderProvider).get();
            // Must run on the main thread; the loader is only used after these assertions.
            ThreadChecks.assertMainThread();
            CallbackAdapter onLoaded = new CallbackAdapter(activity, 3, delayedConsentUpdate);
            MultiCallback onFailed = new MultiCallback(delayedConsentUpdate, 4);
            ThreadChecks.assertMainThread();
            FormConfig formConfig = (FormConfig) formLoader.formConfig.get();
            // When no form config exists, the failure is reported through onFailed rather than
            // thrown.
            if (formConfig == null) {
                onFailed.onFailure(new ConsentException("No available form can be built.", 3).toFormError());
            } else {
                FormComponentHolder componentHolder = (FormComponentHolder) formLoader.componentProvider.get();
                ConsentComponent component = componentHolder.component;
                ValueHolder appHolder = (ValueHolder) component.contextHolder;
                LazyProvider factoryProvider = LazyProvider.of(new ProviderFactory(appHolder, 3));
                ValueHolder configHolder = new ValueHolder(formConfig, 4);
                MultiCallback formProvider = new MultiCallback(5, false);
                ValueHolder contextHolder = (ValueHolder) component.contextHolder;
                LazyProvider handlerProvider = (LazyProvider) component.handlerProvider;
                M1_2 settingsProvider = (M1_2) component.settingsProvider;
                LazyProvider executorProvider = (LazyProvider) component.executorProvider;
                EventBuilder formBuilder = new EventBuilder(contextHolder, factoryProvider, handlerProvider, settingsProvider,
                        formProvider, executorProvider, 2);
                M1_2 formSource = new M1_2(factoryProvider, formBuilder, 4, false);
                LazyProvider formFactoryProvider = LazyProvider.of(new EventBuilder(contextHolder,
                        (LazyProvider) component.formProvider, factoryProvider, executorProvider, configHolder, formSource, 1));
                // The delegate may be set only once; a second assignment throws.
                if ((LazyProvider) formProvider.delegate != null) {
                    throw new IllegalStateException();
                }
                formProvider.delegate = formFactoryProvider;
                ((ConsentFormFactory) formProvider.get()).load(onLoaded, onFailed);
            }
        }
    }
}
