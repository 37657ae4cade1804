/*
 * Creates a MediaRouteButton as a player view component, sized from dimension resources. Each
 * build runs synchronously on the main dispatcher and may make the button visible. It installs a
 * route selector from the cast context when one can be read and attaches the default dialog
 * factory under the same check. Finally it registers the button weakly in a shared list. The
 * component identifies itself by a ReferenceKey holding the constructor's reference string.
 */
package app.cast.ui

import android.content.Context
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import androidx.mediarouter.app.MediaRouteButton
import androidx.mediarouter.app.MediaRouteDialogFactory
import androidx.mediarouter.media.MediaRouteSelector
import app.player.view.PlayerViewCreator
import app.ui.layout.ViewComponent
import cast.framework.a_2
import cast.framework.b_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import no.amedia.direktesport.R
import player.ui3.PlayerUiSession
import u8.n_2
import java.lang.ref.WeakReference

class MediaCastButtonCreator @JvmOverloads constructor(
  context: Context,
  reference: String = "",
) : ViewComponent() {
  private val key = ReferenceKey(reference)

  /**
   * The size is read once from the constructor context's resources, and every built button reuses
   * these params.
   */
  override var layoutParams = ViewGroup.LayoutParams(
    context.resources.getDimensionPixelSize(R.dimen.lib_cast_connect_button_size_width),
    context.resources.getDimensionPixelSize(R.dimen.lib_cast_connect_button_size_height),
  )

  override fun build(
    context: Context,
    components: Set<PlayerViewCreator<out View>>,
    uiSession: PlayerUiSession,
  ): View {
    // runBlocking blocks the caller until the button is built. Main.immediate runs the block at
    // once when the caller is already on the main thread.
    return runBlocking(Dispatchers.Main.immediate) {
      val view = MediaRouteButton(context)
      view.layoutParams = layoutParams

      // Set up the button for the cast framework: visibility, route selector and dialog factory.
      n_2.d("Must be called from the main thread.")
      val useCastSdkDialog = a_2.c(context)
      if (a_2.c(context)) {
        view.visibility = View.VISIBLE
      }
      // The default dialog factory is attached only when this check passes; otherwise the button
      // keeps its own.
      val dialogFactory = if (useCastSdkDialog) MediaRouteDialogFactory.getDefault() else null
      n_2.d("Must be called from the main thread.")
      val castContext = b_2.d(context)
      if (castContext != null) {
        n_2.d("Must be called from the main thread.")
        var selector: MediaRouteSelector? = null
        try {
          selector = MediaRouteSelector.fromBundle(castContext.b.q())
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

      // A WeakReference is used, so this list does not keep a discarded button alive.
      a_2.b.add(WeakReference(view))
      view
    }
  }

  /**
   * The name is the constructor's reference, which is empty by default.
   */
  override val defaultSettings: PlayerViewCreator.NamedItem get() = key
}
