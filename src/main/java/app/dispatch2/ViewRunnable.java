/*
 * Runs one of five deferred UI or callback actions, chosen by kind. Each branch casts target and
 * argument to its own types. Kind 3 animates a header and browse container on the main activity,
 * and the default fades out a text view.
 */
package app.dispatch2;

import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.content4.Result;

import no.tv2.android.tv.ui.main.TvMainActivity;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ViewRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                t5.y1_2.a_2 receiver = (t5.y1_2.a_2) target;
                Pair p = (Pair) argument;
                y6.a0_2 listener = receiver.this$0.h;
                // Forwards the Integer/y6.v_2.b_2 pair to m on the target's outer h field.
                listener.m(
                    ((Integer) p.first).intValue(),
                    (y6.v_2.b_2) p.second
                );
                break;
            }
            case 1: {
                // The receiver is the b field of the s7.r_2.a_2 target, not the target itself.
                s7.r_2 receiver = ((s7.r_2.a_2) target).b;
                s7.s_2 argument = (s7.s_2) this.argument;
                int i = r7.k0_2.a;
                receiver.i(argument);
                break;
            }
            case 2: {
                xd.a_2 receiver = (xd.a_2) target;
                zd.k_2 argument = (zd.k_2) this.argument;
                sd.a_2 logger = xd.a_2.g;
                // The converted value is added to a only when b returns non-null, so inputs it
                // cannot convert are dropped.
                ae.e_2 converted = receiver.b(argument);
                if (converted != null) {
                    receiver.a.add(converted);
                }
                break;
            }
            case 3: {
                Result result = (Result) target;
                TvMainActivity activity = (TvMainActivity) argument;

                // Only a non-empty result makes the header VISIBLE; for Result.Empty the header
                // keeps whatever visibility it already had.
                if (!(result instanceof Result.Empty)) {
                    activity.getHeaderView().setVisibility(0);
                }
                // The header is first moved up by its own height, then animated back to 0 below.
                // For a 120 px header it slides from -120 to 0 over 500 ms.
                activity.getHeaderView().setTranslationY(-activity.getHeaderView().getHeight());
                View view = activity.browseContainer;
                // A null browseContainer raises Kotlin's uninitialized-property exception before
                // any container animation starts.
                if (view == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("browseContainer");
                    throw null;
                }
                // Push the browse container down by the header's height while the header is shown
                view.animate()
                    .translationY(
                        activity.getHeaderView().getVisibility() == 0 ? activity.getHeaderView().getHeight() : 0f
                    )
                    .setDuration(500)
                    .start();
                // Both animations use the same 500 ms duration, so the header and container move
                // together.
                activity.getHeaderView().animate().translationY(0f).setDuration(500).start();
                break;
            }
            default: {
                TextView textView = (TextView) target;
                FrameLayout frameLayout = (FrameLayout) argument;
                int state = r10.b_2.a;

                // The fade waits 10000 ms, then runs for 500 ms down to alpha 0. The end action
                // receives both the frame layout and the text view after the fade finishes.
                textView.animate()
                    .setStartDelay(10000)
                    .setDuration(500)
                    .alpha(0)
                    .withEndAction(new t5.o1_2(4, frameLayout, textView))
                    .start();
            }
        }
    }
}
