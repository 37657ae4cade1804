/*
 * Runnable holding four jobs, chosen by the type code. Type 0 handles an AnalyticsService
 * disconnect on the worker thread. Type 1 installs a freshly loaded container as a new tag
 * runtime, replays queued events and schedules the next refresh. Type 2 reads a config flag for
 * the app into a shared AtomicReference and notifies its waiter, and any other type runs a task
 * continuation and then completes, fails or cancels its result. Target and argument are untyped,
 * so each branch casts them to what its job needs.
 */
package app.selrario;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import measurement.ConfigFlags;
import measurement.MeasurementComponent;
import measurement.MeasurementService;
import proto.Supplement;
import resource.ResourceContainer;
import tasks.ContinuationTask;
import tasks.TaskExecutionException;
import tasks.TaskHandle;
import threads.ThreadChecks;

public final class ServiceTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public ServiceTask(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                AnalyticsServiceClient client = ((AnalyticsServiceConnection) this.target).client;
                ComponentName name = (ComponentName) argument;
                ThreadChecks.checkWorkerThread();
                // Acts only when a service was bound, so a repeated disconnect does nothing; the
                // field is cleared first, marking the client disconnected before any logging.
                if (client.service != null) {
                    client.service = null;
                    client.logValue(name, "Disconnected from device AnalyticsService");
                    AnalyticsBackend backend = client.getBackend();
                    backend.checkInitialized();
                    ThreadChecks.checkWorkerThread();
                    ServiceDispatcher dispatcher = backend.dispatcher;
                    ThreadChecks.checkWorkerThread();
                    dispatcher.checkInitialized();
                    dispatcher.logMessage("Service disconnected");
                }
                return;
            }
            case 1: {
                ContainerLoadResult result = (ContainerLoadResult) argument;
                ResourceContainer container = result.resource.container;
                Supplement supplement = result.supplement;
                ContainerManager holder = (ContainerManager) this.target;
                // The old runtime is kept to tell a first load from a reload when the refresh
                // delay is chosen below.
                TagRuntime previousRuntime = holder.runtime;
                RuntimeConfig config = holder.config;
                holder.runtime = new TagRuntime(config.context, config.containerId, container, supplement,
                        config.logger, config.callHandler);
                holder.state = 2;
                int length = String.valueOf(holder.containerId).length();
                new StringBuilder(length + 48);
                ArrayList pending = holder.pendingEvents;
                if (pending != null) {
                    // Events queued before the runtime existed are evaluated in arrival order
                    // against the new runtime, and the queue is then dropped.
                    for (PendingEvent event : (ArrayList<PendingEvent>) pending) {
                        String eventName = String.valueOf(event.name);
                        if (eventName.length() != 0) {
                            // message is built but not used
                            "Evaluating tags for pending event ".concat(eventName);
                        }
                        holder.runtime.evaluateEvent(event);
                    }
                    holder.pendingEvents = null;
                }
                RuntimeRegistry.register(holder.runtime.resources);
                if (RuntimeMonitor.instance == null) {
                    RuntimeMonitor.instance = new RuntimeMonitor();
                }
                RuntimeMonitor.instance.onRuntimeInitialized();
                String id = String.valueOf(holder.containerId);
                if (id.length() != 0) {
                    // message is built but not used
                    "Runtime initialized successfully for container ".concat(id);
                }
                // 43200000 ms is 12 hours, added to the fetch time on top of the randomDelay
                // result.
                long fetchTime = result.resource.timestamp;
                // A fetch at 0 with a random delay of 7200000 gives nextRefresh 50400000, in the
                // same units as clock.currentTimeMillis().
                long nextRefresh = holder.backoff.randomDelay(7200000L, 259200000L) + 43200000L + fetchTime;
                if (previousRuntime == null) {
                    // On a first load only: when refresh is enabled, the result came from source 1
                    // and the computed refresh time has already passed, a refresh is scheduled at
                    // once, or after randomDelay(10000, 600000) plus 10000 when the preferences
                    // hold a nonzero FORBIDDEN_COUNT.
                    if (holder.refreshEnabled && result.source == 1 && nextRefresh < holder.clock.currentTimeMillis()) {
                        RefreshBackoff backoff = holder.backoff;
                        ContainerManager.scheduleRefresh(holder,
                                Math.max(0L, backoff.getPreferences().getLong("FORBIDDEN_COUNT", 0L)) != 0L
                                        ? backoff.randomDelay(10000L, 600000L) + 10000L : 0L);
                        return;
                    }
                }
                // Otherwise the refresh waits until nextRefresh, but never less than 900000 ms (15
                // minutes), so a time already past is raised to that minimum.
                ContainerManager.scheduleRefresh(holder, Math.max(900000L, nextRefresh - holder.clock.currentTimeMillis()));
                return;
            }
            case 2:
                // Holds the reference's monitor so that the notify in the finally block is legal
                // and the waiter sees the value set before it wakes.
                synchronized ((AtomicReference) argument) {
                    try {
                        AtomicReference reference = (AtomicReference) argument;
                        MeasurementComponent component = (MeasurementComponent) this.target;
                        reference.set(((MeasurementService) component.host).config.getValue(
                                ((MeasurementService) component.host).getIdentity().getAppId(),
                                ConfigFlags.LOOKUP_FLAG));
                    } finally {
                        ((AtomicReference) argument).notify();
                    }
                    return;
                }
            default:
                // A canceled antecedent task cancels the result without running the continuation.
                if (((TaskHandle) argument).isCanceled()) {
                    ((ContinuationTask) this.target).result.cancel();
                } else {
                    Object value;
                    try {
                        value = ((ContinuationTask) this.target).continuation.then((TaskHandle) argument);
                    } catch (TaskExecutionException e) {
                        // A TaskExecutionException wrapping an Exception fails the result with
                        // that cause; any other cause fails it with the wrapper itself.
                        if (e.getCause() instanceof Exception) {
                            ((ContinuationTask) this.target).result.fail((Exception) e.getCause());
                            return;
                        }
                        ((ContinuationTask) this.target).result.fail(e);
                        return;
                    } catch (Exception e) {
                        ((ContinuationTask) this.target).result.fail(e);
                        return;
                    }
                    ((ContinuationTask) this.target).result.complete(value);
                }
                return;
        }
    }
}
