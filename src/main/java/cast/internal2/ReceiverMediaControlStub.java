/*
 * Server-side binder stub for the receiver media control channel. The constructor gives
 * ReceiverChannelBinder the interface descriptor string. dispatchTransaction maps each transaction
 * code to a call on the abstract ReceiverMediaControlChannel methods that a subclass implements.
 * Arguments are read from the request parcel in the exact order the caller wrote them, then the
 * method runs, then writeNoException and any payload go into the reply parcel. Codes the switch
 * does not list return false.
 */
package cast.internal2;

import cast.internal.MediaStatus;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.cast.MediaTrack;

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

public abstract class ReceiverMediaControlStub extends ReceiverChannelBinder implements ReceiverMediaControlChannel {
    public ReceiverMediaControlStub() {
        super("com.google.android.gms.cast.tv.media.internal.IReceiverMediaControlChannel");
    }

    // Dispatches an incoming binder transaction to the channel method for its code.
    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) throws RemoteException {
        // Only case 24 assigns status. It breaks out so the shared tail can write the reply, while
        // every other handled case returns true itself.
        MediaStatus status;
        switch (i) {
            // Code 2 reads no arguments. The list follows the no-exception marker in the reply,
            // matching the order in which a client reads the exception header and then the
            // payload.
            case 2:
                List queue = getQueue();
                parcel2.writeNoException();
                parcel2.writeList(queue);
                return true;
            case 3:
                // Code 3 reads one SessionRequest, then enforceNoTrailingData rejects leftover
                // bytes before the call is made.
                SessionRequest sessionRequest = (SessionRequest) ParcelUtils.readParcelable(parcel, SessionRequest.CREATOR);
                ParcelUtils.enforceNoTrailingData(parcel);
                // The return value is dropped. The reply writes the same sessionRequest object, so
                // the caller sees whatever applyRequest changed on it in place.
                applyRequest(sessionRequest);
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, sessionRequest);
                return true;
            case 4:
                SessionRequest sessionRequest2 = (SessionRequest) ParcelUtils.readParcelable(parcel, SessionRequest.CREATOR);
                ParcelUtils.enforceNoTrailingData(parcel);
                // Same pattern as code 3: after echoRequest returns, the argument object itself is
                // written back.
                echoRequest(sessionRequest2);
                parcel2.writeNoException();
                ParcelUtils.writeParcelable(parcel2, sessionRequest2);
                return true;
            case 5:
                // Code 5 reads two strings in order and checks for trailing data, and the reply
                // holds only the no-exception marker.
                String readString = parcel.readString();
                String readString2 = parcel.readString();
                ParcelUtils.enforceNoTrailingData(parcel);
                sendMediaRequest5(readString, readString2);
                parcel2.writeNoException();
                return true;
            case 6:
                // Codes 6 to 23, 26 and 27 share one layout: a string, one request parcelable read
                // with the CREATOR of the target method's type, and then a callback. Unlike codes
                // 3 to 5, these cases do not call enforceNoTrailingData.
                String readString3 = parcel.readString();
                StandardRequest standardRequest = (StandardRequest) ParcelUtils.readParcelable(parcel, StandardRequest.CREATOR);
                // The callback is read after the request, so the request read has to consume
                // exactly the bytes the client wrote for it.
                MessageResultCallback callback = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest6(readString3, standardRequest, callback);
                parcel2.writeNoException();
                return true;
            case 7:
                // Code 7 decodes the same StandardRequest layout as code 6. Only the transaction
                // code decides which StandardRequest method receives it.
                String readString4 = parcel.readString();
                StandardRequest standardRequest2 = (StandardRequest) ParcelUtils.readParcelable(parcel, StandardRequest.CREATOR);
                MessageResultCallback callback2 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest7(readString4, standardRequest2, callback2);
                parcel2.writeNoException();
                return true;
            case 8:
                // The CREATOR is fixed per code, so for code 8 the client must have written a
                // StandardRequest at this position.
                String readString5 = parcel.readString();
                StandardRequest standardRequest3 = (StandardRequest) ParcelUtils.readParcelable(parcel, StandardRequest.CREATOR);
                MessageResultCallback callback3 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest8(readString5, standardRequest3, callback3);
                parcel2.writeNoException();
                return true;
            case 9:
                // Code 9 is the only case that decodes a SeekRequest.
                String readString6 = parcel.readString();
                SeekRequest seekRequest = (SeekRequest) ParcelUtils.readParcelable(parcel, SeekRequest.CREATOR);
                MessageResultCallback callback4 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest9(readString6, seekRequest, callback4);
                parcel2.writeNoException();
                return true;
            case 10:
                // Code 10 is another StandardRequest case, sent to sendMediaRequest10.
                String readString7 = parcel.readString();
                StandardRequest standardRequest4 = (StandardRequest) ParcelUtils.readParcelable(parcel, StandardRequest.CREATOR);
                MessageResultCallback callback5 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest10(readString7, standardRequest4, callback5);
                parcel2.writeNoException();
                return true;
            case 11:
                // Code 11 carries a QueueReorderRequest, the type that MediaMessageHandler builds
                // and sends through sendMediaRequest11.
                String readString8 = parcel.readString();
                QueueReorderRequest queueReorderRequest = (QueueReorderRequest) ParcelUtils.readParcelable(parcel, QueueReorderRequest.CREATOR);
                MessageResultCallback callback6 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest11(readString8, queueReorderRequest, callback6);
                parcel2.writeNoException();
                return true;
            case 12:
                // Codes 12 to 16 each pair one queue request type with its method: 12
                // QueueRemoveRequest, 13 QueueRequest, 14 QueueItemsRequest, 15 QueueInsertRequest
                // and 16 QueueUpdateRequest.
                String readString9 = parcel.readString();
                QueueRemoveRequest queueRemoveRequest = (QueueRemoveRequest) ParcelUtils.readParcelable(parcel, QueueRemoveRequest.CREATOR);
                MessageResultCallback callback7 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest12(readString9, queueRemoveRequest, callback7);
                parcel2.writeNoException();
                return true;
            case 13:
                String readString10 = parcel.readString();
                QueueRequest queueRequest = (QueueRequest) ParcelUtils.readParcelable(parcel, QueueRequest.CREATOR);
                MessageResultCallback callback8 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest13(readString10, queueRequest, callback8);
                parcel2.writeNoException();
                return true;
            case 14:
                String readString11 = parcel.readString();
                QueueItemsRequest queueItemsRequest = (QueueItemsRequest) ParcelUtils.readParcelable(parcel, QueueItemsRequest.CREATOR);
                MessageResultCallback callback9 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest14(readString11, queueItemsRequest, callback9);
                parcel2.writeNoException();
                return true;
            case 15:
                String readString12 = parcel.readString();
                QueueInsertRequest queueInsertRequest = (QueueInsertRequest) ParcelUtils.readParcelable(parcel, QueueInsertRequest.CREATOR);
                MessageResultCallback callback10 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest15(readString12, queueInsertRequest, callback10);
                parcel2.writeNoException();
                return true;
            case 16:
                String readString13 = parcel.readString();
                QueueUpdateRequest queueUpdateRequest = (QueueUpdateRequest) ParcelUtils.readParcelable(parcel, QueueUpdateRequest.CREATOR);
                MessageResultCallback callback11 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest16(readString13, queueUpdateRequest, callback11);
                parcel2.writeNoException();
                return true;
            case 17:
                // Code 17 goes back to the StandardRequest layout.
                String readString14 = parcel.readString();
                StandardRequest standardRequest5 = (StandardRequest) ParcelUtils.readParcelable(parcel, StandardRequest.CREATOR);
                MessageResultCallback callback12 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest17(readString14, standardRequest5, callback12);
                parcel2.writeNoException();
                return true;
            case 18:
                // Codes 18 to 21 decode PreloadRequest, MetadataRequest, CustomRequest and
                // QueueItemRequest in that order, each with its own CREATOR.
                String readString15 = parcel.readString();
                PreloadRequest preloadRequest = (PreloadRequest) ParcelUtils.readParcelable(parcel, PreloadRequest.CREATOR);
                MessageResultCallback callback13 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest18(readString15, preloadRequest, callback13);
                parcel2.writeNoException();
                return true;
            case 19:
                String readString16 = parcel.readString();
                MetadataRequest metadataRequest = (MetadataRequest) ParcelUtils.readParcelable(parcel, MetadataRequest.CREATOR);
                MessageResultCallback callback14 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest19(readString16, metadataRequest, callback14);
                parcel2.writeNoException();
                return true;
            case 20:
                String readString17 = parcel.readString();
                CustomRequest customRequest = (CustomRequest) ParcelUtils.readParcelable(parcel, CustomRequest.CREATOR);
                MessageResultCallback callback15 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest20(readString17, customRequest, callback15);
                parcel2.writeNoException();
                return true;
            case 21:
                String readString18 = parcel.readString();
                QueueItemRequest queueItemRequest = (QueueItemRequest) ParcelUtils.readParcelable(parcel, QueueItemRequest.CREATOR);
                MessageResultCallback callback16 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest21(readString18, queueItemRequest, callback16);
                parcel2.writeNoException();
                return true;
            case 22:
                // Code 22 is the last StandardRequest case, and 23 follows with a
                // SetVolumeRequest.
                String readString19 = parcel.readString();
                StandardRequest standardRequest6 = (StandardRequest) ParcelUtils.readParcelable(parcel, StandardRequest.CREATOR);
                MessageResultCallback callback17 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest22(readString19, standardRequest6, callback17);
                parcel2.writeNoException();
                return true;
            case 23:
                String readString20 = parcel.readString();
                SetVolumeRequest setVolumeRequest = (SetVolumeRequest) ParcelUtils.readParcelable(parcel, SetVolumeRequest.CREATOR);
                MessageResultCallback callback18 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest23(readString20, setVolumeRequest, callback18);
                parcel2.writeNoException();
                return true;
            case 24:
                // Code 24 reads nothing from the request parcel. The no-exception marker goes out
                // here, and the status is written after the switch.
                status = getStatus();
                parcel2.writeNoException();
                break;
            case 25:
                // Code 25 has its own layout: a string, an int, a typed list built with
                // MediaTrack.CREATOR, an untyped list, and then the callback, read in that order.
                String readString21 = parcel.readString();
                int readInt = parcel.readInt();
                ArrayList<MediaTrack> createTypedArrayList = parcel.createTypedArrayList(MediaTrack.CREATOR);
                // readArrayList needs a class loader to rebuild any Parcelable elements of the
                // list, and ParcelUtils.CLASS_LOADER provides it.
                ArrayList readArrayList = parcel.readArrayList(ParcelUtils.CLASS_LOADER);
                MessageResultCallback callback19 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest25(readString21, readInt, createTypedArrayList, readArrayList, callback19);
                parcel2.writeNoException();
                return true;
            case 26:
                // Code 26 decodes a VolumeRequest, a separate type from the SetVolumeRequest of
                // code 23.
                String readString22 = parcel.readString();
                VolumeRequest volumeRequest = (VolumeRequest) ParcelUtils.readParcelable(parcel, VolumeRequest.CREATOR);
                MessageResultCallback callback20 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest26(readString22, volumeRequest, callback20);
                parcel2.writeNoException();
                return true;
            case 27:
                // Code 27, the highest code handled, decodes a SetPlaybackRateRequest.
                String readString23 = parcel.readString();
                SetPlaybackRateRequest setPlaybackRateRequest = (SetPlaybackRateRequest) ParcelUtils.readParcelable(parcel, SetPlaybackRateRequest.CREATOR);
                MessageResultCallback callback21 = android.support.v4.media.a_2.b(parcel, parcel);
                sendMediaRequest27(readString23, setPlaybackRateRequest, callback21);
                parcel2.writeNoException();
                return true;
            // Any code not listed, such as 1 or anything above 27, is left unhandled and the
            // method returns false.
            default:
                return false;
        }
        // Only case 24 reaches this line, and it writes the status after the no-exception marker
        // that case already put in the reply.
        ParcelUtils.writeParcelable(parcel2, status);
        return true;
    }
}
