/*
 * Runs one of three jobs chosen by the kind byte and reads its untyped fields with a different
 * meaning for each job. Kind 0 promotes a work item to a foreground service and settles a
 * TaskCompleter with success or with the thrown error. Kind 1 fetches conditional properties from
 * a measurement service into an AtomicReference and wakes a thread waiting on it. Any other kind
 * fetches the same properties and delivers them, possibly empty, to a BundleReceiver.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.measurement.internal.zzo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

public final class WorkTask implements Runnable {

    /**
     * Selects the job in run: 0, 1, or any other value for the bundle-list job.
     */
    public final byte kind;

    public final Object owner;

    public final Object target;

    public final Object key;

    public final Object extra;

    public final Object context;

    /**
     * Callers must pass field types that match kind, because run casts each field without checks;
     * a mismatch raises ClassCastException, which kind 0 reports to its completer.
     */
    public WorkTask(Object owner, Object target, Object key, Object extra, Object context, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.key = key;
        this.extra = extra;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                try {
                    // A cancelled completer skips the foreground work but is still settled with a
                    // null result below.
                    if (!(((TaskCompleter) this.target).value instanceof Cancelled)) {
                        UUID id = (UUID) this.key;
                        String idStr = id.toString();
                        WorkerContext worker = (WorkerContext) this.owner;
                        WorkSpec workSpec = worker.workDatabase.findById(idStr);
                        // A missing or finished work record means the worker already returned its
                        // result, so the request is rejected and the error goes to the completer.
                        if (workSpec == null || WorkState.isFinished(workSpec.state)) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        worker.tracker.setForeground(idStr, (ForegroundInfoHolder) this.extra);
                        Context appContext = (Context) this.context;
                        Intent intent = NotificationIntents.create(appContext, WorkInfoMapper.toInfo(workSpec), (ForegroundInfoHolder) this.extra);
                        appContext.startService(intent);
                    }
                    ((TaskCompleter) this.target).setResult(null);
                } catch (Throwable e) {
                    ((TaskCompleter) this.target).setException(e);
                }
                return;
            case 1: {
                AtomicReference atomicReference = (AtomicReference) this.target;
                // Holding the reference's monitor is required for the notify in the finally block,
                // and it lets a waiting reader see the value set here.
                synchronized (atomicReference) {
                    try {
                        MeasurementHost host = (MeasurementHost) this.owner;
                        MeasurementService service = host.service;
                        if (service == null) {
                            host.logger().warning.log("(legacy) Failed to get conditional properties; not connected to service", null, (String) this.key, (String) this.extra);
                            ((AtomicReference) this.target).set(Collections.EMPTY_LIST);
                            return;
                        }
                        String extraName = (String) this.extra;
                        String keyName = (String) this.key;
                        // The app id is always null here, so only the first branch runs.
                        if (TextUtils.isEmpty(null)) {
                            zzo parcel = (zzo) this.context;
                            ((AtomicReference) this.target).set(service.getConditionalProperties(keyName, extraName, parcel));
                        } else {
                            ((AtomicReference) this.target).set(service.getConditionalPropertiesForApp(null, keyName, extraName));
                        }
                        ((MeasurementHost) this.owner).onServiceCallComplete();
                        return;
                    } catch (RemoteException e) {
                        ((MeasurementHost) this.owner).logger().warning.log("(legacy) Failed to get conditional properties; remote exception", null, (String) this.key, e);
                        ((AtomicReference) this.target).set(Collections.EMPTY_LIST);
                        return;
                    } finally {
                        ((AtomicReference) this.target).notify();
                    }
                }
            }
            default: {
                zzo parcel = (zzo) this.extra;
                String keyName = (String) this.key;
                String targetName = (String) this.target;
                BundleReceiver receiver = (BundleReceiver) this.context;
                MeasurementHost host = (MeasurementHost) this.owner;
                // Starts empty so that every path through the finally block below sends a list:
                // empty when disconnected or on a remote exception, filled on success.
                ArrayList list = new ArrayList<>();
                try {
                    MeasurementService service = host.service;
                    if (service != null) {
                        // Returning here still runs the finally block, which sends the converted
                        // list.
                        list = MeasurementUtils.toBundleList(service.getConditionalProperties(targetName, keyName, parcel));
                        host.onServiceCallComplete();
                        return;
                    }
                    // When not connected, the warning is reported and the finally block sends the
                    // empty list.
                    host.logger().warning.report(targetName, keyName, "Failed to get conditional properties; not connected to service");
                } catch (RemoteException e) {
                    host.logger().warning.log("Failed to get conditional properties; remote exception", targetName, keyName, e);
                    return;
                } finally {
                    host.utils().sendBundleList(receiver, list);
                }
                return;
            }
        }
    }
}
