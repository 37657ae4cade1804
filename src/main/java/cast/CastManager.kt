package cast

/**
 * Holder of the messages the player sends to cast senders on its own namespaces.
 */
object CastManager {
    /**
     * One message on a custom cast namespace: the JSON text for the sender given by senderId, or
     * for every connected sender when senderId is null.
     */
    data class CastMessage(val namespace: String, val senderId: String?, val message: String)
}
