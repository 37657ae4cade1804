/*
 * Builds the age label for the player UI and connects it to playback events. build creates the
 * text view, wrapping the context in a theme when themeResId is set. It lets the caller configure
 * the view through viewInitializer, then launches an EpgAgeCollectorJob over the session's
 * playback events.
 */
package player.epgage

import android.content.Context
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import app.ui.layout.ViewComponent
import app.player.view.PlayerViewCreator
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.player.view.PlayerViewCreator.NamedItem
import player.ui3.PlayerUiSession

/**
 * Displays the age of the current EPG item.
 */
class EpgAgeComponent(
    reference: String = "",
) : ViewComponent() {
    override val defaultSettings: NamedItem = StringReference(reference)

    var viewInitializer: (AppCompatTextView) -> Unit = NoOpTextAction

    var themeResId: Int? = null

    override fun build(
        context: Context,
        components: Set<PlayerViewCreator<out View>>,
        uiSession: PlayerUiSession,
    ): View {
        val view = AppCompatTextView(
            themeResId?.let {
                ContextThemeWrapper(context, it)
            } ?: context,
        )
        viewInitializer(view)
        // One Ref is created for each built view, so each view's job cancels only its own earlier
        // collector.
        val jobRef = Ref.ObjectRef<Job?>()
        uiSession.events
            .playbackEvents
            .onEach(EpgAgeCollectorJob(jobRef, uiSession, view))
            .launchIn(uiSession.state)
        return view
    }
}
