/*
 * Deletes one fixed profile through the SDK's profiles controller when invoked.
 */
package app.screen

class DeleteProfileCoroutine(
    private val api: SdkAuthApi,
    private val profileId: String,
) {
    suspend operator fun invoke() {
        api.profilesController.deleteProfile(profileId)
    }
}
