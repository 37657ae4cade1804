/*
 * Handler that passes each non-internal event on to another EventQueue and drops internal ones.
 */
package events;

public final class EventForwarder extends EventBase {

    public final EventQueue queue;

    public EventForwarder(EventQueue queue) {
        this.queue = queue;
    }

    @Override
    public final void dispatch(Event e) {
        if (!e.isInternal())
            queue.dispatch(e);
    }

}
