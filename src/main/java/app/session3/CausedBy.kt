package app.session3

/**
 * Whether [e] or any throwable in its cause chain is a [klass]. A null throwable or the end of the
 * chain gives false.
 */
fun isCausedBy(klass: Class<*>, e: Throwable?): Boolean =
    when {
        klass.isInstance(e) -> true
        e == null -> false
        else -> isCausedBy(klass, e.cause)
    }
