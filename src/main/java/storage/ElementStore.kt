package storage

/**
 * A persisted collection of elements without duplicates.
 */
interface ElementStore<T> {
    /** The stored element equal to [element], or null when there is none. */
    fun find(element: T): T?

    fun addElement(element: T)

    fun addAllElements(elements: Collection<T>)

    fun removeElement(element: T)

    fun clearAll()

    fun readAll(): Collection<T>
}
