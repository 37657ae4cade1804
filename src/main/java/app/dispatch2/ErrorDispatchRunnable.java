/*
 * Defers an error report in one of two shapes, chosen by kind. Kind 0 passes an Integer/y6.v_2.b_2
 * pair and an Exception to G on the target's outer h field. Every other kind builds an ae.i_2,
 * adds the ae.g_2 through ae.i_2.v, and hands the builder with the ae.d_2 to the target's d.
 */
package app.dispatch2;

import android.util.Pair;

import java.io.Serializable;

public final class ErrorDispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object pair;
    public final Serializable error;

    /**
     * Kind is the last constructor argument here, but the first in the other runnables of this
     * package.
     */
    public ErrorDispatchRunnable(
        Object target,
        Object pair,
        Serializable error,
        int kind
    ) {
        this.kind = kind;
        this.target = target;
        this.pair = pair;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                t5.y1_2.a_2 receiver = (t5.y1_2.a_2) target;
                Pair p = (Pair) pair;
                // The Serializable field is cast to Exception here and to ae.d_2 in the default
                // branch, so its runtime type must suit the kind.
                Exception exception = (Exception) error;
                y6.a0_2 listener = receiver.this$0.h;
                listener.G(
                    ((Integer) p.first).intValue(),
                    (y6.v_2.b_2) p.second,
                    exception
                );
                break;
            }
            default: {
                yd.e_2 receiver = (yd.e_2) target;
                ae.g_2 pair = (ae.g_2) this.pair;
                ae.d_2 error = (ae.d_2) this.error;
                sd.a_2 logger = yd.e_2.s;
                ae.i_2.b_2 builder = ae.i_2.A();
                builder.l();
                ae.i_2.v(builder.c, pair);
                receiver.d(builder, error);
            }
        }
    }
}
