package androidx.fragment.app;

import app.config5.AppDependencies;
import app.data.SdkLibraryAccess;
import app.errormessage.ErrorMessageApi;

/**
 * Static helpers: the components take the app's error message API from their dependencies with
 * b, and f appends a number to a message.
 */
public final class o_2 {

    private o_2() {
    }

    /** The error message API the library access of the dependencies holds. */
    public static ErrorMessageApi b(AppDependencies dependencies) {
        SdkLibraryAccess libraries = dependencies.getSdkLibraryAccess();
        if (libraries == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return libraries.getLibrary(ErrorMessageApi.class);
    }

    /** text followed by number, as in "amount was 0". */
    public static String f(String text, long number) {
        return text + number;
    }
}
