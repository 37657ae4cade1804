/*
 * Starts the scene change that shows or hides the browse headers. It first stops the menu
 * fragment's animations, scrolling and grid interaction. It then inflates a headers-in or
 * headers-out transition and stores it as the activity's menu transition token. A
 * FocusOnTransitionEnd listener is attached before the transition starts. While that token is
 * non-null, FocusSearchListener returns the incoming view unchanged.
 */
package app.tv.main;

import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.transition.TransitionManager;

import no.amedia.direktesport.R;
import no.tv2.android.tv.ui.main.MainActivity2;

public final class TransitionRunnable implements Runnable {
    public final MainActivity2 activity;
    public final boolean showMenu;

    public TransitionRunnable(MainActivity2 mainActivity2, boolean showMenu) {
        this.activity = mainActivity2;
        this.showMenu = showMenu;
    }

    @Override
    public final void run() {
        MainActivity2 activity = this.activity;
        boolean showMenu = this.showMenu;

        activity.getMenuFragment().disableAnimationsAndScrolling();
        activity.getMenuFragment().disableGridInteraction();

        // The transition resource follows the current getHeadersOpen state, while the target scene
        // below follows showMenu.
        int transitionId = activity.getHeadersOpen() ? R.transition.lb_browse_headers_in : R.transition.lb_browse_headers_out;
        Transition transition = TransitionInflater.from(activity).inflateTransition(transitionId);
        activity.setMenuTransitionToken(transition);

        // The listener is attached before TransitionManager.go so the end of this transition
        // reaches FocusOnTransitionEnd.
        androidx.leanback.transition.TransitionHelper.addTransitionListener(transition, new FocusOnTransitionEnd(activity));

        if (activity.getMenuTransitionToken() != null) {
            Scene scene;
            // If a scene is unset, Kotlin's uninitialized-property check throws, so the throw null
            // after it never runs.
            if (showMenu) {
                scene = activity.getHeadersScene();
                if (scene == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sceneWithMenu");
                    throw null;
                }
            } else {
                scene = activity.getMainScene();
                if (scene == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("sceneWithoutMenu");
                    throw null;
                }
            }

            TransitionManager.go(scene, (Transition) activity.getMenuTransitionToken());
        }
    }
}
