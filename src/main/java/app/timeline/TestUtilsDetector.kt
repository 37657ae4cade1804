/*
 * Reports whether a testing utility class can be loaded, checking the class path once and caching
 * the answer.
 */
package app.timeline

import java.text.SimpleDateFormat
import java.util.Locale

object TestUtilsDetector {

    init {
        lazy { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US) }
    }

    private var cachedTestingAvailable: Boolean? = null

    /**
     * Synchronized so that concurrent first calls share a single lookup; null means the class has
     * not been checked yet.
     */
    @Synchronized
    fun isTestingUtilsAvailable(): Boolean {
        if (cachedTestingAvailable == null) {
            try {
                Class.forName("com.android.tv.testing.utils.Utils")
                cachedTestingAvailable = true
            } catch (e: ClassNotFoundException) {
                cachedTestingAvailable = false
            }

        }
        return cachedTestingAvailable!!
    }
}
