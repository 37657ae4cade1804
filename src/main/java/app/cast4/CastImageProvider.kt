package app.cast4

import android.net.Uri

class CastImageProvider : f8.c_2() {
  override fun b(mediaItem: d8.k_2?, imageHints: f8.b_2): t8.a_2? {
    val imageInfo: t8.a_2? =
      if (mediaItem != null && mediaItem.M()) {
        val images = mediaItem.f
        val firstImage =
          runCatching {
              if (images.size == 1) {
                images.first()
              } else
                when (imageHints.f) {
                  0,
                  1 -> images.first()
                  else -> images[1]
                }
            }
            .getOrNull()
        firstImage ?: a(mediaItem, imageHints.f)
      } else if (mediaItem != null) {
        // Falls back to a 0 by 0 entry with an empty Uri, so this branch never returns null.
        a(mediaItem, imageHints.f) ?: t8.a_2(0, 0, Uri.EMPTY)
      } else {
        t8.a_2(0, 0, Uri.EMPTY)
      }
    return imageInfo
  }
}
