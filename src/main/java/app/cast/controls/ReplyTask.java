/*
 * A Runnable that calls deliverReply on a SearchController with a stored request and id while
 * holding the controller's lock.
 */
package app.cast.controls;

import app.util3.RouteMessage;

/** Delivers a reply to the controller while holding its lock. */
public final class ReplyTask implements Runnable
{
    public final SearchController session;
    public final RouteMessage request;
    public final int requestId;

    public ReplyTask(SearchController session, RouteMessage request, int requestId) {
        this.session = session;
        this.request = request;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        // Holding session.lock serializes the delivery with any other code synchronized on that
        // lock.
        synchronized(session.lock) {
            session.deliverReply(request, requestId);
        }
    }
}
