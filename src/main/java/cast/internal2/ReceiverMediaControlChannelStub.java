/*
 * Server side of the media control binder. dispatchTransaction maps transaction codes 1 to 12 to
 * handlers, reading arguments from data in a fixed order per code and writing the no-exception
 * header, then any result, to reply. Every case casts this to PlayableUseCase, so a subclass must
 * be one for the calls to succeed. Codes 7, 10 and 11 bypass the interface and work on the use
 * case's host directly. Unknown codes return false, handled ones true.
 */
package cast.internal2;

import android.content.Intent;
import android.media.session.MediaSession;
import android.os.Parcel;
import android.os.RemoteException;

import cast.internal.MediaStatus;
import cast.internal.PlaybackState;
import cast.request.QueueChangeData;
import cast.request.QueueItemsData;
import cast.request.QueueOptionsRequest;
import cast.request.StatusRequest;
import com.google.android.gms.cast.MediaError;
import json.JsonException;
import json.JsonObject2;

public abstract class ReceiverMediaControlChannelStub extends ReceiverChannelBinder implements ReceiverMediaControlChannel2 {
    public static final int code = 0;

    public ReceiverMediaControlChannelStub() {
        super("com.google.android.gms.cast.tv.media.internal.IReceiverMediaControlChannelImpl");
    }

    @Override // cast.internal2.ReceiverChannelBinder
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            case 1:
                String value2 = data.readString();
                String ns = data.readString();
                MessageResultCallback callback = android.support.v4.media.a_2.b(data, data);
                ((PlayableUseCase) this).queueChange(value2, ns, callback);
                // The header is written only after the call returns, so an exception from
                // queueChange leaves before any reply is written; the same order holds in every
                // case.
                reply.writeNoException();
                break;
            case 2:
                Intent intent = (Intent) ParcelUtils.readParcelable(data, Intent.CREATOR);
                ParcelUtils.checkNoDataAvail(data);
                boolean handleIntent = ((PlayableUseCase) this).handleIntent((Intent) intent);
                reply.writeNoException();
                // The boolean is written as an int, 1 for true and 0 for false.
                reply.writeInt(handleIntent ? 1 : 0);
                break;
            case 3:
                MediaSession.Token token = (MediaSession.Token) ParcelUtils.readParcelable(data, MediaSession.Token.CREATOR);
                ParcelUtils.checkNoDataAvail(data);
                ((PlayableUseCase) this).setMediaSession((MediaSession.Token) token);
                reply.writeNoException();
                break;
            case 4:
                // Code 4 carries a single int volume and nothing else.
                int value3 = data.readInt();
                ParcelUtils.checkNoDataAvail(data);
                ((PlayableUseCase) this).setVolume(value3);
                reply.writeNoException();
                break;
            case 5:
                String value4 = data.readString();
                QueueOptionsRequest options = (QueueOptionsRequest) ParcelUtils.readParcelable(data, QueueOptionsRequest.CREATOR);
                ParcelUtils.checkNoDataAvail(data);
                ((PlayableUseCase) this).setQueueOptions(value4, options);
                reply.writeNoException();
                break;
            case 6:
                String value5 = data.readString();
                QueueItemsData updates = (QueueItemsData) ParcelUtils.readParcelable(data, QueueItemsData.CREATOR);
                ParcelUtils.checkNoDataAvail(data);
                ((PlayableUseCase) this).loadQueue(value5, updates);
                reply.writeNoException();
                break;
            case 7:
                QueueChangeData change = (QueueChangeData) ParcelUtils.readParcelable(data, QueueChangeData.CREATOR);
                ParcelUtils.checkNoDataAvail(data);
                // Unlike the other cases, the change is not passed to a use-case method but
                // broadcast by the host as JSON.
                PlayableUseCase useCase = (PlayableUseCase) this;
                // Forward the change to the host as a QUEUE_CHANGE message; JSON failures are ignored.
                try {
                    JsonObject2 json = change.toJson();
                    // Tags the outgoing JSON with the QUEUE_CHANGE type before broadcasting.
                    json.put("QUEUE_CHANGE", "type");
                    useCase.host.broadcastMessage(json, null);
                } catch (JsonException e) {
                }
                reply.writeNoException();
                break;
            case 8:
                String value6 = data.readString();
                MediaError error = (MediaError) ParcelUtils.readParcelable(data, MediaError.CREATOR);
                ParcelUtils.checkNoDataAvail(data);
                ((PlayableUseCase) this).reportError(value6, error);
                reply.writeNoException();
                break;
            case 9:
                PlaybackState state = (PlaybackState) ParcelUtils.readParcelable(data, PlaybackState.CREATOR);
                ParcelUtils.checkNoDataAvail(data);
                ((PlayableUseCase) this).setPlaybackState(state);
                reply.writeNoException();
                break;
            case 10:
                // Code 10 reads no arguments and replies with the host's current media status.
                MediaStatus status = ((PlayableUseCase) this).host.getMediaStatus();
                reply.writeNoException();
                // The parcelable follows the no-exception header, so the caller must read it in
                // that order.
                ParcelUtils.writeParcelable(reply, status);
                break;
            case 11:
                // Code 11 builds a fresh status through MediaServiceHost.buildMediaStatus instead
                // of reading the stored one.
                MediaStatus status2 = MediaServiceHost.buildMediaStatus(((PlayableUseCase) this).host);
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, status2);
                break;
            case 12:
                String value7 = data.readString();
                StatusRequest request = (StatusRequest) ParcelUtils.readParcelable(data, StatusRequest.CREATOR);
                ParcelUtils.checkNoDataAvail(data);
                ((PlayableUseCase) this).setQueueStatus(value7, request);
                reply.writeNoException();
                break;
            default:
                // Unrecognized codes return false without writing to reply.
                return false;
        }
        return true;
    }
}
