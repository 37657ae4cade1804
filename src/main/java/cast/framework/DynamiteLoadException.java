package cast.framework;

import com.google.android.gms.dynamite.DynamiteModule;

/**
 * Checked exception that carries the given DynamiteModule.LoadingException as its cause.
 */
public final class DynamiteLoadException extends Exception {
    public DynamiteLoadException(DynamiteModule.LoadingException cause) {
        super(cause);
    }
}
