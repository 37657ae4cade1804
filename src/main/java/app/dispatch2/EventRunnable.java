/*
 * Runs one of four deferred actions, chosen by kind. Kind 0 forwards an Integer/y6.v_2.b_2 pair to
 * z on the target's outer h field. Kind 1 copies timeline values into a y6.e0_2 and then notifies
 * its listener. Kind 2 reads a counter under a lock and reports it. Every other kind binds a
 * next-episode show state to its view.
 */
package app.dispatch2;

import android.util.Pair;

import no.tv2.android.player.tv.ui.creator.features.nextepisode.TvPlayerNextEpisodeView;

import app.nextup.state.NextUpState;

public final class EventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object pair;

    public EventRunnable(int kind, Object target, Object pair) {
        this.kind = kind;
        this.target = target;
        this.pair = pair;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                t5.y1_2.a_2 receiver = (t5.y1_2.a_2) target;
                Pair p = (Pair) pair;
                y6.a0_2 listener = receiver.this$0.h;
                listener.z(
                    ((Integer) p.first).intValue(),
                    (y6.v_2.b_2) p.second
                );
                break;
            }
            case 1: {
                y6.e0_2 receiver = (y6.e0_2) target;
                b6.u_2 timeline = (b6.u_2) pair;

                // When s is null the incoming timeline is stored; otherwise a new b6.u_2.b_2 built
                // from the same constant is stored in its place.
                receiver.z =  receiver.s == null ? timeline :  new b6.u_2.b_2(-9223372036854775807L);
                receiver.A = timeline.i();
                // B is true only when G is false and the timeline's i() equals that constant; C
                // then becomes 7, else 1.
                receiver.B = ! receiver.G && timeline.i() == -9223372036854775807L;
                receiver.C =  receiver.B ? 7 : 1;

                y6.e0_2.b_2 sourceListener = receiver.h;
                // All four fields are assigned before d0 runs, so the callback sees the updated
                // state. The cast requires h to be a y6.f0_2.
                long durationUs = receiver.A;
                boolean seekable = timeline.h();
                boolean live = receiver.B;
                ((y6.f0_2) sourceListener).d0(durationUs, seekable, live);
                // z() runs only while w is false, and only after the listener has been told.
                if (!receiver.w) {
                    receiver.z();
                }

                break;
            }
            case 2: {
                r7.x_2 observer = (r7.x_2) target;
                r7.x_2.a_2 listener = (r7.x_2.a_2) pair;

                int i;
                // d is read while holding observer.c, but the listener is called after the lock is
                // released, so the callback runs without holding it.
                synchronized (observer.c) {
                    i = observer.d;
                }
                listener.a(i);

                break;
            }
            default: {
                TvPlayerNextEpisodeView view = (TvPlayerNextEpisodeView) target;
                NextUpState.Show2 show = (NextUpState.Show2) pair;

                TvPlayerNextEpisodeView.bindShowState(view, show);

                break;
            }
        }
    }
}
