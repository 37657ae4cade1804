/*
 * Turns an incoming JSON media message into a CommandRequest carrying a LiveFocusListener and
 * sends it through sendMediaRequest10 on the host's channel with the caller's callback.
 */
package cast.internal2;

import android.os.RemoteException;

import cast.request.CommandRequest;
import cast.request.RequestHeader;

public final class MessageSender2 implements MediaMessageListener {
    public final MediaServiceHost sender;

    public MessageSender2(MediaServiceHost sender) {
        this.sender = sender;
    }

    @Override
    public final void handleMessage(String sessionId, json.JsonObject2 msg, ChannelStatusCallback callback) throws RemoteException {
        MediaServiceHost sender = this.sender;

        CommandRequest req = new CommandRequest(RequestHeader.fromJson(msg));
        LiveFocusListener listener = new LiveFocusListener(sender, sessionId, msg);
        // The listener is attached to the header before sending, since the request is handed off
        // whole in the next call.
        req.header.listener = listener;

        sender.channel.sendMediaRequest10(sessionId, req, callback);
    }
}
