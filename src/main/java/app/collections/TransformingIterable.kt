/*
 * Lazily passes each element of the source sequence through transformer, once per next call, using
 * a fresh source iterator per iteration.
 */
package app.collections

class TransformingIterable<T, R>(
    val source: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val sourceIterator = source.iterator()

        override fun hasNext(): Boolean = sourceIterator.hasNext()

        override fun next(): R = transformer(sourceIterator.next())
    }
}
