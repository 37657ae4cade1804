package app.glide.generated

import android.content.Context
import android.os.Build
import android.os.Process
import android.os.UserManager
import android.view.KeyCharacterMap
import android.view.KeyEvent
import app.context2.DeviceInfo
import java.util.Locale

// Device model flags derived from Build.MODEL.
class DeviceModelFlags(val deviceInfo: DeviceInfo) {
    /**
     * One model is compared lowercased, the other exactly. A Telia box also counts as a box
     * device.
     */
    val isBoxDevice = Build.MODEL.toLowerCase(Locale.getDefault()) == "get box" || Build.MODEL == "Telia box"
    val isAltiboxQ22 = Build.MODEL == "Q22_pub_alt"
    val isAltibox = Build.MODEL == "Altibox TV" || isAltiboxQ22
    val isAllente = Build.MODEL == "S70CDS" || Build.MODEL == "Allente 1"
    val isTelia = Build.MODEL == "Telia box"
    val isKnownBox = isTelia || isAllente || isAltibox || isBoxDevice

    /** A set-top box handed out by a TV operator (Telia, Allente, Altibox). */
    val isOperatorBox = isTelia || isAllente || isAltibox

    /** On the operators' boxes the upsale dialog focuses Cancel for older or unknown-age viewers. */
    val isCancelFocusPreferred = isOperatorBox

    /** A partner's own box ("get box"). */
    val isPartnerBox = isBoxDevice && !isTelia

    /** The known set-top boxes have little storage, so their settings offer to delete the cache. */
    val canDeleteCache = isKnownBox

    /** Whether the remote or keyboard has a search key. */
    val isSearchKeySupported: Boolean
        get() = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_SEARCH)

    /** A restricted profile (as on shared TVs): the user may not change accounts. */
    val isRestricted: Boolean
        get() = (deviceInfo.context.getSystemService(Context.USER_SERVICE) as UserManager)
            .userRestrictions.getBoolean(UserManager.DISALLOW_MODIFY_ACCOUNTS)

    /** The user's profile is switched off (quiet mode, Android 7.0 and later). */
    val isDisabled: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
            (deviceInfo.context.getSystemService(Context.USER_SERVICE) as UserManager)
                .isQuietModeEnabled(Process.myUserHandle())
}
