package cast.framework;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Checked exception that carries the given DynamiteModule.a_2 as its cause.
 */
public final class DynamiteLoadException extends Exception {
    public DynamiteLoadException(DynamiteModule.a_2 cause) {
        super(cause);
    }
}
