/*
 * Keeps the Firebase messaging token and the signed-in profile's push registration in step. The
 * token arrives through onComplete and broadcastToken, and session profile changes set
 * currentUser. Both paths end in updatePushToken. The user and profile ids stored in preferences
 * record what was last registered. When they differ from the current user, the token goes to
 * UserService and the AgillicHelper registration moves to the new profile. Clearing those ids
 * forces the next update to register again.
 */
package push

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import app.config.ConfigController
import dagger.Lazy
import app.di.factories.NotificationPresenter as NotificationUiController
import app.di.factories.RegexController as RegexHelper
import io.reactivex.rxjava3.disposables.Disposable
import java.util.UUID
import app.component2.ControllerLifecycle
import no.tv2.android.lib.data.sumo.user.UserService
import no.tv2.android.lib.data.sumo.user.model.PushTokenRequest
import app.content5.UserProfileState
import timber.log.Timber
import token.PushTokenProvider
import app.factories.SessionProfileRepository as UserProfileStateUseCase
import app.glide.generated.ContextHolder as PermissionHelper
import androidx.core.app.NotificationManagerCompat
import app.glide.generated.RequestManagers

class PushController(
    val context: Context,

    userProfileStateUseCase: UserProfileStateUseCase,
    val configControllerLazy: Lazy<ConfigController>,

    private val notificationUiControllerLazy: Lazy<NotificationUiController>,
    val regexHelper: RegexHelper,
    private val userService: UserService,
    private val agillicHelper: AgillicHelper,
    private val permissionHelper: PermissionHelper,
) : ControllerLifecycle, PushTokenProvider {

    private var currentUser: UserProfileState? = null

    /**
     * Holds the token, the last registered user and profile ids, and the push id.
     */
    val prefs = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE)

    val pushStore = NotificationManagerCompat.from(context)

    /**
     * Loads the images of incoming push notifications; made on first use, bound to the
     * application's lifetime.
     */
    val imageLoader by lazy { RequestManagers.withAppContext(context) }

    /**
     * Per-install device id used for both UserService and AgillicHelper: a random UUID made on
     * first use and stored, so later launches reuse it. An empty stored value is replaced the same
     * way.
     */
    val pushId = lazy {
        var pushId = prefs.getString("KEY_PUSH_ID", null)
        if (pushId.isNullOrEmpty()) {
            pushId = UUID.randomUUID().toString()
            prefs.edit().putString("KEY_PUSH_ID", pushId).apply()
        }
        return@lazy pushId!!
    }

    /**
     * Starts disposed, so the first dispose in updatePushToken does nothing; it only ever holds
     * the latest pushToken request.
     */
    private var disposable: Disposable = Disposable.disposed()

    init {
        // distinctUntilChanged stops repeated equal states from triggering another update.
        userProfileStateUseCase.sessionProfileFlow()
            .distinctUntilChanged()
            .subscribe(
                { userProfileState: UserProfileState ->
                    currentUser = userProfileState
                    updatePushToken()
                },
                Timber.Forest::e,
            )
        // The token request is asynchronous and may finish before any profile state has arrived;
        // updatePushToken then returns early and runs again when the profile subscription emits.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(this::onComplete)
    }

    private fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            // Get new FCM registration token failed
            Timber.tag(TAG).w(task.exception, "Fetching FCM registration token failed")
        } else {
            // A null result is stored as an empty string token.
            broadcastToken(task.result.orEmpty())
        }
    }

    /**
     * Writes with commit before updating. A changed token clears the stored ids, so a logged-in
     * user is registered again; for example, old token "a" and new token "b" means the ids are
     * removed and re-sent. An unchanged token keeps the ids, so no request repeats.
     */
    fun broadcastToken(token: String) {
        val oldToken = prefs.getString(KEY_PUSH_TOKEN, null)
        prefs
            .edit(commit = true) {
                putString(KEY_PUSH_TOKEN, token)
                if (token != oldToken) {
                    remove(KEY_PUSH_USER_ID)
                    remove(KEY_PUSH_PROFILE_ID_V2)
                }
            }
        updatePushToken()
    }

    @Suppress("SameParameterValue")
    fun updatePushToken() {
        // With no user state yet, the token stays stored until the profile flow emits.
        if (currentUser == null) {
            return
        }
        val token = prefs.getString(KEY_PUSH_TOKEN, null) ?: return
        val userId = prefs.getString(KEY_PUSH_USER_ID, null)
        val profileId = prefs.getString(KEY_PUSH_PROFILE_ID_V2, null)
        when (val user = currentUser) {
            is UserProfileState.Logged -> {
                // Example: stored profile "p1", and the user switches to "p2": "p1" is
                // unregistered, "p2" registered and recorded.
                if (userId != user.userId || profileId != user.profileData.activeProfileId) {
                    // Cancels any earlier request still in flight, so only the newest one runs.
                    disposable.dispose()
                    val disposableToSet = userService
                        .pushToken(pushId.value, PushTokenRequest(token, emptyList()))
                        .subscribe({}, Timber.Forest::e)
                    disposable = disposableToSet
                    profileId?.let { id -> agillicHelper.unregister(id, token, pushId.value) }
                    agillicHelper.register(user.profileData.activeProfileId, token, pushId.value)
                    // The ids are recorded right away, not on success, so a failed request is not
                    // retried until the token or user changes.
                    prefs.edit()
                        .apply {
                            putString(KEY_PUSH_USER_ID, user.userId)
                            putString(KEY_PUSH_PROFILE_ID_V2, user.profileData.activeProfileId)
                        }.apply()
                }
            }

            else -> {
                // Any state other than Logged unregisters the last profile and clears the ids, so
                // the next login registers again; UserService is not called here.
                profileId?.let { id -> agillicHelper.unregister(id, token, pushId.value) }
                prefs.edit()
                    .apply {
                        remove(KEY_PUSH_USER_ID)
                        remove(KEY_PUSH_PROFILE_ID_V2)
                    }.apply()
            }
        }
        Timber.tag(TAG).d("updatePushToken PUSHTOKEN: $token")
    }

    /**
     * Returns an empty string when no token is stored, so the !! cannot fail.
     */
    override fun pushToken(): String = prefs.getString(KEY_PUSH_TOKEN, "")!!

    val notificationUiController
        get() = notificationUiControllerLazy.get()

    /**
     * On Android 13 and later without the notification permission, it returns before the topic
     * subscription; earlier versions skip the check.
     */
    override fun start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                permissionHelper.ctx,
                /* permission = */ POST_NOTIFICATIONS,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        FirebaseMessaging.getInstance().subscribeToTopic("push_notification_token_invalid")

        if (notificationUiController.isActive() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationUiController.dismiss()
        }
    }

    /**
     * Lifecycle hooks do nothing; the setup work runs in the constructor's init block.
     */
    override fun init() { }

    override fun stop() { }

    @Suppress("ConstPropertyName")
    companion object {
        const val DEFAULT_FLAG = 0

        private const val TAG = "PushController"
        private const val KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN"
        private const val KEY_PUSH_USER_ID = "KEY_PUSH_USER_ID"
        private const val KEY_PUSH_PROFILE_ID_V2 = "KEY_PUSH_PROFILE_ID_v2"
    }
}
