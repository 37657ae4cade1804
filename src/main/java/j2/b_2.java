package j2;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

/**
 * An animation callback under its short name: b() runs when the drawable's animation ends.
 */
public abstract class b_2 extends Animatable2Compat.AnimationCallback {

    /** Called when the animation of the drawable has ended. */
    public void b(Drawable drawable) {
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        b(drawable);
    }
}
