/*
 * Sets up a kotlinx JsonBuilder so that decoding ignores unknown keys and accepts lenient syntax.
 */
package app.config5

import kotlinx.serialization.json.JsonBuilder

/** JSON serialization configuration. */
object JsonConfig : Function1<JsonBuilder, Unit> {
    override operator fun invoke(builder: JsonBuilder): Unit {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }
}
