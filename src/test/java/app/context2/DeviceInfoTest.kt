/*
 * Checks the device description that DeviceInfo builds from Build fields, package manager features
 * and the UI mode, under Robolectric shadows. The qualifiers fix a 360x640 dp portrait screen at
 * mdpi, where one dp is one pixel, and the resolution reads 640x360 with the longer side first.
 * Each check changes the shadows first and then makes a fresh DeviceInfo.
 */
package app.context2

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-port-mdpi")
class DeviceInfoTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Lists the five reported fields in a fixed order so one assertEquals checks them together;
     * take(4) below drops the resolution.
     */
    private fun DeviceInfo.report() = listOf(deviceName, platformName, deviceType, screenSizeLabel, screenResolution)

    @Test
    fun aPhoneReportsItselfAsMobileWithTheLongerSideFirst() {
        ShadowBuild.setManufacturer("fjordtel")
        ShadowBuild.setModel("x1")
        // The lowercase maker gets an upper-case first letter and goes before the model.
        assertEquals(listOf("Fjordtel x1", "Android", "Mobile", "Small", "640x360"), DeviceInfo(context).report())
        // A model naming its maker is not prefixed again.
        ShadowBuild.setModel("fjordtel X1 Pro")
        assertEquals("Fjordtel X1 Pro", DeviceInfo(context).deviceName)
    }

    @Test
    fun televisionWinsOverAutomotiveAndAutomotiveOverPhone() {
        ShadowBuild.setManufacturer("Acme")
        ShadowBuild.setModel("Box")
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_AUTOMOTIVE, true)
        // With only the automotive feature set, platform, type and size all take their automotive
        // values.
        assertEquals(listOf("Acme Box", "Android Automotive", "Automotive", "Small"), DeviceInfo(context).report().take(4))
        val uiMode = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        // Television mode wins although the automotive feature is still on, and the size label
        // becomes Big.
        assertEquals(listOf("Acme Box", "Android TV", "TV", "Big"), DeviceInfo(context).report().take(4))
    }
}
