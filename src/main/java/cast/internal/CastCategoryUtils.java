/*
 * Builds the Cast category string for an application id, and throws IllegalArgumentException when
 * the id is null.
 */
package cast.internal;

public final class CastCategoryUtils {
    public static String getCastCategory(String str) throws IllegalArgumentException {
        if (str == null) {
            throw new IllegalArgumentException("applicationId cannot be null");
        }
        return CastCategory.build(new CastCategory("com.google.android.gms.cast.CATEGORY_CAST", str, null));
    }
}
