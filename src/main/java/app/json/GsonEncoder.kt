package app.json

import com.google.gson.Gson

/**
 * The one JSON encoder for request bodies sent without a typed API.
 */
object GsonEncoder {
    @JvmField
    val gson: Gson = Gson()
}
