/*
 * Compares b against a, inverting natural order; reversed() returns NaturalOrderComparator.
 */
package app.util.sort

internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
