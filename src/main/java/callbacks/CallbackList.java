package callbacks;

import ads.vast.ResponseCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks registered on a request or an event source, in the order they were added. Callers
 * iterate the entries themselves; the copy-on-write list lets a callback be added while others are
 * being called.
 */
public final class CallbackList {
    public final List<ResponseCallback> entries = new CopyOnWriteArrayList<>();
}
