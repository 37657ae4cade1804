/*
 * Bundles a queued action as one Runnable holding a target and a payload. Kind 0 hands a
 * WindowLayoutInfo to a listener, kind 1 delivers a value to a DeferredHolder exactly once, and
 * any other kind asks a feed row to load more items. Target and payload are cast only inside the
 * chosen action, so each kind must be paired with matching types or run() throws
 * ClassCastException.
 */
package androidx.window.layout;

import androidx.recyclerview.widget.RecyclerView;
import app.content5.Feed;
import app.feed2.FeedRowHolder;
import components.DeferredHolder;
import deferred.DeferredSource;
import deferred.ProvidedValue;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of three queued actions; {@code kind} picks which one.
 */
public final class v_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public v_2(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                dispatchLayoutInfo(target, payload);
                return;
            case 1:
                provideOnce(target, payload);
                return;
            // Every kind other than 0 and 1, negative values included, lands here.
            default:
                requestNextPage(target, payload);
                return;
        }
    }

    private final void dispatchLayoutInfo(Object source, Object argument) {
        u_2.b_2 listener = (u_2.b_2) source;
        WindowLayoutInfo newLayoutInfo = (WindowLayoutInfo) argument;
        Intrinsics.checkNotNullParameter(listener, "this$0");
        Intrinsics.checkNotNullParameter(newLayoutInfo, "$newLayoutInfo");
        listener.c.accept(newLayoutInfo);
    }

    private final void provideOnce(Object source, Object argument) {
        DeferredHolder holder = (DeferredHolder) source;
        ProvidedValue value = (ProvidedValue) argument;
        // A holder whose value is no longer UNSET has already been provided, so a second run for
        // the same holder throws instead of notifying again.
        if (!(holder.value == DeferredHolder.UNSET)) {
            throw new IllegalStateException("provide() can be called only once.");
        }
        // Swap the pending callback out under the lock, then notify it outside.
        DeferredSource.ProviderCallback callback;
        synchronized (holder) {
            callback = holder.callback;
            holder.callback = null;
            holder.value = value;
        }
        callback.onProvided(value);
    }

    private final void requestNextPage(Object source, Object argument) {
        FeedRowHolder row = (FeedRowHolder) source;
        Feed feed = (Feed) argument;
        Intrinsics.checkNotNullParameter(row, "this$0");
        Intrinsics.checkNotNullParameter(feed, "$cardFeed");
        // Near the end of the list: append one placeholder item and ask for more.
        if (row.adapter.hasMorePages && row.adapter.p() - 4 <= row.layoutManager.d1()) {
            // isLoading is set before the listener call and is not cleared here, so later runs on
            // the same row skip the request until other code resets it.
            if (!row.adapter.isLoading) {
                row.adapter.isLoading = true;
                RecyclerView.f adapter = row.adapter;
                int itemCount = row.adapter.p();
                adapter.a.e(itemCount, 1);
                row.listener.onFeedLoaded(feed);
            }
        }
    }
}
