package app.di13;

/**
 * The "remember my profile selection" screen state. The profile callbacks read these constants
 * only to make sure the class is loaded before they run; none of them changes behaviour.
 */
public final class RememberSelectionViewModel {
    public static final int $r8$clinit = 0;
    public static final int FLAGS = 0;
    public static final int DEFAULT_INDEX = 0;
    public static final int DEFAULT_SELECTION = 0;

    private RememberSelectionViewModel() {
    }
}
