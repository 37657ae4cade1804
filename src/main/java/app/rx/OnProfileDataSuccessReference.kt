/*
 * Lets ProfileEditViewModel.onProfileDataSuccess be passed wherever a ProfileData callback is
 * expected.
 */
package app.rx

import profile2.ProfileData

class OnProfileDataSuccessReference(
    private val receiver: ProfileEditViewModel
) : Function1<ProfileData, Unit> {
    override fun invoke(profileData: ProfileData) {
        receiver.onProfileDataSuccess(profileData)
    }
}
