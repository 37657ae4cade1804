/*
 * Holds throwUnsupported, which throws on every call instead of returning.
 */
package cast.internal2;

public final class StubUtil {
    public static void throwUnsupported() {
        throw null;
    }
}
