package testing

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The in-app notifications of the backend stand-in: it serves a viewer the first of its notifications that the
 * viewer has not answered (action or suspend); "seen" shows one again.
 */
object Notifications {

    /** The [viewers] (by default anna, either profile, and signed-out viewers) have answered the notifications [ids]. */
    fun answered(vararg ids: String, viewers: List<String> = listOf("1001/1001-a", "1001/1001-k", "-")) =
        ids.forEach { id -> viewers.forEach { send("$id:$it", "FEEDBACK_LEVEL_SUSPEND") } }

    /** The answers the stand-in holds, by trace id. */
    fun answers(): JSONObject = OkHttpClient().newCall(Request.Builder().url(Backend.url + "stub/state").build()).execute()
        .use { JSONObject(it.body!!.string()).getJSONObject("notificationFeedback") }
        .let { all -> JSONObject().apply { all.keys().forEach { if (all.getString(it) != "FEEDBACK_LEVEL_SEEN") put(it, all.get(it)) } } }

    /** Every answered notification is shown again. */
    fun reset() = answers().keys().forEach { send(it, "FEEDBACK_LEVEL_SEEN") }

    private fun send(traceId: String, level: String) =
        OkHttpClient().newCall(Request.Builder().url(Backend.url + "notifications/feedback")
            .post(JSONObject(mapOf("traceId" to traceId, "level" to level)).toString().toRequestBody("application/json".toMediaType())).build())
            .execute().use { check(it.isSuccessful) }
}
