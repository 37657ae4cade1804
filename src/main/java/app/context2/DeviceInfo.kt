package app.context2

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.os.Build
import android.provider.Settings
import android.view.Display
import android.view.WindowManager
import no.amedia.direktesport.R
import java.util.Locale

class DeviceInfo(val context: Context) {

    /**
     * Read lazily on first access, so the secure setting is looked up once per instance.
     */
    val deviceId: String by lazy {
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )
    }

    val osVersion: String = Build.VERSION.RELEASE

    val model: String = Build.MODEL

    val brand = Build.BRAND

    val manufacturer: String = Build.MANUFACTURER

    /**
     * Prefixes the manufacturer unless the model already contains it, e.g. manufacturer "abc" and
     * model "x1" give "abc x1", capitalized to "Abc x1".
     */
    val deviceName: String = ("$manufacturer $model".takeUnless { model.contains(
        manufacturer) } ?: model).let { name ->
        // Capitalize the first character using the default locale
        val locale = Locale.getDefault()
        if (name.isNotEmpty() && name[0].isLowerCase()) {
            buildString {
                val titleChar = name[0].titlecaseChar()
                // Some characters have a distinct titlecase form; otherwise the first character is
                // uppercased with the default locale.
                if (titleChar != name[0].uppercaseChar()) {
                    append(titleChar)
                } else {
                    append(name.substring(0, 1).uppercase(locale))
                }
                append(name.substring(1))
            }
        } else {
            name
        }
    }

    private val screenSize = Point()

    val isAutomotive = context.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE)

    val isTv = (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION

    /**
     * Whether the TV provider's home screen programs (watch next, preview channels) can be used: a TV
     * on Android 8.0 (API 26) or later.
     */
    val isSupported: Boolean = isTv && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    val isTablet = context.resources.getBoolean(R.bool.common_modules_is_tv2_tablet)

    /** Until the user changes the setting, downloads wait for Wi-Fi and don't use mobile data. */
    val downloadsOverMobileDefault: Boolean = false

    /** The version info lists the model and brand on one line on TVs, where the screen has less room. */
    val compactVersionInfo: Boolean = isTv

    var display: Display = (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    /**
     * TV is checked before automotive, so a device reporting both counts as TV.
     */
    val platformName: String =
        when {
            isTv -> "Android TV"
            isAutomotive -> "Android Automotive"
            else -> "Android"
        }

    val screenResolution: String = Point().let { realScreenSize ->
        display.getRealSize(realScreenSize)
        // Longer side always comes first regardless of rotation, e.g. a 1080x2400 portrait screen
        // gives "2400x1080".
        val horizontal = maxOf(realScreenSize.x, realScreenSize.y)
        val vertical = minOf(realScreenSize.x, realScreenSize.y)
        "${horizontal}x${vertical}"
    }

    /**
     * Same precedence as platformName, with tablet checked only after TV and automotive.
     */
    val deviceType: String =
        when {
            isTv -> "TV"
            isAutomotive -> "Automotive"
            isTablet -> "Tablet"
            else -> "Mobile"
        }

    val screenSizeLabel: String =
        when {
            isTv -> "Big"
            isTablet -> "Medium"
            else -> "Small"
        }

    val screenWidth: Int
        get() {
            // Fills the shared screenSize point, which screenHeight reads the same way.
            display.getSize(screenSize)
            return screenSize.x
        }

    val screenHeight: Int
        get() {
            display.getSize(screenSize)
            return screenSize.y
        }
}
