/*
 * Hosts either a player or a countdown in a single fragment container, chosen from the
 * "navigation" extra on first creation. Later intents go to the current fragment if it is a
 * PlayerHost, and showPlayer and showCountdown swap fragments with fade animations.
 * Picture-in-picture, multi-window, key, back and leave-hint events are routed to the current
 * fragment or to the window. isActiveFor relaunches a closed player through createIntent. Leaving
 * through finish or onAction brings MainActivity to the front.
 */
package no.tv2.android.phone.ui.player

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import app.activity.CloseableAwareActivity
import app.data.SdkLibraryAccess
import app.fragment.ActiveStateAware
import app.injection3.PlayerFragment
import logging.Logger2
import app.model.ParcelableModel
import app.pip.PipHost
import app.player.pip2.PipActionListener
import app.player.pip2.PipStateListener
import app.player3.PhoneCountdownFragment
import reporting.ErrorReporter
import app.theme.BaseThemeActivity
import dagger.android.AndroidInjection
import fragment.navigation.PopupNavigation
import lifecycle.ActivityVisibilityAware
import navigation3.ContentReference as ActionRequired
import navigation3.UpcomingEvent
import playerhost.PlayerHost
import no.amedia.direktesport.R
import no.tv2.android.phone.ui.main.MainActivity
import r0.f1_2
import r0.g1_2
import r0.h1
import r0.z0

internal class PlayerActivity : BaseThemeActivity(),
    PipActionListener,
    PipStateListener,
    ActivityVisibilityAware,
    CloseableAwareActivity {

    /**
     * Read in isActiveFor to look up the PipHost library, so it must be set before that call.
     */
    lateinit var sdkSession: SdkLibraryAccess
    /**
     * Switched off while in multi-window mode and back on when it ends.
     */
    lateinit var phonePopupNavigation: PopupNavigation

    override fun onPipEnter() {
        z0.a(window, false)
        val decorView = window.decorView.rootView

        // The window helper is chosen by SDK level: R and above, then O up to R, then anything
        // older.
        val screenController =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> h1(window)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> g1_2(window, decorView)
                else -> f1_2(window, decorView)
            }

        screenController.x()
        screenController.E()
    }

    override fun onPipExit() {
        z0.a(window, true)
        val decorView = window.decorView.rootView

        // The helper is chosen by the same SDK levels as in onPipEnter.
        val screenController =
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> h1(window)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> g1_2(window, decorView)
                else -> f1_2(window, decorView)
            }

        screenController.F()
    }

    /**
     * True only when the current intent carries FLAG_ACTIVITY_SINGLE_TOP; createIntent adds that
     * flag only when PiP is supported.
     */
    private val isPipTrackable: Boolean
        get() = (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP) == Intent.FLAG_ACTIVITY_SINGLE_TOP

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, as the TV player is, so restored fragments find the
        // activity's fields set.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs the same window setup as PiP entry on every focus change, whether focus is gained
        // or lost.
        onPipEnter()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs only on first creation; after recreation, the fragment manager restores the
        // existing fragment, so none is added again.
        if (savedInstanceState == null) {
            if (intent.hasExtra("navigation")) {
                val model = intent.getParcelableExtra<ParcelableModel>("navigation")!!
                // Any model other than UpcomingEvent or ActionRequired gives no fragment, and the
                // container is left empty.
                val fragment = when (model) {
                    is UpcomingEvent -> PhoneCountdownFragment.newInstance(model)
                    is ActionRequired -> PlayerFragment.newInstance(model)
                    else -> null
                }
                if (fragment != null) {
                    showFragment(fragment)
                }
            } else {
                // Without the extra, the event is logged and reported as an IllegalStateException,
                // and the activity closes; through finish, that also starts MainActivity.
                Logger2.tag("PlayerActivity")
                Logger2.d("PlayerActivity onPostCreate without navigation extra")
                ErrorReporter.get().report(IllegalStateException("PlayerActivity onPostCreate without navigation extra"))
                finish()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Keeping the new intent means isActiveFor copies its extras and isPipTrackable reads its
        // flags.
        setIntent(intent)
        // An intent without extras stops here, and the fragment is not told.
        val extras = intent?.extras ?: return
        (currentFragment() as? PlayerHost)?.onBundleReceived(extras)
    }

    override fun showPlayer(navigation: ActionRequired) {
        showFragment(PlayerFragment.newInstance(navigation))
    }

    override fun showCountdown(navigation: UpcomingEvent) {
        showFragment(PhoneCountdownFragment.newInstance(navigation))
    }

    private fun showFragment(fragment: Fragment) {
        // replace removes whatever is in the container, and no back stack entry is added, so back
        // never returns to the previous fragment.
        supportFragmentManager.commit {
            setCustomAnimations(
                R.anim.fade_in,
                R.anim.fade_out,
                R.anim.fade_in,
                R.anim.fade_out
            )
            replace(R.id.fragment_content_container, fragment)
        }
    }

    override fun isActiveFor(activity: Activity): Boolean {
        // Returns false while finishing or before creation; otherwise returns true, except for a
        // closed PlayerHost, whose result depends on the relaunch.
        if (!isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            val fragment = currentFragment()
            // A closed player is relaunched from the given activity with the current extras.
            if (fragment is PlayerHost && !fragment.isOpen) {
                val pipApi = sdkSession.findLibrary(PipHost::class.java)
                val pipIntent = createIntent(activity, pipApi)
                // The result is false if putExtras or startActivity throws any exception, and true
                // otherwise.
                return runCatching {
                    pipIntent.putExtras(intent)
                    activity.startActivity(pipIntent)
                }.isSuccess
            }
            return true
        }
        return false
    }

    private fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragment_content_container)

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val activeFragment = currentFragment()
        var handled = false

        // Play, pause and play-pause keys count as handled only while a PlayerFragment is shown;
        // all other keys and fragments fall through to the default handling.
        if (activeFragment is PlayerFragment) {
            handled = when (keyCode) {
                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
                KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                    activeFragment.viewModel.playerSession.value?.getHasVideo()
                    true
                }
                else -> false
            }
        }

        return if (handled) true else super.onKeyDown(keyCode, event)
    }

    override fun onBackPressed() {
        analyticsController.logNativeBackButton()
        val activeFragment = currentFragment()

        // An active fragment consumes the back press itself.
        val canExitActivity =
            if (activeFragment is ActiveStateAware) !activeFragment.isActiveState()
            else true

        if (canExitActivity) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            finish()
        }
    }

    override fun onUserLeaveHint() {
        // Leaving through home or recents closes a PlayerHost fragment, and isActiveFor later
        // relaunches such a closed player.
        val activeFragment = currentFragment()
        if (activeFragment is PlayerHost) {
            activeFragment.close()
        }
    }

    override fun finish() {
        // Back and a missing navigation extra both end here, so either path also starts
        // MainActivity.
        super.finish()
        // Bring the main screen back to the front.
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = intent.flags.or(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        startActivity(intent)
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        // For example, entering multi-window sets active to false, and leaving it sets active back
        // to true.
        phonePopupNavigation.active = !isInMultiWindowMode
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The player follows the window into and out of picture-in-picture.
        (currentFragment() as? PlayerHost)?.setPipEnabled(isInPictureInPictureMode)
    }

    override fun onAction() {
        // Unlike finish, this also removes the task before MainActivity is brought forward.
        finishAndRemoveTask()

        // Bring the main screen back to the front.
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = intent.flags.or(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)
        startActivity(intent)
    }

    override fun isTrackable(): Boolean {
        return isPipTrackable
    }

    /**
     * True when finishing, or when the fragment is an open PlayerHost. With no fragment it returns
     * false.
     */
    override fun isClearedOnStop(): Boolean {
        if (isFinishing) {
            return true
        }

        val isOpen = currentFragment().let {
            it is PlayerHost && it.isOpen
        }

        return isOpen
    }

    companion object {

        /**
         * Builds an intent for this activity. Where pipApi supports PiP for the activity, it adds
         * new-task, clear-top, single-top and exclude-from-recents; the single-top flag later
         * makes isTrackable return true.
         */
        fun createIntent(activity: Activity, pipApi: PipHost): Intent {
            return Intent(activity, PlayerActivity::class.java).apply {
                if (pipApi.supportsPip(activity)) {
                    val pipFlags = Intent.FLAG_ACTIVITY_NEW_TASK.or(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP.or(
                            Intent.FLAG_ACTIVITY_SINGLE_TOP.or(
                                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            )
                        )
                    )
                    addFlags(pipFlags)
                }
            }
        }
    }
}
