/*
 * Sends one profile's stored settings to the SDK's profiles controller as a single update when
 * invoked.
 */
package app.screen

class UpdateProfileCoroutine(
    private val api: SdkAuthApi,
    private val profileId: String,
    private val profileName: String,
    private val isKids: Boolean,
    private val avatar: String,
    private val language: String,
) {
    suspend operator fun invoke() {
        // The avatar value is sent as the profile image URL.
        api.profilesController.updateProfile(
            profileId = profileId,
            profileName = profileName,
            isKids = isKids,
            profileImageUrl = avatar,
            preferredUiLanguage = language,
        )
    }
}
