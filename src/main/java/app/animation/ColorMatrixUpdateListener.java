/*
 * Serves as an animator update listener that, on every frame, wraps the shared
 * AdjustableColorMatrix in a new ColorMatrixColorFilter and sets it on the drawable. The
 * animator's own value is never read, so the matrix alone decides what is drawn.
 */
package app.animation;

import android.animation.ValueAnimator;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;

import unnamed.AdjustableColorMatrix;

public final class ColorMatrixUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AdjustableColorMatrix $cm;
    public final Drawable $current;

    public ColorMatrixUpdateListener(Drawable $current, AdjustableColorMatrix $cm) {
        this.$current = $current;
        this.$cm = $cm;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator anim) {
        this.$current.setColorFilter(new ColorMatrixColorFilter(this.$cm));
    }
}
