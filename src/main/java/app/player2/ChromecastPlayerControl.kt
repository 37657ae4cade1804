/*
 * Holds a player-control class that doubles as a screen name, a single-thread executor source and,
 * through its companion, a registry of shared instances and marker values, plus view helpers for
 * splash and list screens. The class's only working method is create, which builds an executor,
 * hands it to m_2.S and returns it. The companion's instances are all created eagerly when it is
 * first touched, and current stays null until other code assigns it. The top-level functions act
 * only on the views and data passed in and share no state.
 */
package app.player2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.m_2
import androidx.viewpager2.widget.ViewPager2
import app.analytics.events.TrackingScreen
import app.cast.controls.PlayerListener
import app.cast.controls.ResponseParser
import app.season.state.LabelKeyMapper
import app.season.state.LabelNameMapper
import app.season.state.ListItem
import com.airbnb.lottie.LottieAnimationView
import controls.Controller
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import layout.ViewGroupWrapper
import measurement.ExecutorSupplier
import measurement.ServiceSupplier
import no.amedia.direktesport.R
import player.config.MediaSource
import splash.SplashResource
import state.StateHolder
import support.WorkerThreads
import sync.Marker

class ChromecastPlayerControl :
    TrackingScreen,
    ServiceSupplier,
    ExecutorSupplier,
    Controller,
    PlayerListener,
    ResponseParser {

    /**
     * Each call builds a new single-thread executor whose threads come from WorkerThreads.FACTORY,
     * passes it to m_2.S first and only then returns it, typed as Any.
     */
    override fun create(): Any {
        val service: ExecutorService = Executors.newSingleThreadExecutor(WorkerThreads.FACTORY)
        m_2.S(service)
        return service
    }

    override val screen = "Chromecast - Player Control"

    /**
     * The six ChromecastPlayerControl values are separate objects, so comparing INSTANCE with
     * DEFAULT or MAIN by reference gives false.
     */
    companion object : MediaSource {
        /**
         * Mutable and null from the start; nothing in this class sets it.
         */
        @JvmField
        var current: ChromecastPlayerControl? = null

        // Shared instances
        @JvmField
        val INSTANCE = ChromecastPlayerControl()

        @JvmField
        val STATE_HOLDER = StateHolder()

        @JvmField
        val DEFAULT = ChromecastPlayerControl()

        @JvmField
        val SHARED = ChromecastPlayerControl()

        @JvmField
        val PRIMARY = ChromecastPlayerControl()

        @JvmField
        val SECONDARY = ChromecastPlayerControl()

        @JvmField
        val MAIN = ChromecastPlayerControl()

        // Marker values
        @JvmField
        val NULL = Marker("NULL")

        @JvmField
        val UNINITIALIZED = Marker("UNINITIALIZED")

        @JvmField
        val DONE = Marker("DONE")

        @JvmField
        val NO_DECISION = Marker("NO_DECISION")

        /**
         * The five markers are distinct objects that differ only in the label passed to Marker.
         */
        @JvmField
        val RETRY_ATOMIC = Marker("RETRY_ATOMIC")
    }
}

/**
 * Wraps the receiver in a new ViewGroupWrapper on every call rather than reusing one.
 */
fun ViewGroup.wrapViewGroup() = ViewGroupWrapper(this)

/**
 * Throws instead of returning null when the pager has no page views yet, e.g. "Index: 0, Size:
 * 0".
 */
val ViewPager2.firstPageView: View
    get() = (getChildAt(0) as ViewGroup).let { it.getChildAt(0) ?: throw IndexOutOfBoundsException("Index: 0, Size: ${it.childCount}") }

/**
 * Only Image and Lottie resources change anything; for any other subtype both the view and the
 * progress bar are left as they were.
 */
fun bindSplashResource(splashResource: SplashResource, view: LottieAnimationView, bar: ProgressBar) {
    if (splashResource is SplashResource.Image) {
        view.setImageResource(splashResource.drawableRes)
        // Size the view to the drawable and fade in the progress bar
        val layoutParams = view.layoutParams
        // The existing layout params are changed in place, so the view is sized to the drawable
        // just set on the line above.
        layoutParams.width = view.drawable.intrinsicWidth
        layoutParams.height = view.drawable.intrinsicHeight
        bar.visibility = View.VISIBLE
        // The fade runs from whatever alpha the bar already has up to 1 over 500 ms, so a bar that
        // is already opaque shows no change.
        bar.animate().alpha(1.0f).setDuration(500L).start()
    } else if (splashResource is SplashResource.Lottie) {
        view.setAnimation(splashResource.animation)
        view.playAnimation()
    }
}

fun bindContentDescription(context: Context, item: ListItem.Content, root: ViewGroup, extraDescription: String?) {
    // The detailed form puts title and labels into one formatted string and adds the seen text
    // only when progress is exactly 100, so 99 adds nothing; extraDescription is ignored in this
    // branch.
    if (item.useDetailedDescription) {
        root.contentDescription = listOfNotNull(
            context.getString(
                R.string.details_item_alt,
                item.title,
                item.labels?.joinToString { LabelKeyMapper(it).toString() }
            ),
            if (item.progress == 100) context.getString(R.string.details_item_seen_alt) else null
        ).joinToString()
    } else {
        // listOfNotNull drops missing parts and joinToString separates the rest with ", ", so a
        // title "Match" with null labels and extra "Live" reads "Match, Live".
        root.contentDescription = listOfNotNull(
            item.title,
            item.labels?.joinToString { LabelNameMapper(it).toString() },
            extraDescription
        ).joinToString()
    }
}
