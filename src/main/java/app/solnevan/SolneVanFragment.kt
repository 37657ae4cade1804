/*
 * Shows a message screen with two buttons whose clicks go to listeners that hold this fragment.
 * onAttach takes the analytics, setup and navigation objects from the application before calling
 * super.onAttach, so they are set before onCreate and every later callback runs. Each onResume
 * hides the player controls and logs analytics, and getTitle supplies the screen title.
 */
package app.solnevan

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import base.BaseFragment
import app.controllers.NavigationController
import core.CoreApplication
import app.model.Setup
import app.ui.extensions.applyInsetsWithPadding
import app.ui3.TitleProvider
import no.amedia.direktesport.R
import no.tv2.android.ui.customview.Tv2Button
import unnamed.LocaleProvider

class SolneVanFragment : BaseFragment(), TitleProvider {

    lateinit var analyticsRepository: Setup

    lateinit var presenter: NavigationController

    override fun onAttach(context: Context) {
        // Casting the application to CoreApplication throws ClassCastException if the app class is
        // of any other type.
        requireActivity().application.let {
            (it as CoreApplication).appDependencies.let { appDependencies ->
                analyticsController = appDependencies.getAnalyticsController()
                analyticsRepository = appDependencies.getSetup()
                presenter = LocaleProvider.provideNavigationController(appDependencies)
            }
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called and the menu would not be cleared.
        setHasOptionsMenu(true)
    }

    override fun onResume() {
        super.onResume()
        // playerControls() may return null, in which case nothing is hidden.
        playerControls()?.hide()
        activity?.also {
            // The screen view is logged only while an activity is attached, but the poster log
            // runs every time.
            analyticsController.logScreenView(it, getString(R.string.analytics_screen_beta_signup))
        }
        analyticsController.logPosterShown(getString(R.string.settings_beta_signup_title), getString(R.string.beta_signup_text))
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes every item added so far, so this screen shows an empty options menu.
        menu.clear()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_beta_signup, container, false)
        val googlePlayButton = view.findViewById<Tv2Button>(R.id.btn_go_to_google_play)
        val sendFeedbackButton = view.findViewById<Tv2Button>(R.id.btn_send_feedback)
        val text = view.findViewById<AppCompatTextView>(R.id.text_message)

        (view as LinearLayout).applyInsetsWithPadding { view, windowInsets, initialPadding ->
            // Top-level screens leave room for the action bar
            val actionBarHeight = if (parentFragment == null) {
                // Reads the theme's actionBarSize; if the attribute is missing,
                // getDimensionPixelSize falls back to -1.
                val attributes = requireContext().obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                val size = attributes.getDimensionPixelSize(0, -1)
                // The TypedArray has to be recycled once it has been read.
                attributes.recycle()
                size
            } else 0
            // For example, an initial top of 16px, an action bar of 56px and a status inset of
            // 24px give a top padding of 96px.
            val topPadding = initialPadding.top + actionBarHeight
            view.setPadding(
                view.paddingLeft,
                topPadding + windowInsets.systemWindowInsetTop,
                view.paddingRight,
                view.paddingBottom
            )
            windowInsets
        }

        if (resources.getBoolean(R.bool.is_layout_tablet)) {
            text.gravity = Gravity.CENTER_HORIZONTAL
        }
        googlePlayButton.setOnClickListener(GooglePlayClickListener(this))
        sendFeedbackButton.setOnClickListener(FeedbackClickListener(this))

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTitle(): String = getString(R.string.settings_beta_signup_title)

    companion object {
        fun create(): SolneVanFragment = SolneVanFragment()
    }

}
