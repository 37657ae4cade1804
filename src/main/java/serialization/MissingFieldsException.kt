package serialization

/**
 * Signals that the given list of [missingFields] was needed for the object construction.
 */
public class MissingFieldsException(
    public val missingFields: List<String>,
    message: String?,
    cause: Throwable?,
) : SerializationException(message, cause)
