/*
 * Adds skip intro, skip summary and skip credits buttons to the Cast expanded-controller screen,
 * and shows or hides them, the captions button and the ad views from view model flows. onCreate
 * inflates the buttons and places them in the first RelativeLayout child of the controller layout.
 * It then collects the flows while the activity is at least STARTED. onStart and onStop tell the
 * view model to resume and pause, and onStart also logs a screen view.
 */
package no.tv2.android.phone.cast

import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.AnalyticsController
import cast.viewmodel.CastExtendedViewModel
import cast.viewmodel.SkipButtonState
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity
import reporting.ErrorReporter
import de.ixravan.mobile.R
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import no.amedia.direktesport.R as Rbase
import app.di6.AppViewModelFactory

class ExpandedControlsActivity : ExpandedControllerActivity() {

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    lateinit var buttonSkipIntro: Button
    lateinit var buttonCloseCaptions: View
    lateinit var buttonSkipSummary: Button
    lateinit var buttonSkipCredits: Button

    @Inject lateinit var viewModelFactory: AppViewModelFactory<CastExtendedViewModel>
    @Inject lateinit var analyticsController: AnalyticsController

    /**
     * Created lazily on first access, so viewModelFactory must already be set by the time a click
     * or flow collector first reads it.
     */
    val viewModel: CastExtendedViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        androidx.activity.m_2.o(this)
        try {
            // If the base setup throws, the error is reported and the activity finishes. Returning
            // early leaves the lateinit buttons unassigned.
            super.onCreate(savedInstanceState)
        } catch (error: Throwable) {
            ErrorReporter.getInstance().report(error)
            finish()
            return
        }
        buttonCloseCaptions = findViewById(R.id.button_3)
        buttonSkipIntro = View.inflate(this, Rbase.layout.widget_expanded_controls_skip_intro, null) as Button
        buttonSkipIntro.setOnClickListener { viewModel.onSkipIntroClicked() }

        buttonSkipSummary = View.inflate(this, Rbase.layout.widget_expanded_controls_skip_summary, null) as Button
        buttonSkipSummary.setOnClickListener { viewModel.onSkipSummaryClicked() }

        buttonSkipCredits = View.inflate(this, Rbase.layout.widget_expanded_controls_skip_credits, null) as Button
        buttonSkipCredits.setOnClickListener { viewModel.dismissSkip() }

        // Look for the relative layout to add the skip buttons to
        val expandedController = findViewById<RelativeLayout>(R.id.expanded_controller_layout)
        // Needs at least one RelativeLayout child. If none exists, firstOrNull gives null and the
        // cast throws.
        val layout = expandedController.children
            .firstOrNull { it is RelativeLayout } as RelativeLayout

        val lp = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Converts 20dp to pixels for the current density. For example, at density 2.0 this gives
        // 40 px.
        lp.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            20f,
            resources.displayMetrics
        ).roundToInt()
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
        // All three buttons share these params, so they sit in the same centred spot above the
        // status text. The visibility collectors decide which one shows.
        lp.addRule(RelativeLayout.ABOVE, R.id.status_text)

        // Views added later are drawn on top. If several buttons are visible at once, skip summary
        // overlaps the others.
        layout.addView(buttonSkipCredits, lp)
        layout.addView(buttonSkipIntro, lp)
        layout.addView(buttonSkipSummary, lp)

        // repeatOnLifecycle cancels every collector launched in this block when the activity
        // stops, and starts them again on the next start.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.canSkipForward.onEach { canSkip ->
                    buttonSkipSummary.visibility = if (canSkip) View.VISIBLE else View.GONE
                }.launchIn(this)

                viewModel.canSkipBack.onEach { canSkip ->
                    buttonSkipIntro.visibility = if (canSkip) View.VISIBLE else View.GONE
                }.launchIn(this)

                viewModel.isPlaybackReady.onEach { isReady ->
                    if (isReady) {
                        // Visibility changes only when it differs. The captions button is hidden
                        // as INVISIBLE, which keeps its layout space, unlike the skip buttons,
                        // which use GONE.
                        if (buttonCloseCaptions.visibility != View.VISIBLE) {
                            buttonCloseCaptions.visibility = View.VISIBLE
                        }
                    } else {
                        if (buttonCloseCaptions.visibility == View.VISIBLE) {
                            buttonCloseCaptions.visibility = View.INVISIBLE
                        }
                    }
                }.launchIn(this)

                // Only SHOW reveals the credits button. Any other state hides it.
                viewModel.skipButtonState.onEach { state ->
                    buttonSkipCredits.visibility = if (state == SkipButtonState.SHOW) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }.launchIn(this)

                // Ads are only hidden, never restored. Once isSvod has been true, they stay
                // invisible while this activity instance lives.
                viewModel.isSvod.onEach { isSvod ->
                    if (isSvod) {
                        val adContainer = findViewById<View>(R.id.ad_container) as ViewGroup
                        val adLayout = adContainer.children
                            .firstOrNull { it is RelativeLayout }
                        // If the ad container has no RelativeLayout child, this does nothing.
                        adLayout?.visibility = View.INVISIBLE
                        findViewById<View>(R.id.ad_label).visibility = View.INVISIBLE
                    }
                }.launchIn(this)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(Rbase.menu.menu_expanded_controller, menu)
        // Binds the Cast route button to the menu item inflated just above. Returning true keeps
        // the menu shown.
        CastButtonFactory.setUpMediaRouteButton(this, menu, Rbase.id.media_route_menu_item)
        return true
    }

    override fun onStart() {
        super.onStart()
        // Paired with onPause in onStop, which runs before the superclass stop.
        viewModel.onResume()
        analyticsController.logScreenView(this, getString(Rbase.string.analytics_screen_cast_control))
    }

    override fun onStop() {
        viewModel.onPause()
        super.onStop()
    }
}
