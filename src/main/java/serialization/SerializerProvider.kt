/*
 * Exposes a SerializersModule through getSerializer, which SerialFormat inherits.
 */
package serialization

import kotlinx.serialization.modules.SerializersModule

interface SerializerProvider {
    fun getSerializer(): SerializersModule
}
