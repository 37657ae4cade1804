/*
 * Wrapper over android.util.Log with a fixed tag. Messages are formatted with Locale.ROOT when
 * arguments are given, then logged at error or warning level, optionally with an exception.
 */
package app.cast.internal;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public final class TagLogger {
    public final String logTag;
    public final String logPrefix;

    public TagLogger(String str) {
        u8.n_2.f("The log tag cannot be null or empty.", str);
        this.logTag = str;
        // TextUtils.isEmpty(null) is true, so logPrefix is always null and formatMessage never
        // adds a prefix.
        if (!TextUtils.isEmpty(null)) {
            this.logPrefix = String.format("[%s] ", new Object[]{null});
        } else {
            this.logPrefix = null;
        }
    }

    public final void logErrorWithCause(Exception exc, String str, Object... objArr) {
        Log.e(this.logTag, formatMessage(str, objArr), exc);
    }

    public final void logError(String str, Object... objArr) {
        Log.e(this.logTag, formatMessage(str, objArr));
    }

    public final void logWarning(String str, Object... objArr) {
        Log.w(this.logTag, formatMessage(str, objArr));
    }

    public final String formatMessage(String str, Object... objArr) {
        // With no arguments the text is not formatted, so a literal % is left as it is; with
        // arguments, ("id=%d", 5) gives "id=5".
        if (objArr.length != 0) {
            str = String.format(Locale.ROOT, str, objArr);
        }
        return !TextUtils.isEmpty(this.logPrefix) ? String.valueOf(this.logPrefix).concat(String.valueOf(str)) : str;
    }
}
