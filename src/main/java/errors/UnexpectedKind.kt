package errors

import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * The error for a map key that is not a primitive: JSON object keys are strings, so an object or
 * array cannot be one.
 */
fun unexpectedKind(keyDescriptor: SerialDescriptor): SerializationException =
    SerializationException(
        "Value of type '${keyDescriptor.serialName}' cannot be a map key in JSON: " +
            "a key must be a primitive or an enum, but its kind is '${keyDescriptor.kind}'."
    )
