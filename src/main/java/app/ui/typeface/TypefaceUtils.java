package app.ui.typeface;

import android.graphics.Typeface;

/**
 * Helper methods for working with typefaces.
 */
public final class TypefaceUtils {
    /**
     * Returns an upright version of the given typeface with the given weight.
     *
     * @param base the typeface to be styled
     * @param weight the requested weight
     * @return the styled typeface
     */
    public static Typeface withStyle(Typeface base, int weight) {
        // Uses the three-argument overload, which needs API level 28; passing false for italic
        // keeps the result upright.
        return Typeface.create(base, weight, false);
    }
}
