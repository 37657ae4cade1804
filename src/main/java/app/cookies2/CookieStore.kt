/*
 * Keeps okhttp cookies in a hash set of CookieWrapper, whose equality uses only name, domain,
 * path, secure and hostOnly, so adding a cookie with the same identity replaces the stored one.
 */
package app.cookies2

import okhttp3.Cookie

class CookieStore : CookieCollection {
    private val cookies = HashSet<CookieWrapper>()

    override fun addAll(newCookies: Collection<Cookie>) {
        val cookiesTemp = newCookies.map(::CookieWrapper)

        cookiesTemp.forEach {
            // HashSet.add keeps an existing equal element, so it is removed first; the newer
            // cookie wins, including the later of two equal cookies in one batch.
            cookies.remove(it)
            cookies.add(it)
        }
    }

    override fun clear() {
        cookies.clear()
    }

    /**
     * Iterates the stored cookies; removing through the iterator removes them from this store.
     */
    override fun iterator(): MutableIterator<Cookie> = CookieIterator()

    inner class CookieIterator: MutableIterator<Cookie> {
        private val iterator = cookies.iterator()

        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): Cookie = iterator.next().cookie

        override fun remove() {
            iterator.remove()
        }
    }
}
