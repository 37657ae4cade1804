/*
 * Binder-facing contract for a receiver media control channel. Each method is a remote call that
 * ReceiverMediaControlStub decodes from a parcel and routes here by transaction code. Most calls
 * take a string, a request object and a MessageResultCallback. The two getters and the two
 * SessionRequest calls instead answer through the reply parcel. Every method may throw
 * RemoteException.
 */
package cast.internal2;

import cast.internal.MediaStatus;
import android.os.IInterface;
import android.os.RemoteException;

import cast.internal.CustomRequest;
import cast.internal.SessionRequest;
import cast.internal.VolumeRequest;
import cast.request.MetadataRequest;
import cast.request.PreloadRequest;
import cast.request.QueueInsertRequest;
import cast.request.QueueItemRequest;
import cast.request.QueueItemsRequest;
import cast.request.QueueReorderRequest;
import cast.request.QueueRemoveRequest;
import cast.request.QueueRequest;
import cast.request.QueueUpdateRequest;
import cast.request.SeekRequest;
import cast.request.SetPlaybackRateRequest;
import cast.request.SetVolumeRequest;
import cast.request.StandardRequest;

import java.util.ArrayList;
import java.util.List;

public interface ReceiverMediaControlChannel extends IInterface {
    /**
     * Reached through transaction code 3. The stub ignores the returned object and writes the
     * incoming request back, so only in-place changes to the argument reach the caller.
     */
    SessionRequest applyRequest(SessionRequest sessionRequest) throws RemoteException;

    /**
     * Reached through code 4. As with applyRequest, the stub replies with the argument rather than
     * the return value.
     */
    SessionRequest echoRequest(SessionRequest sessionRequest) throws RemoteException;

    /**
     * Reached through code 2. The stub writes the result with Parcel.writeList, so its elements
     * must be types that method can write.
     */
    List getQueue() throws RemoteException;

    /**
     * Reached through code 24. It is the only call whose reply the stub writes after its switch,
     * through ParcelUtils.writeParcelable.
     */
    MediaStatus getStatus() throws RemoteException;

    /**
     * Each sendMediaRequestN is bound to transaction code N in the stub. Renaming or renumbering
     * one must be matched in the stub's switch and on the calling side.
     */
    void sendMediaRequest10(String str, StandardRequest standardRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    /**
     * MediaMessageHandler uses this call to forward a QueueReorderRequest it builds from JSON.
     */
    void sendMediaRequest11(String str, QueueReorderRequest queueReorderRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest12(String str, QueueRemoveRequest queueRemoveRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest13(String str, QueueRequest queueRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest14(String str, QueueItemsRequest queueItemsRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest15(String str, QueueInsertRequest queueInsertRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest16(String str, QueueUpdateRequest queueUpdateRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest17(String str, StandardRequest standardRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest18(String str, PreloadRequest preloadRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest19(String str, MetadataRequest metadataRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest20(String str, CustomRequest customRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest21(String str, QueueItemRequest queueItemRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest22(String str, StandardRequest standardRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest23(String str, SetVolumeRequest setVolumeRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    /**
     * Code 25 has the most arguments. The int comes between the string and the lists, the first
     * list holds MediaTrack objects, and the second is an untyped list.
     */
    void sendMediaRequest25(String str, int i, List list, ArrayList arrayList, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest26(String str, VolumeRequest volumeRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest27(String str, SetPlaybackRateRequest setPlaybackRateRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    /**
     * Code 5 is the only send without a callback. It takes two strings, and its reply carries
     * nothing but the no-exception marker.
     */
    void sendMediaRequest5(String str, String str2) throws RemoteException;

    void sendMediaRequest6(String str, StandardRequest standardRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest7(String str, StandardRequest standardRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest8(String str, StandardRequest standardRequest, MessageResultCallback messageResultCallback) throws RemoteException;

    void sendMediaRequest9(String str, SeekRequest seekRequest, MessageResultCallback messageResultCallback) throws RemoteException;
}
