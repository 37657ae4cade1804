package app.profiles.ui

import app.libraries.RequestConfigurationContract

/**
 * The configuration the profiles UI is registered with. While the setup is incomplete (or when
 * [blockBackNavigation] is set) the profile choice cannot be left with Back: a profile must be
 * picked.
 */
data class MelneVexExtras(
    val blockBackNavigation: Boolean,
    val setupIncomplete: Boolean,
) : RequestConfigurationContract
