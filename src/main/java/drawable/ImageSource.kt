/*
 * Identifies an image by drawable resource id or Lottie raw resource id.
 */
package drawable

sealed class ImageSource {
  data class DrawableId(val drawableId: Int) : ImageSource()
  data class LottieRawId(val rawId: Int) : ImageSource()
}
