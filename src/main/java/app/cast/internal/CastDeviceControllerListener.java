/*
 * Binder callback interface for events from a cast device controller: connection and application
 * lifecycle, text and binary messages, request acknowledgements and completions, and session and
 * status changes. CastDeviceControllerListenerStub maps transaction codes to these methods, and
 * CastListenerImpl implements them.
 */
package app.cast.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface CastDeviceControllerListener extends IInterface {
    void onAckReceived(int i) throws RemoteException;

    void onApplicationConnected(d8.d_2 applicationMetadata, String applicationId, String sessionId, boolean z) throws RemoteException;

    void onApplicationStopped(int i) throws RemoteException;

    void onBinaryMessage(byte[] bArr) throws RemoteException;

    void onDisconnected(int i) throws RemoteException;

    void onInputChanged(int i) throws RemoteException;

    void onMessageReceived(String namespace, String message) throws RemoteException;

    void onPing() throws RemoteException;

    void onRequestAcknowledged(long j) throws RemoteException;

    /**
     * The stub passes the int that follows the long in the parcel as the first argument here.
     */
    void onRequestCompleted(int i, long j) throws RemoteException;

    void onReserved(int i) throws RemoteException;

    void onSessionIdChanged(AppIdentifier appIdentifier) throws RemoteException;

    void onStandbyChanged(int i) throws RemoteException;

    void onStatusChanged(VolumeStatus volumeStatus) throws RemoteException;

    void onVolumeChanged(int i) throws RemoteException;
}
