/*
 * Shows a phone program guide inside this activity once guide data has arrived. onStart collects
 * the live controller's state through GuideMapCollector into EpgStateCollector, which fills
 * epgCache and calls initializeEpg on the first emission. onStop cancels that collection.
 * liveContentForEpgUseCase must be assigned before onStart, and the show button does nothing until
 * the guide exists.
 */
package no.tv2.android.phone.ui.live

import android.os.Bundle
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.dependency2.ChannelGuideStore
import app.dependency2.DrawableCallback
import app.dependency2.GuideMapCollector
import app.dependency2.LiveContentForEpgUseCase
import app.epg2.PhoneProgramGuide
import app.glide.generated.RequestManagers
import app.glide2.SumoImageLoader as AppImageLoader
import app.timeline.Clock
import app.timeline.ImageTarget
import epg.livescreen.EpgChannelListener
import epg.livescreen.HideEpgButtonAction
import epg.livescreen.loadMoreDays as loadMoreDaysTask
import epg.livescreen.ShowEpgButtonAction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.amedia.direktesport.R

class EpgActivity : BaseActivity() {

    /**
     * Stays null until the first state emission builds the guide; other classes in the module can
     * read it but only this class assigns it.
     */
    internal var programGuide: PhoneProgramGuide? = null
        private set

    /**
     * One instance is shared: EpgStateCollector writes channel data into it, and the guide built
     * in initializeEpg reads from it.
     */
    val epgCache = ChannelGuideStore()

    /**
     * Must be assigned before onStart runs, or the lateinit read there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var liveContentForEpgUseCase: LiveContentForEpgUseCase

    private lateinit var viewRoot: ViewGroup
    lateinit var showEpgButton: Button

    /**
     * The request manager is created on first access in initializeEpg, not when the activity is
     * constructed.
     */
    private val imageLoaderLazy: Lazy<AppImageLoader> = lazy { RequestManagers.withActivity(this@EpgActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epg)
        viewRoot = findViewById(R.id.view_root)
        showEpgButton = viewRoot.findViewById<Button>(R.id.btn_show_epg)
        showEpgButton.setOnClickListener { openEpg() }
    }

    override fun onStart() {
        super.onStart()
        // Each onStart launches a new collection and stores it here, and onStop cancels it, so the
        // state is only collected while the activity is started.
        epgJob = lifecycleScope.launch {
            liveContentForEpgUseCase.liveController.state.collect(
                GuideMapCollector(
                    EpgStateCollector(this@EpgActivity)
                )
            )
        }
    }

    private fun openEpg() {
        // A click before the first state emission is ignored, because programGuide is still null.
        programGuide?.let {
            it.show()
            it.fetchGuide(it.currentDate, DEFAULT_OFFSET)
        }
    }

    override fun onStop() {
        super.onStop()
        epgJob?.cancel()
    }

    // Builds the program guide once and attaches its view to the root.
    internal fun initializeEpg() {
        val imageLoader = imageLoaderLazy.value
        // Each call builds a new guide and adds another view; the collector only calls this while
        // programGuide is null.
        programGuide =
            PhoneProgramGuide(
                this,
                viewRoot,
                epgCache,
                EpgImageCallback(imageLoader),
                Clock.Default,
                EpgChannelListener(this),
                HideEpgButtonAction(this),
                ShowEpgButtonAction(this),
                getString(R.string.live_epg_no_content)
            ).also { guide ->
                viewRoot.addView(guide.guideView)
            }
    }

    // Replaces any running load with a new one for the given day count.
    internal fun loadMoreDays(days: Int) {
        // Cancelling first keeps at most one load running, so only the latest day count is loaded.
        loadMoreJob?.cancel()
        loadMoreJob = lifecycleScope.launch {
            // This calls the imported top-level loadMoreDays under its alias, not this member, so
            // it does not recurse.
            this@EpgActivity.loadMoreDaysTask(days)
        }
    }

    var loadMoreJob: Job? = null
    private var epgJob: Job? = null

    /**
     * Adapts the guide's DrawableCallback to the image loader by wrapping each target in an
     * ImageLoadCallback.
     */
    private class EpgImageCallback(
        private val imageLoader: AppImageLoader
    ) : DrawableCallback {
        override fun loadImage(
            uriString: String,
            width: Int,
            height: Int,
            target: ImageTarget
        ) {
            imageLoader.loadDrawable(uriString, width, height, ImageLoadCallback(target))
        }
    }

    companion object {
        /**
         * Offset passed with the guide's current date when the guide is opened.
         */
        const val DEFAULT_OFFSET = 0
    }
}
