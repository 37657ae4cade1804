package app.serialization

/**
 * Each invocation sets the same four fields on the given builder, using the module stored at
 * construction.
 */
class JsonSettings(serializersModule: hi.b_2) : Function1<kotlinx.serialization.json.b_2, Unit> {
    private val serializersModule: hi.d_2 = serializersModule

    /**
     * Configures the Json builder.
     */
    override fun invoke(builder: kotlinx.serialization.json.b_2) {
        with(builder) {
            m = serializersModule
            c = true
            a = true
            j = "serializationType"
        }
    }
}
