/*
 * Enum range check that accepts only the values 0 and 1.
 */
package cast.internal2;

public final class StateValidator implements EnumVerifier {
    public static final StateValidator instance = new StateValidator();

    @Override
    public final boolean isInRange(int i) {
        return i == 0 || i == 1;
    }
}
