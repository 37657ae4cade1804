/*
 * Forwards each throwable passed to invoke to the wrapped receiver.
 */
package app.rx

class ThrowableLoggerReference(
    private val receiver: l40.a_2.a_3
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        receiver.e(throwable)
    }
}
