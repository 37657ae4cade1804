package app.animation2;

import android.view.animation.Interpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

/**
 * The material standard easing under its short name: starts fast and slows to the end.
 */
public final class b_2 implements Interpolator {
    private final Interpolator interpolator = new FastOutSlowInInterpolator();

    @Override
    public float getInterpolation(float input) {
        return interpolator.getInterpolation(input);
    }
}
