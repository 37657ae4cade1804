/*
 * Holds four values captured at construction and, when run, passes them to D on the h field of the
 * owner's outer instance, after splitting the pair into an int and a y6.v_2.b_2.
 */
package app.dispatch2;

import android.util.Pair;

public final class DeferredCallRunnable implements Runnable {
    public final t5.y1_2.a_2 owner;
    public final Pair pair;
    public final y6.p_2 request;
    public final y6.s_2 response;

    public DeferredCallRunnable(
        t5.y1_2.a_2 owner,
        Pair pair,
        y6.p_2 request,
        y6.s_2 response
    ) {
        this.owner = owner;
        this.pair = pair;
        this.request = request;
        this.response = response;
    }

    @Override
    public final void run() {
        y6.a0_2 listener = owner.this$0.h;
        // The pair's first element must be an Integer and its second a y6.v_2.b_2, or the casts
        // throw ClassCastException here.
        listener.D(
            ((Integer) pair.first).intValue(),
            (y6.v_2.b_2) pair.second,
            request,
            response
        );
    }
}
