/*
 * Binder interface through which a remote caller drives a receiver's media control: queue and
 * status updates, error and playback reports, session and volume settings, and intent handling.
 * Every method may throw RemoteException. ReceiverMediaControlChannelStub decodes incoming
 * transactions into these calls.
 */
package cast.internal2;

import android.content.Intent;
import android.media.session.MediaSession;
import android.os.IInterface;
import android.os.RemoteException;

import cast.internal.PlaybackState;
import cast.request.QueueItemsData;
import cast.request.QueueOptionsRequest;
import cast.request.StatusRequest;
import com.google.android.gms.cast.MediaError;

public interface ReceiverMediaControlChannel2 extends IInterface {
    void loadQueue(String str, QueueItemsData itemsData) throws RemoteException;

    /**
     * The stub writes this result back as 1 or 0.
     */
    boolean handleIntent(Intent intent) throws RemoteException;

    void setQueueOptions(String str, QueueOptionsRequest queueOptionsRequest) throws RemoteException;

    void reportError(String str, MediaError mediaError) throws RemoteException;

    void setPlaybackState(PlaybackState playbackState) throws RemoteException;

    /**
     * The stub passes a MessageResultCallback read from the parcel.
     */
    void queueChange(String str, String str2, MessageResultCallback callback) throws RemoteException;

    void setMediaSession(MediaSession.Token token) throws RemoteException;

    void setVolume(int i) throws RemoteException;

    void setQueueStatus(String str, StatusRequest statusRequest) throws RemoteException;
}
