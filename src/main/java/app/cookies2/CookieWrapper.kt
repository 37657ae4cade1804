/*
 * Wraps an okhttp Cookie so that equality and hashing use only name, domain, path, secure and
 * hostOnly, ignoring value and expiry; CookieStore relies on this to treat a matching cookie as a
 * replacement.
 */
package app.cookies2

import okhttp3.Cookie

class CookieWrapper(val cookie: Cookie) {
    override fun equals(other: Any?): Boolean {
        if(other !is CookieWrapper)
            return false

        return other.cookie.name == cookie.name
                && other.cookie.domain == cookie.domain
                && other.cookie.path == cookie.path
                && other.cookie.secure == cookie.secure
                && other.cookie.hostOnly == cookie.hostOnly
    }


    /**
     * Hashes the same five fields equals compares, keeping the two consistent; each Boolean adds 0
     * when true and 1 when false.
     */
    override fun hashCode(): Int {
        var result = 17
        result = 31 * result + cookie.name.hashCode()
        result = 31 * result + cookie.domain.hashCode()
        result = 31 * result + cookie.path.hashCode()
        result = 31 * result + if(cookie.secure) 0 else 1
        result = 31 * result + if(cookie.hostOnly) 0 else 1
        return result
    }
}
