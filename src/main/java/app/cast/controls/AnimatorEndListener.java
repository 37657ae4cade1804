/*
 * Reacts to an animator finishing by checking the inherited states map for that animator and,
 * unless it is flagged true, queuing this object's own end callback with the current thread's
 * AnimatorRegistry.
 */
package app.cast.controls;

import android.animation.Animator;
import android.animation.AnimatorSet;

public final class AnimatorEndListener extends AnimatorStateBase {

    public final Animator animator;
    public final int stateId;
    public int counter;
    public final AnimatorEndCallback listener = new AnimatorEndCallback(this);

    public AnimatorEndListener(AnimatorSet animator) {
        this.stateId = -1;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // An animator that has no entry in states is read as false, so it takes the registration
        // path.
        boolean animatorState = states.containsKey(animator)?(Boolean) states.getOrDefault(animator, null):false;

        if(!animatorState) {
            ((AnimatorRegistry) AnimatorRegistry.threadInstance.get()).register(listener);
        }
    }

}
