package splash

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

/**
 * What the start screen shows while the app's configuration loads: a still logo with a progress
 * bar, or the animated logo.
 */
sealed class SplashResource {
    data class Image(@DrawableRes val drawableRes: Int) : SplashResource()

    data class Lottie(@RawRes val animation: Int) : SplashResource()
}
