package util

import java.util.Locale

/**
 * The locale texts are shown in.
 */
object LocaleUtil {
    @JvmStatic
    val activeLocale: Locale
        get() = Locale.getDefault()
}
