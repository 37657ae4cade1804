package app.callbacks

/**
 * Logs a throwable.
 *
 * No captured state — a stateless singleton.
 */
object ErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        // Only logs; the throwable is not rethrown.
        l40.a_2.a.e(e)
    }
}
