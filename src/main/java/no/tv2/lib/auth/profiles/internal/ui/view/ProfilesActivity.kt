/*
 * Hosts the profile selection and profile editing screens by swapping fragments in one container.
 * Its dependencies are taken from the plugin component in attachBaseContext, which runs before
 * onCreate subscribes to the shared event stream and before onPostCreate reads the launch type
 * from the intent and shows the first fragment. After that, events drive navigation: a successful
 * start-edit pushes the profile screen, a successful selection closes a selection launch, and an
 * editor success or cancel either finishes or pops the back stack. Back presses can be blocked by
 * the launch flag or by the visible fragment.
 */
package no.tv2.lib.auth.profiles.internal.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.ui.compat.ResourceDelegateProvider
import analytics2.AnalyticsTracker
import analytics2.NavigationEvent
import app.profiles.ui.MelneVexApi
import app.profiles.ui.MelneVexPlugin
import app.flags2.FeatureToggle as TransitionListener
import events.EventApi
import io.reactivex.rxjava3.disposables.Disposable
import disposables.EmptyDisposable as DisposedDisposable
import app.profile.event.ProfileEditorEvent
import app.profile.event.ProfileSelectorEvent
import app.profile.event.ProfileStartEditEvent
import events.ProfileResult
import no.tv2.android.lib.commontoolkit.extensions.hideKeyboard
import navigation.parseActionType
import no.amedia.direktesport.R
import melnevex.MelneVexApiImpl

internal class ProfilesActivity : AppCompatActivity() {
    private lateinit var melneVexApi: MelneVexApi
    private lateinit var eventApi: EventApi

    /**
     * Holds the sync value only until onPostCreate replaces it with the type parsed from the
     * intent.
     */
    private var actionType: Int = NAV_TYPE_SYNC
    /**
     * Holds the event subscription made in onCreate, which onDestroy disposes.
     */
    private var disposable: Disposable = DisposedDisposable.INSTANCE
    private lateinit var stringProvider: ResourceDelegateProvider
    /**
     * Lazy because stringProvider is a lateinit that is set only in attachBaseContext, so building
     * the wrapper at construction would throw.
     */
    private val appCompatDelegate = lazy {
        stringProvider.wrapBaseDelegate(super.getDelegate(), this)
    }
    private var analyticsTracker: AnalyticsTracker? = null

    companion object {
        const val NAV_ACTION_TYPE = "nav_action_type"
        const val ARG_BLOCK_BACK_NAV = "arg_block_back_navigation"
        const val ARG_PROFILE_ID = "arg_profile_id"

        const val NAV_TYPE_SELECTION = 1
        const val NAV_TYPE_VIEW = 2
        const val NAV_TYPE_SYNC = 3

        /**
         * The action type string is stored unparsed and is read in onPostCreate. configureIntent
         * runs after both extras are set, so it can add the profile id, as ProfileIdIntentSetter
         * does, or overwrite either extra.
         */
        fun start(context: Context, actionType: String? = null, blockBackNavigation: Boolean = false, configureIntent: ((Intent) -> Unit)? = null) {
            context.startActivity(
                Intent(context, ProfilesActivity::class.java)
                    .putExtra(NAV_ACTION_TYPE, actionType)
                    .putExtra(ARG_BLOCK_BACK_NAV, blockBackNavigation)
                    .apply {
                        configureIntent?.invoke(this)
                    }
            )
        }
    }

    override fun getDelegate(): AppCompatDelegate = appCompatDelegate.value

    /**
     * Only tagged fragments go on the back stack, so popBackStack returns to the earlier fragment
     * only after a tagged call; the untagged first fragment stays in place.
     */
    fun showFragment(fragment: Fragment, tag: String? = null) {
        supportFragmentManager.commit {
            setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            replace(R.id.melnevex_fragment_content_container, fragment)
            if (tag != null) addToBackStack(tag)
        }
    }

    /**
     * The fields are filled before super.attachBaseContext so that stringProvider is already set
     * if the lazy delegate is requested during that call.
     */
    override fun attachBaseContext(newBase: Context) {
        MelneVexPlugin.component.also {
            stringProvider = it.stringProvider
            melneVexApi = MelneVexApiImpl()
            eventApi = it.eventApi
            analyticsTracker = it.analyticsTracker
        }
        super.attachBaseContext(newBase)
    }

    override fun onBackPressed() {
        // The first visible fragment that implements TransitionListener decides through
        // isAvailable(); with no such fragment, nothing blocks.
        val shouldBlockBackNavigation = (supportFragmentManager.fragments.firstOrNull { it.isVisible && it is TransitionListener } as? TransitionListener)?.let {
            it.isAvailable()
        } ?: false
        // Either block swallows the press without tracking it.
        if (!intent.getBooleanExtra(ARG_BLOCK_BACK_NAV, false) && !shouldBlockBackNavigation) {
            analyticsTracker?.trackEvent(NavigationEvent.NATIVE_BACK_BUTTON_PRESSED)
            super.onBackPressed()
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.melnevex_activity_profiles)

        // Phones are locked to portrait, while the tablet flag leaves the orientation free.
        if (!resources.getBoolean(R.bool.common_modules_is_tv2_tablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // The subscription is made again on every creation, including recreation. For example,
        // ProfileStartEditEvent(Success, "p1") pushes the profile screen tagged "profile-edit" and
        // then emits ProfileEditorEvent(Started, "p1"); the editor branch below acts on neither
        // value.
        disposable = eventApi.events().observe().subscribe { event ->
            if (event is ProfileStartEditEvent) {
                if (event.result == ProfileResult.Success) {
                    showFragment(melneVexApi.getProfileScreen(event.profileId), "profile-edit")
                    eventApi.events().emit(ProfileEditorEvent(ProfileResult.Started, event.profileId))
                }
            } else if (event is ProfileSelectorEvent) {
                // Only the selection launch closes the screen after a selection.
                if (event.result == ProfileResult.Success && actionType == NAV_TYPE_SELECTION) {
                    finish()
                }
            } else if (event is ProfileEditorEvent) {
                // Success and Cancelled leave the same way: the edit launch finishes, others go back.
                if (event.result == ProfileResult.Success || event.result == ProfileResult.Cancelled) {
                    if (event.result == ProfileResult.Cancelled) hideKeyboard()
                    // For a view launch, the edit screen is the first fragment, so leaving it
                    // finishes the activity. For a selection launch, the pop returns from the
                    // tagged edit screen to the settings.
                    if (actionType == NAV_TYPE_VIEW) finish() else supportFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // actionType is read from the intent on every creation. The fragment is shown only on
        // the first; after recreation the fragment manager restores the fragments.
        actionType = intent.getStringExtra(NAV_ACTION_TYPE).orEmpty().parseActionType()
        if (savedInstanceState == null) {
            when (actionType) {
                NAV_TYPE_SELECTION -> {
                    showFragment(melneVexApi.getProfileSettings())
                }
                // A missing profile id reaches getProfileScreen as an empty string.
                NAV_TYPE_VIEW -> showFragment(melneVexApi.getProfileScreen(intent.getStringExtra(ARG_PROFILE_ID).orEmpty()))
                // A type that parses to the sync value aborts the launch, and any value other than
                // the three constants shows nothing.
                NAV_TYPE_SYNC -> throw IllegalArgumentException("Need action type 'select' or 'edit'")
            }
        }
    }
}
