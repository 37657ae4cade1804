/*
 * Builds the Cast receiver options from TvCastReceiverOptionsProvider under Robolectric and checks
 * three things. There is one custom message namespace, the version code is 0, and the launch
 * request checker refuses launches while no validator has been set.
 */
package no.tv2.android.tv.castreceiver

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.google.android.gms.cast.CredentialsData
import com.google.android.gms.cast.tv.CastLaunchRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The TV receiver options that the manifest's RECEIVER_OPTIONS_PROVIDER_CLASS_NAME names. */
@RunWith(RobolectricTestRunner::class)
class TvCastReceiverOptionsTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun optionsListenOnTheSkipControlsNamespace() {
        val options = TvCastReceiverOptionsProvider().getOptions(context)
        assertEquals(listOf("urn:x-cast:no.tv2.cast.skipControls"), options.customNamespaces)
        assertEquals(0, options.versionCode)
    }

    @Test
    fun aLaunchIsRefusedWhileNoValidatorIsSet() {
        val checker = TvCastReceiverOptionsProvider().getOptions(context).launchRequestChecker
        val credentials = CredentialsData.Builder().setCredentials("{\"userId\":\"u1\"}").setCredentialsType("android").build()
        // The credentials hold a small JSON user id of type android, and the checker answers with
        // a Task.
        val result = checker.checkLaunchRequestSupported(CastLaunchRequest(credentials))
        // The Task is already complete without waiting, so the refusal is decided at once when no
        // validator exists.
        assertTrue(result.isComplete)
        assertFalse(result.result)
    }
}
