package app.cast.channel;

import cast.internal2.SessionListener;

/**
 * {@code ReceiverListener} is a session listener that keeps a reference to the
 * {@link SessionBridge} it belongs to.
 */
public final class ReceiverListener implements SessionListener {
  public final SessionBridge owner;

  public ReceiverListener(SessionBridge owner) {
    this.owner = owner;
  }
}
