/*
 * Exercises ProfilesService's suspend calls against the backend as a signed-in user, through a
 * client with one extra interceptor. The interceptor counts every attempt in calls and throws
 * IOException while dropFirstCall is still positive, so a test can drop a chosen number of leading
 * attempts. The counts show that a dropped connection is retried once, an HTTP refusal is not
 * retried, and two drops in a row reach the caller.
 */
package no.tv2.android.lib.data.sumo.profiles

import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import no.tv2.android.lib.data.sumo.SumoDataApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import testing.Backend
import testing.SumoApis

@RunWith(RobolectricTestRunner::class)
class ProfilesServiceTest {

    private val calls = AtomicInteger()
    private val dropFirstCall = AtomicInteger()
    private val api by lazy {
        val client = Backend.client(Backend.login("ola", "storm2024")).newBuilder()
            .addInterceptor { chain ->
                calls.incrementAndGet()
                // getAndDecrement reads before lowering the counter, so set(1) drops one attempt
                // and set(2) drops two; after that the counter goes negative and every call
                // proceeds.
                if (dropFirstCall.getAndDecrement() > 0) throw IOException("connection dropped")
                chain.proceed(chain.request())
            }
            .build()
        SumoApis.api(SumoDataApi.ApiSumoApi::class.java, client)
    }
    /**
     * The lambda returns the one lazily built api, so every call in a test goes through the same
     * counting client.
     */
    private val service = ProfilesService { api }

    @Test
    fun createsSwitchesToRenamesAndDeletesAProfile() = runBlocking {
        val created = service.createProfile("Kid", kidsProfile = true, color = "green", avatarId = "moose")
        val kid = created.profiles.single { it.name == "Kid" }
        assertTrue(kid.kidsProfile)
        assertEquals("green", kid.color!!.name)
        assertEquals("moose", kid.avatar!!.id)

        val active = service.setActiveProfile(kid.id)
        assertEquals(kid.id, active.activeProfileId)
        assertTrue(active.profileToken.value.isNotEmpty())

        val renamed = service.updateProfile(kid.id, "Junior", kidsProfile = false, color = "red", avatarId = "owl")
        val junior = renamed.profiles.single { it.id == kid.id }
        assertEquals("Junior", junior.name)
        assertFalse(junior.kidsProfile)
        assertEquals("owl", junior.avatar!!.id)

        service.setActiveProfile("1002-a")
        assertEquals(listOf("1002-a"), service.deleteProfile(kid.id).profiles.map { it.id })
        assertEquals(listOf("1002-a"), service.getProfiles().profiles.map { it.id })
    }

    @Test
    fun retriesADroppedConnectionOnceButNotARefusal() = runBlocking {
        dropFirstCall.set(1)
        assertEquals("1002-a", service.getProfiles().profiles.first().id)
        assertEquals(2, calls.get())

        calls.set(0)
        // The refusal comes back as a 409, and calls stays at 1, which shows an HttpException is
        // not retried.
        val refused = assertThrows(HttpException::class.java) { runBlocking { service.deleteProfile("1002-a") } }
        assertEquals(409, refused.code())
        assertEquals(1, calls.get())

        calls.set(0)
        dropFirstCall.set(2)
        // Two drops exceed the single retry, so the second IOException reaches the caller after
        // exactly two attempts.
        assertThrows(IOException::class.java) { runBlocking { service.getProfiles() } }
        assertEquals(2, calls.get())
        Unit
    }
}
