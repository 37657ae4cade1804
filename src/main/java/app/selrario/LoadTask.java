/*
 * Runnable with two jobs, chosen by which constructor built it. Type 0 starts loading a container:
 * it moves the loader from state 1 to 2 and asks the connected service to load the given id and
 * version, reporting failure to the callback when the service is not connected or the call fails.
 * Type 1 fetches the app instance id from the measurement service when analytics storage consent
 * allows it, stores the id in the shared AtomicReference and in identity and persisted state, and
 * notifies the thread waiting on that reference in a finally block. That reference is the handoff
 * between this task and its waiter, so this code writes it only while holding its monitor.
 */
package app.selrario;

import android.os.RemoteException;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReference;

import reporting.ErrorReporter;
import measurement.AppMetadata;
import measurement.ConsentType;
import measurement.MeasurementService;
import measurement.MeasurementServiceInterface;
import measurement.ServiceConnector;
import util.Preconditions;

public final class LoadTask implements Runnable {
    /**
     * Set to 0 for the container-load task and 1 for the app instance id task; run() treats any
     * value other than 0 as the second job.
     */
    public final int type;
    public final Object owner;
    public final Serializable argument;
    public final Object extra;

    public LoadTask(ContainerLoader loader, String containerId, String containerVersion) {
        type = 0;
        owner = loader;
        argument = containerId;
        extra = containerVersion;
    }

    public LoadTask(ServiceConnector connector, AtomicReference reference, AppMetadata metadata) {
        type = 1;
        owner = connector;
        argument = reference;
        extra = metadata;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                int length = ((String) this.argument).length();
                new StringBuilder(length + 28);
                ContainerLoader loader = (ContainerLoader) this.owner;
                // Loading may start only once: any state other than 1 is reported as an error, and
                // nothing is loaded.
                if (loader.loadState != 1) {
                    ErrorReporter.report(loader.context,
                            new RuntimeException("Unexpected state - container loading already initiated."));
                } else {
                    // The state changes before the service call, so a second run of this task is
                    // rejected even while loading is still in progress.
                    loader.loadState = 2;
                    TagManagerServiceClient client = loader.serviceClient;
                    String containerId = (String) this.argument;
                    String containerVersion = (String) this.extra;
                    // The callback receives the result for the owning loader; it is also invoked
                    // directly with false on failure, so the loader learns the outcome either way.
                    LoadCallback callback = new LoadCallback((ContainerLoader) this.owner);
                    if (client.isConnected()) {
                        try {
                            client.service.loadContainer(containerId, containerVersion, null, callback);
                        } catch (RemoteException e) {
                            try {
                                callback.onContainerLoaded(containerId, false);
                            } catch (RemoteException ignored) {
                                // the failure cannot be reported any further
                            }
                        }
                    } else {
                        try {
                            callback.onContainerLoaded(containerId, false);
                        } catch (RemoteException ignored) {
                            // the failure cannot be reported any further
                        }
                    }
                }
                return;
            }
            default: {
                AtomicReference reference = (AtomicReference) this.argument;
                // Holding the reference's monitor is required for notify() in the finally block,
                // which would otherwise throw IllegalMonitorStateException.
                synchronized (reference) {
                    try {
                        ServiceConnector connector = (ServiceConnector) this.owner;
                        MeasurementService service = (MeasurementService) connector.host;
                        if (service.getPersistedState().getConsentSettings().isAllowed(ConsentType.ANALYTICS_STORAGE)) {
                            MeasurementServiceInterface remote = connector.remoteService;
                            // Without a bound remote service the id stays unset, and the finally
                            // block still wakes the waiter.
                            if (remote == null) {
                                service.getLogger().error.log("Failed to get app instance id");
                                return;
                            }
                            Preconditions.checkNotNull((AppMetadata) this.extra);
                            // The fetched value is stored in the reference first, then copied to
                            // identity and persisted state only when it is non-null.
                            reference.set(remote.getAppInstanceId((AppMetadata) this.extra));
                            String appInstanceId = (String) reference.get();
                            if (appInstanceId != null) {
                                service.getIdentityTracker().appInstanceId.set(appInstanceId);
                                service.getPersistedState().appInstanceId.store(appInstanceId);
                            }
                            connector.onServiceUsed();
                        } else {
                            service.getLogger().info
                                    .log("Analytics storage consent denied; will not get app instance id");
                            // When consent is denied, any stored id is cleared in memory, in
                            // persisted state and in the reference, so the waiter reads null.
                            service.getIdentityTracker().appInstanceId.set(null);
                            service.getPersistedState().appInstanceId.store(null);
                            reference.set(null);
                        }
                    } catch (RemoteException e) {
                        ((MeasurementService) ((ServiceConnector) this.owner).host).getLogger().error
                                .logWithValue(e, "Failed to get app instance id");
                    } finally {
                        // wakes the thread waiting for the result
                        reference.notify();
                    }
                }
                return;
            }
        }
    }
}
