/*
 * Maps an animation fraction to a value read from a table of evenly spaced samples, returning
 * exactly 0 and 1 at or beyond the ends.
 */
package app.animation2;

import android.view.animation.Interpolator;

import unnamed.ActionTypeUtils;

public abstract class LookupInterpolator implements Interpolator {
    public final float[] values;
    public final float step;

    public LookupInterpolator(float[] values) {
        this.values = values;
        // Input distance between adjacent samples: a 5-entry table gives 1 / 4 = 0.25.
        this.step = 1.0F / ((float) (values.length - 1));
    }

    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        if (input >= 1.0F) {
            return 1.0F;
        }
        if (input <= 0.0F) {
            return 0.0F;
        }
        float[] values = this.values;
        // Capping at length - 2 keeps min + 1 inside the table; with 5 entries and input 0.6, min
        // is (int) 2.4 = 2 and the fraction passed on is (0.6 - 0.5) / 0.25 = 0.4.
        int min = Math.min((int) (((float) (values.length - 1)) * input), values.length - 2);
        float step = this.step;
        float[] table = this.values;
        float start = table[min];
        // Interpolates between the two table entries surrounding the input
        return ActionTypeUtils.scaleOffset(table[min + 1], start, (input - (((float) min) * step)) / step, start);
    }
}
