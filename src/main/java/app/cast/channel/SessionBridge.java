package app.cast.channel;

import androidx.lifecycle.b0_2;

import cast.internal2.ChannelHost;

/**
 * Holds the CAC channel controller created for a channel host.
 */
public final class SessionBridge
{
    public final CacChannelController controller;

    public SessionBridge(ChannelHost host) {
        this.controller = new CacChannelController(
          new b0_2(host),
          new ReceiverListener(this));
    }
}
