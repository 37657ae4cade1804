/*
 * Entry points that launch auth screens from an activity. openPortalLogin runs the portal login
 * inside the activity's lifecycle scope. While it collects LoginState values it shows a progress
 * dialog and posts AuthFlowResultEvent updates on the EventApi bus. On error it logs out, posts
 * Failure and shows a toast. openParentalControl and openTOC build their intent through
 * createAuthIntent, which picks an activity class from the measured screen diagonal and stores the
 * destination's numeric code as an extra.
 */
package app.auth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.auth0.Auth0Api
import auth.api.AuthPresentationApi
import events.EventApi
import events.ProfileResult
import dagger.Lazy
import app.feature.AccountService
import di.InstanceProvider
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.libraries.BaseView
import app.login.state.LoginState
import app.loginprogress.LoginProgressDialog
import no.amedia.direktesport.R
import no.tv2.android.lib.authui.SumoAuthActivity
import no.tv2.android.lib.authui.SumoAuthLandActivity
import no.tv2.android.lib.authui.SumoAuthPortraitActivity
import app.parental.control.ParentalMetadata
import viewmodel.ViewModelFactory
import app.profile.event.ProfileView2
import app.terms.TermsUpdateMetadata
import kotlin.math.sqrt

/**
 * Several collaborators arrive through Lazy or InstanceProvider, so each one is resolved on use
 * through get() rather than at construction.
 */
class AuthUIApi(
    private val authProfilesExtension: Lazy<ProfileView2?>,
    val auth0Api: InstanceProvider<Auth0Api>,
    private val authApi: InstanceProvider<AccountService>,
    private val authPresentationApi: AuthPresentationApi,
    private val authUIEventsApi: EventApi,
    private val tracker: ViewModelFactory?
) : BaseView {
    /**
     * Open login dialog. In case of successful login, will close the dialog automatically
     *
     * @param source [FragmentActivity] from which we can access lifecycle scope of the launching view.
     * @param loginParams parameters passed on to the login process
     */
    fun openPortalLogin(source: FragmentActivity, loginParams: Map<String, String> = emptyMap()): Job =
        source.lifecycleScope.launch {
            // Loading is posted before any UI appears, so listeners see the flow start even if the
            // repository call fails at once.
            authUIEventsApi.events().post(AuthFlowResultEvent(ProfileResult.Loading))

            val loginProgressDialog = LoginProgressDialog()
            // The dialog is dismissed in the Empty branch, the LoginFinish branch and onFailure;
            // any other LoginState value leaves it on screen.
            loginProgressDialog.show(source.supportFragmentManager, "LoginProgressDialog")

            // runCatching wraps both the repository call and the whole collect, so an exception
            // thrown while handling any emission lands in onFailure.
            runCatching {
                authPresentationApi.getAuthRepository(source).loginWithPortal(source, loginParams)
                    .collect { action ->
                        when (action) {
                            LoginState.Empty -> {
                                // When the profiles extension is present, the selector is shown
                                // before Success is posted; when get() returns null, this step is
                                // skipped.
                                authProfilesExtension.get()?.showSelector(source)
                                // isProfileSelectionInProgress is true exactly when the extension
                                // is non-null, which matches whether the selector was just shown.
                                authUIEventsApi.events().post(
                                    AuthFlowResultEvent(
                                        ProfileResult.Success,
                                        null != authProfilesExtension.get()
                                    )
                                )
                                // repeatOnLifecycle runs dismiss each time source reaches RESUMED
                                // and suspends until the lifecycle is destroyed. Collection of
                                // further states therefore waits until then.
                                source.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                    loginProgressDialog.dismiss()
                                }
                            }
                            is LoginState.LoginFinish -> {
                                // A finished login reports Success with profile selection set to
                                // false, unlike the Empty branch.
                                authUIEventsApi.events().post(
                                    AuthFlowResultEvent(
                                        ProfileResult.Success,
                                        false
                                    )
                                )
                                source.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                                    loginProgressDialog.dismiss()
                                }
                            }
                            else -> {}
                        }
                    }
            }.onFailure {
                // runCatching also catches cancellation. Rethrowing it keeps a cancelled scope
                // from being treated as a failed login, with its logout and toast.
                if (it is CancellationException) throw it
                // Any other error first logs the account out, then posts Failure and shows the
                // general error toast.
                authApi.get().logout()
                authUIEventsApi.events()
                    .post(AuthFlowResultEvent(ProfileResult.Failure))
                Toast.makeText(
                    source,
                    R.string.error_general_message,
                    Toast.LENGTH_SHORT
                ).show()
                source.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    loginProgressDialog.dismiss()
                }
            }
        }

    /**
     * Open dialog for parental control
     *
     * @param source host activity
     */
    @JvmOverloads
    fun openParentalControl(
        source: Activity,
        p: ParentalMetadata? = null,
        adaptToScreen: Boolean = false
    ) {
        // adaptToScreen only matters on screens below the tablet size, where it selects the
        // landscape activity.
        val intent = createAuthIntent(source, AuthActivityDestination.PARENTAL_CONTROL, adaptToScreen)
        // openTOC uses the same "parcel" key, and p is passed through even when it is null.
        intent.putExtra("parcel", p)
        source.startActivity(intent)
    }

    /**
     * Opens the terms of conditions dialog
     *
     * @param source host activity
     */
    @JvmOverloads
    fun openTOC(source: Activity, t: TermsUpdateMetadata? = null) {
        // adaptToScreen is fixed to false, so phones always get the portrait activity and tablets
        // get SumoAuthActivity.
        val intent =
            createAuthIntent(source, AuthActivityDestination.TOC, false)
        intent.putExtra("parcel", t)
        source.startActivity(intent)
    }

    /**
     * Only code leaves this enum: createAuthIntent puts that number in the intent, so the
     * receiving activity never sees the enum itself.
     */
    enum class AuthActivityDestination(val code: Int) {
        AUTH(23000),
        PHONE_VERIFY(23001),
        PARENTAL_CONTROL(23002),
        TOC(23003),
        EDIT(23008),
        EDIT_PASSWORD(23009),
        FORGOT_PASSWORD(23010),
        PIN_SELECT(23012),
        ;

        companion object
    }

    companion object {
        fun createAuthIntent(
            activity: Activity,
            destination: AuthActivityDestination,
            adaptToScreen: Boolean
        ): Intent {
            // Screen size is measured in physical inches from the real display metrics, which
            // include the system bar areas.
            val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            val metrics = DisplayMetrics()
            wm.defaultDisplay.getRealMetrics(metrics)

            // width and height in inches will be
            val widthInches = metrics.widthPixels / metrics.xdpi
            // Example: 1080x2340 px at 400 dpi on both axes gives 2.7 by 5.85 inches, and the
            // diagonal below comes to about 6.44.
            val heightInches = metrics.heightPixels / metrics.ydpi

            val diagonalInches = sqrt((widthInches * widthInches + heightInches * heightInches).toDouble())
            // With the 7-inch cut-off, 6.44 counts as a phone. A 1200x1920 screen at 240 dpi gives
            // 5 by 8 inches and a diagonal near 9.43, so it counts as a tablet.
            val isTablet = diagonalInches >= 7.0
            // The first branch already excludes tablets, so tablets always reach SumoAuthActivity
            // whatever adaptToScreen is.
            val cls = when {
                adaptToScreen && !isTablet -> SumoAuthLandActivity::class.java
                isTablet -> SumoAuthActivity::class.java
                else -> SumoAuthPortraitActivity::class.java
            }

            val intent = Intent(activity, cls)
            // The destination travels only as its Int code, for example 23003 for TOC.
            intent.putExtra("no.tv2.android.lib.auth.extras.EXTRAS_DESTINATION", destination.code)
            return intent
        }
    }
}
