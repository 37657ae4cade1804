/*
 * Forwards an item-fetch request for one sender to the host's media channel with no result
 * callback, ignoring any RemoteException, so callers never see a failure.
 */
package cast.internal2;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public final class MessageSender {
    public final MediaServiceHost handler;

    public MessageSender(MediaServiceHost mediaServiceHost) {
        this.handler = mediaServiceHost;
    }

    public final void sendRequest(String senderId, int itemId, List list, ArrayList arrayList) {
        try {
            this.handler.channel.sendMediaRequest25(senderId, itemId, list, arrayList, null);
        } catch (RemoteException ignored) {
        }
    }
}
