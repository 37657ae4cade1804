/*
 * Hosts one full-screen player or countdown screen and turns remote, gamepad and trigger input
 * into playback actions. onCreate reads the "navigation" extra once and places a countdown or
 * player fragment in android.R.id.content through showFragment, which the NavigationHost callbacks
 * also use. Key and motion handlers first ask getActiveSession for the current fragment and act
 * only when it is a TvPlayerFragment, working through that fragment's extraKeyEventsHandler.
 * Leaving the app ends the activity.
 */
package no.tv2.android.tv.ui.player

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import androidx.activity.m_2
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.a_2
import channels.ChannelDown
import channels.ChannelUp
import controls.PlaybackEvent
import app.ui.fragment2.TvCountdownFragment
import navigation3.ContentReference
import navigation3.UpcomingEvent
import app.fragment.BaseFragment
import injection.ComponentGraph
import injection.ComponentProvider
import playback.state.getMetadataSource
import app.model.ParcelableModel
import navigation.NavigationHost
import media.playback.events.PlayerEvent
import app.media.TvPlayerFragment
import playerutil.currentContent
import app.ui5.BaseActivity as HostActivity
import seeking.SeekAction
import player.ui2.findThreshold
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Tv player activity displaying a single fragment (either [TvPlayerFragment] or [TvCountdownFragment]) */
class TvPlayerActivity : HostActivity(), ComponentProvider, NavigationHost {

    /**
     * Must be assigned before androidInjector() is called; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var androidInjector: ComponentGraph<Any>

    override fun androidInjector(): ComponentGraph<Any> = androidInjector

    private val contentContainerId = android.R.id.content

    override fun onCreate(savedInstanceState: Bundle?) {
        m_2.o(this)
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the previous fragment, so one is only added
        // on a fresh start.
        if (savedInstanceState == null) {
            if (intent.hasExtra("navigation")) {
                val navigation = intent.getParcelableExtra<ParcelableModel>("navigation")!!
                // Any other model type leaves the activity open with no fragment in the container.
                val fragment = when (navigation) {
                    is UpcomingEvent -> TvCountdownFragment.newInstance(navigation)
                    is ContentReference -> TvPlayerFragment.newInstance(navigation)
                    else -> null
                }
                fragment?.let { showFragment(it) }
            } else {
                l40.a_2.a.n("PlayerActivity")
                l40.a_2.a.d("PlayerActivity onPostCreate without navigation extra")
                // A missing extra is logged and reported as a non-fatal exception, and the
                // activity closes instead of showing an empty screen.
                FirebaseCrashlytics.getInstance().recordException(IllegalStateException("PlayerActivity onPostCreate without navigation extra"))
                finish()
            }
        }
    }

    override fun showNavigation(navigation: ContentReference) {
        val fragment = TvPlayerFragment.newInstance(navigation)
        showFragment(fragment)
    }

    override fun showTvNavigation(navigation: UpcomingEvent) {
        val fragment = TvCountdownFragment.newInstance(navigation)
        showFragment(fragment)
    }

    override fun getActiveSession(): BaseFragment? {
        val fragments = supportFragmentManager.fragments
        // While a dialog fragment is the topmost visible fragment, this returns null, so the key
        // and trigger handlers fall through to default behaviour.
        val lastFragment = fragments.lastOrNull { it != null && it.isVisible }
        if (lastFragment is DialogFragment) return null
        val current = supportFragmentManager.findFragmentById(contentContainerId)
        return current as? BaseFragment
    }

    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        val fragment = getActiveSession() as? TvPlayerFragment
        if (fragment != null) {
            val handler = fragment.extraKeyEventsHandler
            // The triggers use hysteresis: a press counts above 0.5, and re-arming needs both axes
            // below 0.45. For example, the left axis at 0.7 seeks once, a dip to 0.48 neither
            // seeks again nor re-arms, and only 0.4 on both resets triggerPressed.
            if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) > 0.5f && !handler.triggerPressed) {
                // Left trigger seeks backward by one step
                val player = handler.player
                if (player != null) {
                    val progress = player.events.eventCache.get(PlayerEvent.Position) as PlayerEvent.Position?
                    if (progress != null) {
                        // The step size comes from findThreshold on the last cached position and
                        // is negated for the backward direction.
                        player.selectTrack(-progress.findThreshold().seekTimeInSeconds)
                        player.events.dispatch(PlaybackEvent.Seek(SeekAction.SEEK_BACKWARD))
                    }
                }
                // Set even when no player or position is available, so a held trigger never acts
                // twice.
                handler.triggerPressed = true
            } else if (event.getAxisValue(MotionEvent.AXIS_RTRIGGER) > 0.5f && !handler.triggerPressed) {
                // Right trigger seeks forward by one step
                val player = handler.player
                if (player != null) {
                    val progress = player.events.eventCache.get(PlayerEvent.Position) as PlayerEvent.Position?
                    if (progress != null) {
                        player.selectTrack(progress.findThreshold().seekTimeInSeconds)
                        player.events.dispatch(PlaybackEvent.Seek(SeekAction.SEEK_FORWARD))
                    }
                }
                handler.triggerPressed = true
            } else if (event.getAxisValue(MotionEvent.AXIS_LTRIGGER) < 0.45f && event.getAxisValue(MotionEvent.AXIS_RTRIGGER) < 0.45f) {
                // Both triggers released
                handler.triggerPressed = false
            }
        }
        // The base class still receives every motion event, whether or not a trigger acted.
        return super.onGenericMotionEvent(event)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val fragment = getActiveSession() as? TvPlayerFragment
        if (fragment != null) {
            val handler = fragment.extraKeyEventsHandler
            val handled = when (keyCode) {
                // Handled keys return true so the base class never sees them, while unlisted keys
                // and an unsupported search key go to super.onKeyDown.
                KeyEvent.KEYCODE_BUTTON_L1, KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD, 31002 -> {
                    handler.sendEvent(PlaybackEvent.Seek(SeekAction.SKIP_BACKWARD))
                    true
                }
                KeyEvent.KEYCODE_BUTTON_R1, KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD, 31001 -> {
                    handler.sendEvent(PlaybackEvent.Seek(SeekAction.SKIP_FORWARD))
                    true
                }
                KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                    // Play, pause and play/pause all toggle, and the key is consumed even when no
                    // player is attached.
                    handler.player?.togglePlayPause()
                    true
                }
                KeyEvent.KEYCODE_CHANNEL_UP -> {
                    handler.sendEvent(ChannelUp)
                    true
                }
                KeyEvent.KEYCODE_CHANNEL_DOWN -> {
                    handler.sendEvent(ChannelDown)
                    true
                }
                KeyEvent.KEYCODE_LAST_CHANNEL, 301 -> {
                    // Toggle the currently playing content as favorite
                    val player = handler.player
                    if (player != null) {
                        // The key is consumed even when the current content carries no favorite
                        // item, in which case nothing changes.
                        val item = currentContent(player)?.getMetadataSource()?.favorite
                        if (item != null) {
                            handler.favorites.addOrRemove(item)
                        }
                    }
                    true
                }
                KeyEvent.KEYCODE_SEARCH -> if (handler.features.isSearchKeySupported) {
                    // The player closes before search opens, so the search screen is not stacked
                    // over this one.
                    handler.activity.finish()
                    handler.navigator.search()
                    true
                } else {
                    false
                }
                KeyEvent.KEYCODE_MEDIA_STOP -> {
                    handler.activity.finish()
                    true
                }
                else -> false
            }
            if (handled) return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Pressing Home or switching apps ends playback instead of leaving the player in the
        // background.
        finish()
    }

    /**
     * Targets the same container id that getActiveSession reads, so whatever is shown here becomes
     * the session that input is routed to.
     */
    fun showFragment(fragment: Fragment) {
        a_2(supportFragmentManager).run {
            h(contentContainerId, fragment, null)
            e()
        }
    }
}
