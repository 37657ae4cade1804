/*
 * Client-side binder proxy for the receiver media control channel. Each method packs its arguments
 * into a parcel from obtainRequestParcel in a fixed order, which the remote side must read in the
 * same order, and sends it under its own transaction code. The queries applyRequest, echoRequest,
 * getStatus and getQueue use transactForResult, read the reply and recycle it. The commands use
 * transactForVoid and return nothing to the caller; most of them write a MessageResultCallback
 * binder into the parcel instead. The code, not the argument type, tells the remote side which
 * operation is meant.
 */
package cast.internal2;

import cast.internal.MediaStatus;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import cast.internal.SessionRequest;
import cast.internal.CustomRequest;
import cast.internal.VolumeRequest;
import cast.request.StandardRequest;
import cast.request.QueueReorderRequest;
import cast.request.QueueRemoveRequest;
import cast.request.QueueRequest;
import cast.request.PreloadRequest;
import cast.request.MetadataRequest;
import cast.request.QueueItemRequest;
import cast.request.SetVolumeRequest;
import cast.request.QueueInsertRequest;
import cast.request.QueueItemsRequest;
import cast.request.QueueUpdateRequest;
import cast.request.SeekRequest;
import cast.request.SetPlaybackRateRequest;

import java.util.ArrayList;
import java.util.List;

public final class ReceiverMediaControlChannelProxy extends RemoteBinderProxy implements ReceiverMediaControlChannel {
    public ReceiverMediaControlChannelProxy(IBinder iBinder) {
        // The descriptor string and the binder are handed to RemoteBinderProxy, which every
        // transaction in this class goes through.
        super(iBinder, "com.google.android.gms.cast.tv.media.internal.IReceiverMediaControlChannel");
    }

    /**
     * Sends payload under code 3 and parses a SessionRequest from the reply with its CREATOR;
     * parsing must finish before the reply parcel is recycled.
     */
    @Override
    public final SessionRequest applyRequest(SessionRequest payload) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtainRequestParcel, payload);
        Parcel transactForResult = transactForResult(3, obtainRequestParcel);
        SessionRequest result = (SessionRequest) ParcelUtils.createParcelable(transactForResult, SessionRequest.CREATOR);
        transactForResult.recycle();
        return result;
    }

    /**
     * Same exchange as applyRequest but under code 4, so only the code tells the two apart on the
     * remote side.
     */
    @Override
    public final SessionRequest echoRequest(SessionRequest payload) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtils.writeParcelable(obtainRequestParcel, payload);
        Parcel transactForResult = transactForResult(4, obtainRequestParcel);
        SessionRequest result = (SessionRequest) ParcelUtils.createParcelable(transactForResult, SessionRequest.CREATOR);
        transactForResult.recycle();
        return result;
    }

    /**
     * Code 24 sends nothing beyond what obtainRequestParcel supplies; the reply is parsed as
     * MediaStatus before it is recycled.
     */
    @Override
    public final MediaStatus getStatus() throws RemoteException {
        Parcel transactForResult = transactForResult(24, obtainRequestParcel());
        MediaStatus mediaStatus = (MediaStatus) ParcelUtils.createParcelable(transactForResult, MediaStatus.CREATOR);
        transactForResult.recycle();
        return mediaStatus;
    }

    /**
     * Layout shared by the callback commands here: session id string, then the request parcelable,
     * then the callback binder, sent with code 10. Codes 6, 7, 8, 10, 17 and 22 all accept a
     * StandardRequest with this same layout, so a wrong code still compiles but asks the remote
     * side for a different operation.
     */
    @Override
    public final void sendMediaRequest10(String str, StandardRequest commandRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, commandRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(10, obtainRequestParcel);
    }

    /**
     * QueueReorderRequest sent under code 11 after the session id, followed by the callback
     * binder.
     */
    @Override
    public final void sendMediaRequest11(String str, QueueReorderRequest request, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, request);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(11, obtainRequestParcel);
    }

    /**
     * QueueRemoveRequest sent under code 12 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest12(String str, QueueRemoveRequest request, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, request);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(12, obtainRequestParcel);
    }

    /**
     * QueueRequest sent under code 13 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest13(String str, QueueRequest request, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, request);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(13, obtainRequestParcel);
    }

    /**
     * QueueItemsRequest sent under code 14 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest14(String str, QueueItemsRequest queueItemsRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, queueItemsRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(14, obtainRequestParcel);
    }

    /**
     * QueueInsertRequest sent under code 15 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest15(String str, QueueInsertRequest queueInsertRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, queueInsertRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(15, obtainRequestParcel);
    }

    /**
     * QueueUpdateRequest sent under code 16 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest16(String str, QueueUpdateRequest queueUpdateRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, queueUpdateRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(16, obtainRequestParcel);
    }

    /**
     * StandardRequest under code 17; the parcel matches codes 6, 7, 8, 10 and 22 apart from the
     * code.
     */
    @Override
    public final void sendMediaRequest17(String str, StandardRequest commandRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, commandRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(17, obtainRequestParcel);
    }

    /**
     * PreloadRequest sent under code 18 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest18(String str, PreloadRequest request, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, request);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(18, obtainRequestParcel);
    }

    /**
     * MetadataRequest sent under code 19 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest19(String str, MetadataRequest request, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, request);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(19, obtainRequestParcel);
    }

    /**
     * CustomRequest sent under code 20 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest20(String str, CustomRequest request, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, request);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(20, obtainRequestParcel);
    }

    /**
     * QueueItemRequest sent under code 21 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest21(String str, QueueItemRequest request, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, request);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(21, obtainRequestParcel);
    }

    /**
     * StandardRequest under code 22, the same parcel as code 10 with only the code changed.
     */
    @Override
    public final void sendMediaRequest22(String str, StandardRequest commandRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, commandRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(22, obtainRequestParcel);
    }

    /**
     * SetVolumeRequest sent under code 23 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest23(String str, SetVolumeRequest request, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, request);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(23, obtainRequestParcel);
    }

    /**
     * Code 25 writes the session id, then the int, then list with writeTypedList, whose elements
     * must be Parcelable, then list2 with writeList, which handles only types Parcel can write.
     * The remote side must read them in exactly this order.
     */
    @Override
    public final void sendMediaRequest25(String str, int i, List list, ArrayList list2, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeInt(i);
        obtainRequestParcel.writeTypedList(list);
        obtainRequestParcel.writeList(list2);
        // No callback binder is sent with this transaction.
        ParcelUtils.writeStrongInterface(obtainRequestParcel, null);
        transactForVoid(25, obtainRequestParcel);
    }

    /**
     * VolumeRequest sent under code 26 after the session id.
     */
    @Override
    public final void sendMediaRequest26(String str, VolumeRequest request, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, request);
        // No callback binder is sent with this transaction.
        ParcelUtils.writeStrongInterface(obtainRequestParcel, null);
        transactForVoid(26, obtainRequestParcel);
    }

    /**
     * SetPlaybackRateRequest sent under code 27 with the usual session id, request, callback
     * layout.
     */
    @Override
    public final void sendMediaRequest27(String str, SetPlaybackRateRequest setPlaybackRateRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, setPlaybackRateRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(27, obtainRequestParcel);
    }

    /**
     * Code 5 carries just two strings, in argument order, and no callback binder.
     */
    @Override
    public final void sendMediaRequest5(String str, String str2) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        obtainRequestParcel.writeString(str2);
        transactForVoid(5, obtainRequestParcel);
    }

    /**
     * StandardRequest under code 6 with the shared layout.
     */
    @Override
    public final void sendMediaRequest6(String str, StandardRequest commandRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, commandRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(6, obtainRequestParcel);
    }

    /**
     * StandardRequest under code 7 with the shared layout.
     */
    @Override
    public final void sendMediaRequest7(String str, StandardRequest commandRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, commandRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(7, obtainRequestParcel);
    }

    /**
     * StandardRequest under code 8 with the shared layout.
     */
    @Override
    public final void sendMediaRequest8(String str, StandardRequest commandRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, commandRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(8, obtainRequestParcel);
    }

    /**
     * SeekRequest sent under code 9 with the usual session id, request, callback layout.
     */
    @Override
    public final void sendMediaRequest9(String str, SeekRequest seekRequest, MessageResultCallback messageResultCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(str);
        ParcelUtils.writeParcelable(obtainRequestParcel, seekRequest);
        ParcelUtils.writeStrongInterface(obtainRequestParcel, messageResultCallback);
        transactForVoid(9, obtainRequestParcel);
    }

    /**
     * Code 2 takes no arguments; the reply is read as an untyped ArrayList, with
     * ParcelUtils.classLoader resolving element classes, and the list is built before the reply is
     * recycled.
     */
    @Override
    public final List getQueue() throws RemoteException {
        Parcel transactForResult = transactForResult(2, obtainRequestParcel());
        ArrayList arrayList = transactForResult.readArrayList(ParcelUtils.classLoader);
        transactForResult.recycle();
        return arrayList;
    }
}
