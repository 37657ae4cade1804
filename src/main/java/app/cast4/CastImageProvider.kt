/*
 * Chooses which image of a cast media item to show for a given hint type, and falls back to the
 * superclass's type-based picker or an empty placeholder.
 */
package app.cast4

import android.net.Uri
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.media.ImageHints
import com.google.android.gms.cast.framework.media.ImagePicker
import com.google.android.gms.common.images.WebImage

class CastImageProvider : ImagePicker() {
  override fun onPickImage(mediaItem: MediaMetadata?, imageHints: ImageHints): WebImage? {
    val imageInfo: WebImage? =
      if (mediaItem != null && mediaItem.hasImages()) {
        val images = mediaItem.images
        val firstImage =
          runCatching {
              // A single image is used for every hint type. With several images, hint types 0 and
              // 1 take the first image and any other type takes the second. For example, with
              // three images and type 2, images[1] is chosen.
              if (images.size == 1) {
                images.first()
              } else
                when (imageHints.type) {
                  0,
                  1 -> images.first()
                  else -> images[1]
                }
            }
            .getOrNull()
        firstImage ?: onPickImage(mediaItem, imageHints.type)
      } else if (mediaItem != null) {
        // The placeholder has an empty Uri and zero width and height.
        onPickImage(mediaItem, imageHints.type) ?: WebImage(Uri.EMPTY, 0, 0)
      } else {
        WebImage(Uri.EMPTY, 0, 0)
      }
    return imageInfo
  }
}
