/*
 * Orders items by RegexRemote priority, lowest first; any T that is not a RegexRemote throws
 * ClassCastException.
 */
package app.config

import java.util.Comparator
import no.tv2.config.firebase.RegexRemote

internal class RegexComparator<T : Any> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues(
            (a as RegexRemote).priority,
            (b as RegexRemote).priority
        )
}
