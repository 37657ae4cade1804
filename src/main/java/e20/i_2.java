package e20;

import java.util.Locale;

/**
 * The locale the dynamic strings are read for: the device locale when the process started.
 */
public final class i_2 {
    public static Locale d = Locale.getDefault();

    private i_2() {
    }
}
