/*
 * Runs one of two deferred calls, chosen by kind. All three payload fields are typed as Object and
 * cast back inside run. Kind 0 passes an Integer/y6.v_2.b_2 pair and a y6.s_2 to C on the target's
 * outer h field. Every other kind builds an ae.i_2, adds the ae.h_2 through ae.i_2.x, and hands
 * the builder with the ae.d_2 extra to the target's d.
 */
package app.dispatch2;

import android.util.Pair;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object pair;
    public final Object extra;

    public DispatchRunnable(int kind, Object target, Object pair, Object extra) {
        this.kind = kind;
        this.target = target;
        this.pair = pair;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                t5.y1_2.a_2 receiver = (t5.y1_2.a_2) target;
                Pair p1 = (Pair) pair;
                y6.s_2 extra = (y6.s_2) this.extra;
                receiver.this$0.h.C(
                    ((Integer) p1.first).intValue(),
                    (y6.v_2.b_2) p1.second,
                    extra
                );
                break;
            }
            // Any kind other than 0 lands here, so the target, pair and extra must have these
            // runtime types.
            default: {
                yd.e_2 receiver = (yd.e_2) target;
                ae.h_2 pair = (ae.h_2) this.pair;
                ae.d_2 extra = (ae.d_2) this.extra;
                sd.a_2 logger = yd.e_2.s;
                ae.i_2.b_2 builder = ae.i_2.A();
                // The builder is prepared with l before the pair is added to its c field, and that
                // order is kept.
                builder.l();
                ae.i_2.x(builder.c, pair);
                receiver.d(builder, extra);
            }
        }
    }
}
