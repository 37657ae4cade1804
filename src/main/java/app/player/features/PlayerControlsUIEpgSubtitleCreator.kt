/*
 * Builds a text view that shows the title of the EPG item for whatever playback is currently
 * active. When a new playback event arrives, the job following the old item's EPG is cancelled. If
 * the new active item carries a DependencyContainer, its EPG events are followed instead. Each EPG
 * item is rendered on the main thread into a spannable title. The theme and view configurator must
 * be set before build is called to take effect.
 */
package app.player.features

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import ageinfo.AgeTextFormatter
import app.ui.layout.ViewComponent
import app.dependency.DependencyContainer
import app.flow.launchCollect
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import no.tv2.android.lib.data.sumo.EpgItem
import player.settings.ViewBinder
import player.ui3.PlayerUiSession
import app.player.view.PlayerViewCreator

/**
 * Renders the title of the current EPG item as a subtitle.
 */
class PlayerControlsUIEpgSubtitleCreator : ViewComponent() {
    /**
     * When this is non-null, the view is inflated under a ContextThemeWrapper with this style.
     */
    var themeResId: Int? = null
    private val emptySubtitleProvider = EmptySubtitleProvider()

    /**
     * Runs with the new text view as receiver before the view is returned.
     */
    var viewConfigurator: AppCompatTextView.() -> Unit = EmptyViewConfigurator

    override val defaultSettings: PlayerViewCreator.NamedItem get() = emptySubtitleProvider

    override fun build(context: Context, components: Set<PlayerViewCreator<out View>>, uiSession: PlayerUiSession): View {
        // This is local to each build call and shared by every run of the playback handler below,
        // so each view tracks only its own EPG job.
        var currentJob: Job? = null
        val ctx: Context = if (themeResId != null) { ContextThemeWrapper(context, themeResId!!) } else { context }
        val view = AppCompatTextView(ctx).apply { viewConfigurator() }

        uiSession.state.launchCollect(uiSession.events.playbackEvents.onEach {
            // Stop following the EPG of the previously active item
            currentJob?.cancel()
            // When nothing is active, the old job is still cancelled but the text is left as it
            // was.
            it.currentActive?.let { data ->
                data.extra.filterIsInstance<DependencyContainer>().firstOrNull()?.let { container ->
                    currentJob = uiSession.state.launchCollect(container.events.onEach { epg ->
                        withContext(Dispatchers.Main) {
                            renderEpg(view, epg)
                        }
                    })
                }
            }
        })
        return view
    }

    private fun renderEpg(
        view: TextView,
        epgItem: EpgItem
    ) {
        val builder = SpannableStringBuilder().apply {
            // For example, an age that formats to non-empty text gives true, while a null age or
            // empty formatted text gives false.
            val hasAge = epgItem.age?.let { age -> AgeTextFormatter.getAgeText(age).length > 0 } ?: false
            append(ViewBinder.appendTitle(view.context, null, null, epgItem.title, hasAge))
        }
        view.text = SpannableString.valueOf(builder)
    }
}
