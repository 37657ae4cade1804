package cast.viewmodel

import app.data.SdkLibraryAccess
import app.factories.SessionProfileRepository
import app.preferences.UserPreferences
import kf.d_2
import vg.a_2

/**
 * Builds the expanded cast controls' view model from the component's suppliers. Nothing is
 * cached: every get() makes a new [CastExtendedViewModel].
 */
class CastViewModelProvider(
    private val userProfileStateUseCase: a_2<SessionProfileRepository>,
    private val dataStore: a_2<UserPreferences>,
    private val sdkSession: a_2<SdkLibraryAccess>,
) : d_2<CastExtendedViewModel> {

    override fun get(): CastExtendedViewModel =
        CastExtendedViewModel(userProfileStateUseCase.get(), dataStore.get(), sdkSession.get())
}
