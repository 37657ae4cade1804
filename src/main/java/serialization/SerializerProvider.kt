package serialization

/**
 * Implementers supply a serializer through getSerializer, which takes no arguments.
 */
interface SerializerProvider {
    fun getSerializer(): hi.d_2
}
