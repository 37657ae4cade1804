/*
 * Treats a code as supported when MediaCode.forNumber maps it to a non-null value; INSTANCE is a
 * shared checker with no state.
 */
package cast.internal2;

public final class SupportedCodeChecker implements CodeValidator {
    public static final SupportedCodeChecker INSTANCE = new SupportedCodeChecker();

    @Override
    public final boolean isSupported(int i) {
        return MediaCode.forNumber(i) != null;
    }

}
