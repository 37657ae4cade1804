/*
 * Converts between HTTP bodies and values with kotlinx.serialization: JsonConverterFactory asks
 * serializer(type) once when it builds a converter, then passes that serializer to
 * fromResponseBody or toRequestBody for each body.
 */
package jsonconverter

import java.lang.reflect.Type
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * Turns HTTP bodies into values and back for [JsonConverterFactory].
 */
sealed class BodySerializer {

    /**
     * The serializer for a Java reflection type, typed as Any? so one strategy serves both reading
     * and writing.
     */
    abstract fun serializer(type: Type): KSerializer<Any?>

    /**
     * The caller owns the body and closes it.
     */
    abstract fun fromResponseBody(loader: DeserializationStrategy<Any?>, body: ResponseBody): Any?

    abstract fun toRequestBody(contentType: MediaType, saver: SerializationStrategy<Any?>, value: Any?): RequestBody

    /** Bodies are JSON text read and written by [json]. */
    class FromJson(private val json: Json) : BodySerializer() {

        /**
         * Looking up through serializersModule also finds contextual and polymorphic serializers
         * registered on json.
         */
        @Suppress("UNCHECKED_CAST")
        override fun serializer(type: Type): KSerializer<Any?> =
            json.serializersModule.serializer(type) as KSerializer<Any?>

        /**
         * body.string() reads the whole body into memory as text before decoding.
         */
        override fun fromResponseBody(loader: DeserializationStrategy<Any?>, body: ResponseBody): Any? =
            json.decodeFromString(loader, body.string())

        /**
         * Encodes the value to a String first, then wraps it with the factory's content type.
         */
        override fun toRequestBody(contentType: MediaType, saver: SerializationStrategy<Any?>, value: Any?): RequestBody =
            json.encodeToString(saver, value).toRequestBody(contentType)
    }
}
