package profile2

import no.tv2.android.lib.sdk.session.entities.ProfileColor

interface Profile {
    val color: ProfileColor
    val isDefault: Boolean
    val isKids: Boolean
    /** The account's main (default) profile, which cannot be turned into a kids profile. */
    val isMainProfile: Boolean
    val avatar: AvatarImage?
    /**
     * ProfileData compares this id with activeProfileId to pick the active profile.
     */
    val id: String
    val name: String
}
