package app.json

import json.JsonEncoder

/**
 * The one JSON encoder for request bodies sent without a typed API.
 */
object GsonEncoder {
    @JvmField
    val gson: JsonEncoder = JsonEncoder()
}
