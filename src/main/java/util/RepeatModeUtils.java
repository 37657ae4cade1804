package util;

/**
 * Reads the repeat mode of a cast queue request.
 */
public final class RepeatModeUtils {

    private RepeatModeUtils() {
    }

    /**
     * The queue repeat mode for its protocol name: REPEAT_OFF 0, REPEAT_ALL 1, REPEAT_SINGLE 2,
     * REPEAT_ALL_AND_SHUFFLE 3; null for any other name.
     */
    public static Integer parseRepeatMode(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "REPEAT_OFF":
                return 0;
            case "REPEAT_ALL":
                return 1;
            case "REPEAT_SINGLE":
                return 2;
            case "REPEAT_ALL_AND_SHUFFLE":
                return 3;
            default:
                return null;
        }
    }
}
