package serialization

/**
 * Exception describing a serialization problem.
 *
 * It can wrap an underlying exception as a [cause] and also contains a [message] describing the problem.
 */
public open class SerializationException : IllegalArgumentException {
    /**
     * Creates a [SerializationException] with the given [message] and no cause.
     */
    public constructor(message: String?) : super(message)

    /**
     * Creates a [SerializationException] with a corresponding [message] and [cause].
     */
    public constructor(message: String?, cause: Throwable?) : super(message, cause)
}
