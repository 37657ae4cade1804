/*
 * Keeps a mutable cached triple of reflected methods alongside a shared all-null triple.
 */
package continuations

import java.lang.reflect.Method

object ContinuationReflection {

    class Methods(@JvmField val primary: Method?, @JvmField val secondary: Method?, @JvmField val tertiary: Method?)

    @JvmField
    var cache: Methods? = null

    @JvmField
    val empty: Methods = Methods(null, null, null)
}
