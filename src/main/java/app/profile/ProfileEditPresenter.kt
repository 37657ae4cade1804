/*
 * Drives a profile create-or-edit form. start resets the form, stores the success callback and
 * loads a ProfileConfig from getSession; the form is then published through the relays.
 * setProfileListener turns UI events into new copies of an immutable TempEditState, republishes
 * them, and on ClickBack validates the name and sends a create or update request. A profile counts
 * as new while its id is empty. start must run first, because ClickBack returns silently while
 * config is still null.
 */
package app.profile

import analytics2.AnalyticsTracker
import app.context2.Validators
import app.feature.AccountService
import app.profile.edit.ProfileEditAction
import app.profile.edit.ProfileEditConfigState
import app.profile.edit.ProfileEditEvent
import app.ui.compat.ResourceDelegateProvider
import fg.f
import fg.g_2
import no.amedia.direktesport.R
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import profile.ProfileManager
import profile2.AvatarImage
import profiles.KidsProfileParam
import profiles.ProfileAnalyticsEvent
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class ProfileEditPresenter(
    private val authApi: AccountService,
    private val validator: Validators,
    private val analytics: AnalyticsTracker?,
    private val stringProviderApi: ResourceDelegateProvider
) : ProfileManager {

    /**
     * Set only by onProfileConfig. ClickBack and the screen-setup publishing both need it.
     */
    @JvmField
    var config: ProfileConfig? = null

    @JvmField
    var profileId: String? = null

    /**
     * Exposed as loadingState. It is true while a save or delete request is running.
     */
    private val isSaving = BehaviorRelay.createDefault(false)

    /**
     * Exposed as sessionState. As a BehaviorRelay it replays the latest screen setup to late
     * subscribers.
     */
    private val viewEvents = BehaviorRelay.create<ProfileEditConfigState>()

    /**
     * Exposed as settingsState. It carries both Edit snapshots and Discard.
     */
    private val state = BehaviorRelay.create<ProfileEditAction>()

    /**
     * Exposed as activeProfileName. A PublishRelay delivers only to current subscribers.
     */
    private val nameEvents = PublishRelay.create<String?>()

    /**
     * Carries error text from failed saves and is exposed as profileIds.
     */
    private val messages = PublishRelay.create<String>()

    private val disposables = disposable.a_2()

    /**
     * Stays a no-op until start supplies the real callback.
     */
    private var onSuccess: () -> Unit = EmptyUnitFunction

    /**
     * Holds the form's current values. Each change replaces it with a copy, so a snapshot read
     * into a local stays stable.
     */
    private var editState = TempEditState()

    override val profileIds: PublishRelay<String> get() = messages

    override fun setProfileListener(event: ProfileEditEvent) {
        when (event) {
            is ProfileEditEvent.ClickBack -> {
                // Without a loaded config the event is dropped, and no validation runs.
                val config = config ?: return
                val nameMsg = when {
                    // Validation uses the trimmed name, so "  " becomes "" and gets the
                    // missing-name message.
                    validator.isNullOrEmpty(editState.name.trim()) -> stringProviderApi.getFormattedString(R.string.profile_validation_missing_name)
                    else -> ""
                }
                // On a validation failure the error is shown and no request is sent.
                if (nameMsg.isNotEmpty()) {
                    editState = editState.copy(nameError = nameMsg)
                    publishState()
                    return
                }
                val edit = editState
                // An index of -1 means nothing is selected and maps to null. For example,
                // colorIndex 2 sends config.colors[2].name. The selection events clear the other
                // index, so at most one of the two is set through them.
                val colorRgb = (if (edit.colorIndex >= 0) config.colors[edit.colorIndex] else null)?.name
                val avatarId = if (edit.avatarIndex >= 0) config.avatars[edit.avatarIndex].id else null

                // A profile without an id has not been created yet
                val stream = when {
                    edit.isNew -> {
                        // The creation analytics event fires only for a new profile.
                        analytics?.trackEvents(ProfileAnalyticsEvent.NEW_PROFILE_CREATED, KidsProfileParam.KIDS_PROFILE to edit.kidsProfile)
                        authApi.createPurchase(edit.name, colorRgb, edit.kidsProfile, avatarId)
                    }
                    else -> authApi.createOrder(edit.id, edit.name, edit.kidsProfile, colorRgb, avatarId)
                }

                // Set before subscribing. It is cleared only by onProfileDataSuccess or
                // onProfileDataError.
                isSaving.accept(true)

                val observer = f(this@ProfileEditPresenter::onProfileDataSuccess, this@ProfileEditPresenter::onProfileDataError)
                // Results are observed on the main thread, so the handlers publish to the relays
                // from there.
                stream.observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
                // Kept here so that stop can end the request.
                disposables.add(observer)
            }
            is ProfileEditEvent.ClickSave -> {
                // Records an abort and emits Discard without saving anything.
                analytics?.trackEvent(ProfileAnalyticsEvent.NEW_PROFILE_ABORTED)
                state.accept(ProfileEditAction.Discard)
            }
            is ProfileEditEvent.ClickDelete -> {
                // Handled the same way as ClickSave. The actual deletion runs only on
                // ClickDeleteConfirmation.
                analytics?.trackEvent(ProfileAnalyticsEvent.NEW_PROFILE_ABORTED)
                state.accept(ProfileEditAction.Discard)
            }
            is ProfileEditEvent.ClickAvatars -> {
                // Emits the stored name as it is, which may be untrimmed.
                nameEvents.accept(editState.name)
            }
            is ProfileEditEvent.ClickDeleteConfirmation -> {
                val onErrorAction = event.onErrorAction
                analytics?.trackEvent(ProfileAnalyticsEvent.DELETE_PROFILE)

                isSaving.accept(true)

                val stream = authApi.cancelPurchase(editState.id).observeOn(AndroidSchedulers.mainThread())
                // On success only the callback given to start runs. On error isSaving drops back
                // to false and the mapped error goes to the event's own onErrorAction.
                val observer = f({
                    onSuccess()
                }, { error ->
                    isSaving.accept(false)
                    onErrorAction(app.errors.ErrorMapper.toDialogResult(error))
                })
                stream.subscribe(observer)
                disposables.add(observer)
            }
            is ProfileEditEvent.SelectionColor -> {
                selectColor(event.colorIndex)
            }
            is ProfileEditEvent.SelectionAvatar -> {
                // Reselecting the same avatar does nothing. Choosing an avatar sets colorIndex to
                // -1, while the color field keeps its value.
                if (event.avatarIndex != editState.avatarIndex) {
                    editState = editState.copy(
                        avatarIndex = event.avatarIndex,
                        colorIndex = -1
                    )
                    publishState()
                }
            }
            is ProfileEditEvent.SelectionKids -> {
                // State is republished only when the kids flag actually changes.
                if (event.kids != editState.kidsProfile) {
                    editState = editState.copy(kidsProfile = event.kids)
                    publishState()
                }
            }
        }
    }

    /**
     * Also resets the form to defaults and clears isSaving. The callback stored here runs later,
     * once the config arrives.
     */
    override fun start(id: String, doOnProfileDataSuccess: () -> Unit) {
        editState = TempEditState()
        isSaving.accept(false)

        profileId = id
        this.onSuccess = doOnProfileDataSuccess

        // Failures are only passed to the error handler. config then stays null, so ClickBack
        // keeps doing nothing.
        val observer = g_2<ProfileConfig>(this::onProfileConfig, { error -> l40.a_2.a.e(error) })
        authApi.getSession().subscribe(observer)
        disposables.add(observer)
    }

    override val loadingState: BehaviorRelay<Boolean> get() = isSaving

    /**
     * Validation always uses the trimmed name, but the untrimmed name is stored unless trim or
     * isNew is set. For example, " Ann " with both flags false is stored as " Ann " and returns
     * true, while "   " stores the missing-name error and returns false.
     */
    override fun isProfileAllowed(name: String, trim: Boolean, isNew: Boolean): Boolean {
        val trimmed = name.trim()
        val nameMsg = when {
            validator.isNullOrEmpty(trimmed) -> stringProviderApi.getFormattedString(R.string.profile_validation_missing_name)
            else -> ""
        }

        editState = editState.copy(name = if (trim || isNew) trimmed else name, nameError = nameMsg)

        publishState()

        return nameMsg.isEmpty()
    }

    override val sessionState: BehaviorRelay<ProfileEditConfigState> get() = viewEvents

    override val settingsState: BehaviorRelay<ProfileEditAction> get() = state

    override val activeProfileName: PublishRelay<String?> get() = nameEvents

    /**
     * Returns null for an out-of-range index or when no config has loaded yet.
     */
    override fun getProfileColor(index: Int): ProfileColor? {
        return config?.colors?.getOrNull(index)
    }

    /**
     * Calls e on the shared disposables, which hold every subscription made by start and the
     * requests.
     */
    override fun stop() {
        disposables.e()
    }

    /**
     * The config is stored first so that publishState also emits a screen setup. The loaded=true
     * setup is emitted last and becomes the value that sessionState replays. The start callback
     * runs after that.
     */
    private fun onProfileConfig(config: ProfileConfig) {
        this.config = config
        publishState()
        publishConfigState(config, true)
        onSuccess()
    }

    /**
     * Discard closes the form once the save succeeds.
     */
    private fun onProfileDataSuccess() {
        isSaving.accept(false)
        state.accept(ProfileEditAction.Discard)
    }

    /**
     * The error text falls back to toString when the throwable has no message.
     */
    private fun onProfileDataError(error: Throwable) {
        isSaving.accept(false)
        l40.a_2.a.e(error)
        messages.accept(error.message ?: error.toString())
    }

    /**
     * An out-of-range index keeps the previous color, but it still updates colorIndex and clears
     * the avatar selection.
     */
    private fun selectColor(index: Int) {
        if (index != editState.colorIndex) {
            editState = editState.copy(
                avatarIndex = -1,
                colorIndex = index,
                color = getProfileColor(index) ?: editState.color
            )
            publishState()
        }
    }

    /**
     * Emits an Edit snapshot and then, once a config exists, a screen setup with loaded=false.
     */
    private fun publishState() {
        val edit = editState
        state.accept(
            ProfileEditAction.Edit(
                edit.name,
                edit.nameError,
                edit.color,
                edit.avatar,
                edit.colorIndex,
                edit.avatarIndex,
                edit.kidsProfile
            )
        )
        config?.let { publishConfigState(it, false) }
    }

    /**
     * Publishes the screen setup with the current form; [loaded] marks the update that fills the
     * name and kids fields, which later updates leave alone.
     */
    private fun publishConfigState(config: ProfileConfig, loaded: Boolean) {
        // isNew picks the create title and button text, otherwise the editing title and save text.
        // An avatarIndex of -1 yields a null id through getOrNull, and an empty nameError is sent
        // as null.
        val edit = editState
        viewEvents.accept(
            ProfileEditConfigState(
                stringProviderApi.getFormattedString(if (edit.isNew) R.string.profile_create_new_title else R.string.profile_editing_title),
                stringProviderApi.getFormattedString(if (edit.isNew) R.string.create else R.string.save),
                !edit.isNew,
                true,
                config.colors,
                config.avatars,
                edit.colorIndex,
                config.avatars.getOrNull(edit.avatarIndex)?.id,
                if (loaded) ProfileEditAction.Edit(edit.name, edit.nameError, edit.color, edit.avatar, edit.colorIndex, edit.avatarIndex, edit.kidsProfile) else null,
                edit.nameError.ifEmpty { null },
                !edit.isNew
            )
        )
    }

    /**
     * The defaults describe a new profile with no name and no selection, with -1 marking an
     * unselected index.
     */
    data class TempEditState(
        val id: String = "",
        val name: String = "",
        val color: ProfileColor = ProfileColor("",0,""),
        val avatar: AvatarImage? = null,
        val colorIndex: Int = -1,
        val avatarIndex: Int = -1,
        val kidsProfile: Boolean = false,
        val nameError: String = ""
    ) {
        /**
         * Only an empty id marks the profile as new, and that choice decides between
         * createPurchase and createOrder.
         */
        val isNew get() = id.isEmpty()
    }

}
