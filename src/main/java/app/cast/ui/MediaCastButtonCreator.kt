package app.cast.ui

import android.content.Context
import android.os.RemoteException
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.mediarouter.app.MediaRouteButton
import app.player.view.PlayerViewCreator
import cast.framework.a_2
import cast.framework.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.cast.controls.b7_2
import app.cast.controls.j9_2
import app.cast.controls.t2_2
import no.amedia.direktesport.R
import player.ui3.PlayerUiSession
import app.util3.j_2
import u8.n_2
import java.lang.ref.WeakReference

/**
 * Builds a MediaRouteButton for cast, sized from dimension resources.
 */
class MediaCastButtonCreator @JvmOverloads constructor(
  context: Context,
  reference: String = "",
) : PlayerViewCreator<View> {
  private val key = ReferenceKey(reference)

  /**
   * Every instance reports id 0.
   */
  override val id: Int
    get() = 0
  /**
   * Must be assigned before it is read; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  override lateinit var parentKey: PlayerViewCreator.NamedItem
  override var gravity = Gravity.NO_GRAVITY
  override var layoutParams = ViewGroup.LayoutParams(
    context.resources.getDimensionPixelSize(R.dimen.lib_cast_connect_button_size_width),
    context.resources.getDimensionPixelSize(R.dimen.lib_cast_connect_button_size_height),
  )

  override fun build(
    context: Context,
    components: Set<Any>,
    uiSession: PlayerUiSession,
  ): View {
    // Blocks the caller until the body has run on the main thread; when already there,
    // Main.immediate runs it in place, so no dispatch is needed.
    return runBlocking(Dispatchers.Main.immediate) {
      val view = MediaRouteButton(context)
      view.layoutParams = layoutParams

      // Set up the button for the cast framework: visibility, route selector and dialog factory.
      n_2.d("Must be called from the main thread.")
      // One flag drives always-visible, the dialog factory and the dialog type reported below.
      val useCastSdkDialog = a_2.c(context)
      if (a_2.c(context)) {
        view.setAlwaysVisible(true)
      }
      val dialogFactory = if (useCastSdkDialog) j9_2() else null
      n_2.d("Must be called from the main thread.")
      val castContext = b_2.d(context)
      // Without a cast context the button keeps no route selector.
      if (castContext != null) {
        n_2.d("Must be called from the main thread.")
        var selector: j_2? = null
        try {
          selector = j_2.b(castContext.b.q())
        } catch (ignored: RemoteException) {
          // The button is left without a route selector.
        }
        if (selector != null) {
          view.setRouteSelector(selector)
        }
      }
      if (dialogFactory != null) {
        view.setDialogFactory(dialogFactory)
      }

      // Held weakly so this registration does not keep the button alive.
      a_2.b.add(WeakReference(view))

      // Reports the dialog type matching the factory choice above.
      b7_2.a(
        if (useCastSdkDialog) t2_2.CAST_SDK_DEFAULT_DEVICE_DIALOG
        else t2_2.CAST_DEFAULT_MEDIA_ROUTER_DIALOG
      )
      view
    }
  }

  /**
   * The default settings are the key that wraps the constructor's reference string.
   */
  override val defaultSettings: PlayerViewCreator.NamedItem get() = key
}
