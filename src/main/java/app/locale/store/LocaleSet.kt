/*
 * Exposes a locale store as a Kotlin MutableSet for set operations and property delegation. Every
 * query reads the full collection from the delegate again and every change is written straight
 * through, so nothing is cached apart from the iterator's last element. Boolean results come from
 * checking the store before writing.
 */
package app.locale.store

import java.util.Locale
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import storage.ElementStore

class LocaleSet(
    store: LocaleStore
) : MutableSet<Locale>,
    ReadOnlyProperty<Any?, LocaleSet>,
    ElementStore<Locale> {
    private val delegate: ElementStore<Locale> = store

    override fun find(element: Locale): Locale? = delegate.find(element)

    override fun addElement(element: Locale) {
        delegate.addElement(element)
    }

    // Returns whether the locale was added.
    override fun add(element: Locale): Boolean {
        // Membership is tested with find, so a locale already present is not written again.
        val exists = find(element) != null
        if (!exists) addElement(element)
        return !exists
    }

    override fun addAllElements(elements: Collection<Locale>) {
        delegate.addAllElements(elements)
    }

    // Returns whether any locale was added.
    override fun addAll(elements: Collection<Locale>): Boolean {
        // Returns false and writes nothing when every locale is already present; otherwise the
        // whole collection is passed on, including locales already stored.
        val containsAll = readAll().containsAll(elements)
        if (!containsAll) addAllElements(elements)
        return !containsAll
    }

    override fun removeElement(element: Locale) {
        delegate.removeElement(element)
    }

    override fun clearAll() {
        delegate.clearAll()
    }

    override fun clear() {
        clearAll()
    }

    override fun contains(element: Locale): Boolean = readAll().contains(element)

    override fun containsAll(elements: Collection<Locale>): Boolean = readAll().containsAll(elements)

    override fun readAll(): Collection<Locale> = delegate.readAll()

    override fun getValue(thisRef: Any?, property: KProperty<*>): LocaleSet = this

    override fun isEmpty() = readAll().isEmpty()

    override fun iterator(): MutableIterator<Locale> {
        // Iterates a snapshot copy; removing through the iterator removes the locale from the store.
        val snapshot = readAll().toList().iterator()
        return object : MutableIterator<Locale> {
            private var last: Locale? = null
            override fun hasNext(): Boolean = snapshot.hasNext()
            override fun next(): Locale = snapshot.next().also { last = it }
            // Removes the locale last returned by next; calling it twice in a row, or before next,
            // throws IllegalStateException.
            override fun remove() {
                removeElement(last ?: throw IllegalStateException())
                last = null
            }
        }
    }

    override val size: Int
        get() = readAll().size

    override fun remove(element: Locale): Boolean {
        return if (find(element) == null) false else {
            removeElement(element)
            true
        }
    }

    override fun removeAll(elements: Collection<Locale>): Boolean {
        // True when at least one given locale was stored; then all given locales are passed to
        // removeElement, present or not.
        return readAll().toMutableList().removeAll(elements.toSet()).also {
            if (it) elements.forEach(::removeElement)
        }
    }

    /**
     * Removes every stored locale not in elements and returns true when any were removed.
     */
    override fun retainAll(elements: Collection<Locale>): Boolean =
        readAll().filter { it !in elements }.also { removed ->
            removed.forEach(::removeElement)
        }.isNotEmpty()
}
