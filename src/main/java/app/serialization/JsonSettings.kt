/*
 * Supplies a reusable configuration function for the kotlinx.serialization Json builder that
 * installs the given serializers module, ignores unknown keys, writes default values and names the
 * polymorphic type field "serializationType".
 */
package app.serialization

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class JsonSettings(serializersModule: SerializersModule) : Function1<JsonBuilder, Unit> {
    private val serializersModule: SerializersModule = serializersModule

    /**
     * Configures the Json builder.
     */
    override fun invoke(builder: JsonBuilder) {
        with(builder) {
            this.serializersModule = this@JsonSettings.serializersModule
            ignoreUnknownKeys = true
            encodeDefaults = true
            classDiscriminator = "serializationType"
        }
    }
}
