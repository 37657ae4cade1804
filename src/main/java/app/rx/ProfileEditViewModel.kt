/*
 * Backs a profile create and edit form. onProfileDataSuccess stores the config and fills editState
 * from the profile matching pendingProfileId, or keeps the default state for a new profile. It
 * then emits the form setup and an Edit snapshot. onUserEvent routes each ProfileEditSelection to
 * a state change or an authApi request, and every change replaces editState with a copy and
 * republishes it through pushEditState. Set pendingProfileId before onProfileDataSuccess, and let
 * that run before any event, since selectColor asserts profileConfig and the save path does
 * nothing while it is null.
 */
package app.rx

import android.os.Bundle
import analytics.AnalyticsController
import app.context2.Validators
import app.feature.AccountService
import app.glide.generated.StringFormatter
import app.ui.BaseViewModel
import no.amedia.direktesport.R
import no.tv2.android.lib.sdk.session.entities.ProfileColor
import no.tv2.android.lib.sdk.session.entities.ProfileConfig
import profile2.ProfileData
import profile2.AvatarImage
import profileedit.ProfileEditConfigState
import profileedit.ProfileEditSaveState
import profileedit.ProfileEditSelection
import profileedit.ProfileEditState
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.operators.completable.CompletableObserveOn

open class ProfileEditViewModel(
    val analyticsController: AnalyticsController,
    val resourcesHelper: StringFormatter,
    val validator: Validators,
    val authApi: AccountService
) : BaseViewModel() {

    /**
     * Receives true when a save or delete starts; on failure, ProfileLoadErrorHandler turns it
     * back off through notifyLoading.
     */
    val loadingRelay: qe.b_2<Boolean> = qe.b_2.t(false)
    val formStateRelay: qe.b_2<ProfileEditConfigState> = qe.b_2<ProfileEditConfigState>()
    /**
     * Carries Edit snapshots from pushEditState, and Empty after a successful save or delete or an
     * aborted creation.
     */
    val navigationRelay: qe.b_2<ProfileEditState> = qe.b_2<ProfileEditState>()
    /**
     * Emits the current name when kids confirmation is requested; kidsProfile itself changes only
     * on SelectionKids.
     */
    val nameEventRelay: qe.c_2<String> = qe.c_2<String>()
    val errorRelay: qe.c_2<ProfileEditSaveState> = qe.c_2<ProfileEditSaveState>()

    /**
     * When this is null or matches no loaded profile, onProfileDataSuccess leaves editState
     * untouched, so the default state treats the form as a new profile.
     */
    var pendingProfileId: String? = null
    var profileConfig: ProfileConfig? = null

    var editState: EditStateInternal = EditStateInternal()

    fun notifyLoading(isLoading: Boolean) {
        loadingRelay.accept(isLoading)
    }

    /**
     * Sends every field except id, in Edit's order: name, nameError, color, avatar, colorIndex,
     * avatarIndex, kidsProfile.
     */
    fun pushEditState() {
        editState.let {
            navigationRelay.accept(
                ProfileEditState.Edit(
                    it.name,
                    it.nameError,
                    it.color,
                    it.avatar,
                    it.colorIndex,
                    it.avatarIndex,
                    it.kidsProfile
                )
            )
        }
    }

    open fun onProfileDataSuccess(profileData: ProfileData) {
        val profiles = profileData.profiles
        val config = profileData.config
        profileConfig = config
        val colors = config.colors
        val avatars = config.avatars
        val profile = if (pendingProfileId != null) profiles.find { it.id == pendingProfileId } else null
        val mainProfile = profile?.isMainProfile ?: false
        profile?.let {
            // Gives -1 when the profile has no avatar or its avatar id is absent from the
            // configured avatars.
            val selectedAvatarIndex = if (it.avatar != null) {
                avatars.indexOfFirst { av ->
                    av.id == (it.avatar)!!.id
                }
            } else {
                -1
            }
            // A selected avatar takes the place of a color
            val selectedAvatarIndexIfColor = if (selectedAvatarIndex >= 0) {
                -1
            } else {
                // A color missing from the list falls back to index 0. For example, no avatar and
                // an unlisted color gives colorIndex 0 and avatarIndex -1, while an avatar at
                // position 2 gives colorIndex -1 and avatarIndex 2.
                colors.indexOf(it.color).let { index -> if (index == -1) DEFAULT_INDEX else index }
            }
            // Built fresh rather than copied, so any earlier nameError is cleared.
            this.editState = EditStateInternal(
                it.id,
                it.name,
                it.color,
                it.avatar,
                selectedAvatarIndexIfColor,
                selectedAvatarIndex,
                it.isKids
            )
        }
        // The default colorIndex is -1, so this picks colors[0] and emits an Edit snapshot before
        // the form state; colors must not be empty.
        if (editState.isNewProfile) {
            selectColor(DEFAULT_INDEX)
        }

        val strTitle = if (editState.isNewProfile)
            R.string.profile_create_new_title else R.string.profile_editing_title
        val strText = if (editState.isNewProfile)
            R.string.create else R.string.save

        val titleStr = resourcesHelper.formatString(strTitle)

        val textStr = resourcesHelper.formatString(strText)

        // Kids mode can be toggled only when editing an existing profile that is not the main one;
        // a new profile or the main profile gets false.
        val enableKidsMode = !(editState.isNewProfile || mainProfile)
        formStateRelay.accept(
            ProfileEditConfigState(
                titleStr, textStr, enableKidsMode, colors, avatars
            )
        )
        pushEditState()
    }

    open fun onUserEvent(userEvent: ProfileEditSelection) {
        when (userEvent) {
            is ProfileEditSelection.NoColorSelection -> onColorSelection()
            is ProfileEditSelection.NoAvatarSelection -> onAvatarSelection()
            is ProfileEditSelection.NoSelection -> requestToDeleteProfile()
            is ProfileEditSelection.SelectionColor -> selectColor(userEvent.colorIndex)
            is ProfileEditSelection.SelectionAvatar -> selectAvatar(userEvent.avatarIndex)
            is ProfileEditSelection.NoKidsSelection -> requestToKidsConfirmation()
            is ProfileEditSelection.SelectionKids -> toggleKidsMode(userEvent.kids)
        }
    }

    /**
     * An out-of-range index throws from the colors list. Picking a color sets avatarIndex to -1
     * but keeps the avatar field, and the save reads only the indexes.
     */
    fun selectColor(index: Int) {
        if (index == editState.colorIndex) return
        val config = profileConfig!!
        val newColor = config.colors[index]
        this@ProfileEditViewModel.editState = editState.copy(
            color = newColor,
            colorIndex = index,
            avatarIndex = -1
        )
        pushEditState()
    }

    /**
     * The index is not checked against the avatar list; an out-of-range value throws only later,
     * when the save reads config.avatars.
     */
    private fun selectAvatar(index: Int) {
        if (index != editState.avatarIndex) {
            editState = editState.copy(
                colorIndex = -1,
                avatarIndex = index
            )
            pushEditState()
        }
    }

    private fun toggleKidsMode(selection: Boolean) {
        if (selection != editState.kidsProfile) {
            editState = editState.copy(kidsProfile = selection)
            pushEditState()
        }
    }

    /**
     * Handles NoColorSelection as the save action: it validates the trimmed name, then creates or
     * updates the profile.
     */
    private fun onColorSelection() {
        profileConfig?.let { config ->
            val name = editState.name.trim()
            // A whitespace-only name trims to empty and fails, which sets nameError instead of
            // saving.
            val nameValidationMessage = if (validator.isNullOrEmpty(name)) {
                resourcesHelper.formatString(R.string.validation_missing_profile_name)
            } else {
                ""
            }
            if (nameValidationMessage.isNotEmpty()) {
                editState = editState.copy(nameError = nameValidationMessage)
                pushEditState()
            } else {
                // Colors are sent by name and avatars by id, and an index of -1 sends null;
                // selectColor and selectAvatar each reset the other index to -1.
                val colorId = if (editState.colorIndex >= 0) config.colors[editState.colorIndex].name else null
                val avatarId = if (editState.avatarIndex >= 0) config.avatars[editState.avatarIndex].id else null
                // New profiles call createPurchase(name, colorId, kids, avatarId), while existing
                // ones call createOrder(id, name, kids, colorId, avatarId), so the argument order
                // differs. Both send the untrimmed name and first send an analytics event carrying
                // the kids flag as "true" or "false".
                val saveAction = if (editState.isNewProfile) {
                    val bundle = Bundle(1)
                    bundle.putString(
                        analyticsController.getString(R.string.analytics_key_kidsProfile),
                        editState.kidsProfile.toString()
                    )
                    analyticsController.sendAnalyticsEvent(
                        bundle,
                        analyticsController.getString(R.string.analytics_profiles_profile_created)
                    )
                    authApi.createPurchase(editState.name, colorId, editState.kidsProfile, avatarId)
                } else {
                    val bundle = Bundle(1)
                    bundle.putString(
                        analyticsController.getString(R.string.analytics_key_kidsProfile),
                        editState.kidsProfile.toString()
                    )
                    analyticsController.sendAnalyticsEvent(
                        bundle,
                        analyticsController.getString(R.string.analytics_profiles_profile_update)
                    )
                    authApi.createOrder(
                            editState.id, editState.name, editState.kidsProfile, colorId, avatarId)
                }

                // Loading is switched on before subscribing; in this code only the failure handler
                // switches it off.
                loadingRelay.accept(true)
                // Results are delivered on the main thread
                val scheduledAction = CompletableObserveOn(saveAction, AndroidSchedulers.mainThread())
                // On success the form closes with Empty; on failure ProfileLoadErrorHandler clears
                // loading and emits an error state.
                val observer = fg.f(
                    { navigationRelay.accept(ProfileEditState.Empty) },
                    ProfileLoadErrorHandler(this)
                )
                scheduledAction.subscribe(observer)
                addDisposable(observer)
            }
        }
    }

    /**
     * Aborts: records analytics and closes the form without saving.
     */
    private fun onAvatarSelection() {
        analyticsController.trackEvent(R.string.analytics_profiles_add_new_profile_aborted, null)
        navigationRelay.accept(ProfileEditState.Empty)
    }

    private fun requestToKidsConfirmation() {
        nameEventRelay.accept(editState.name)
    }

    /**
     * Deletes by editState.id, which is empty for a profile that was never saved.
     */
    private fun requestToDeleteProfile() {
        analyticsController.trackEvent(R.string.analytics_profiles_delete_profile, null)
        loadingRelay.accept(true)
        val deleteAction = authApi.cancelPurchase(
                editState.id)
        // Results are delivered on the main thread
        val scheduledAction = CompletableObserveOn(deleteAction, AndroidSchedulers.mainThread())
        val logger = l40.a_2.a
        logger.n("ProfileEditViewModel")
        val observer = fg.f(
            { navigationRelay.accept(ProfileEditState.Empty) },
            ProfileLoadErrorHandler(this)
        )
        scheduledAction.subscribe(observer)
        addDisposable(observer)
    }

    // An index of -1 means that no color or avatar is selected
    data class EditStateInternal(
        val id: String = "",
        val name: String = "",
        val color: ProfileColor = ProfileColor("", 0, ""),
        val avatar: AvatarImage? = null,
        val colorIndex: Int = -1,
        val avatarIndex: Int = -1,
        val kidsProfile: Boolean = false,
        val nameError: String = ""
    ) {
        /**
         * Computed in the constructor, so every copy recomputes it from the copied id.
         */
        val isNewProfile = id.isEmpty()
    }

    companion object {
        /**
         * Serves as both the fallback color index and the initial color for new profiles.
         */
        const val DEFAULT_INDEX = 0
    }
}
