/*
 * Accepts a number only when ErrorCode.forNumber maps it to a constant, so unknown numbers fail.
 */
package cast.internal2;

public final class EnumValidator implements EnumVerifier {
    public static final EnumValidator INSTANCE = new EnumValidator();

    @Override // cast.internal2.EnumVerifier
    public final boolean isValid(int i) {
        return ErrorCode.forNumber(i) != null;
    }
}
