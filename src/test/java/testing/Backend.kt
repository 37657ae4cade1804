package testing

import core.CoreApplication
import java.net.ServerSocket
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The backend stand-in of stubs/server, started once in this JVM on free loopback ports: [url] over http and
 * [loginUrl] over https, which the app's login setting (CoreApplication.LOGIN_PROPERTY) is pointed at.
 */
object Backend {

    private val server = lazy {
        // A test in another Robolectric sandbox (another graphics mode) holds its own copy of this object: it takes
        // the stand-in that this JVM already runs, which the app and the login setting point at.
        System.getProperty(STARTED_PROPERTY)?.let { return@lazy it }
        val port = ServerSocket(0).use { it.localPort }
        val httpsPort = ServerSocket(0).use { it.localPort }
        Class.forName("StubServer").getMethod("main", Array<String>::class.java)
            .invoke(null, arrayOf(port.toString(), "stubs/server/data", httpsPort.toString()))
        System.setProperty(CoreApplication.LOGIN_PROPERTY, "https://127.0.0.1:$httpsPort/")
        "http://127.0.0.1:$port/".also { System.setProperty(STARTED_PROPERTY, it) }
    }
    private const val STARTED_PROPERTY = "testing.backend.started"
    val url: String by server

    /** Runs [block] while the stand-in is stopped (its http port refuses connections), then starts it again. */
    fun stopped(block: () -> Unit) {
        val stub = Class.forName("StubServer")
        stub.getMethod("stop").invoke(null)
        try {
            block()
        } finally {
            stub.getMethod("listen", Int::class.javaPrimitiveType).invoke(null, java.net.URI(url).port)
        }
    }

    /** Whether a test of this JVM has started the stand-in. */
    val started get() = server.isInitialized()

    /** The login server's https address. */
    val loginUrl: String get() = url.let { System.getProperty(CoreApplication.LOGIN_PROPERTY) }

    /** An access token from the login server's password grant. */
    fun login(username: String, password: String): String {
        val body = FormBody.Builder()
            .add("grant_type", "password").add("username", username).add("password", password)
            .build()
        OkHttpClient().newCall(Request.Builder().url(url + "oauth/token").post(body).build()).execute().use {
            check(it.isSuccessful) { "login refused: ${it.code}" }
            return JSONObject(it.body!!.string()).getString("access_token")
        }
    }

    fun client(token: String): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer $token").build())
        }
        .build()
}
