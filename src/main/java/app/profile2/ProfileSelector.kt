package app.profile2

import android.os.Bundle
import app.dispatch2.ProfileResultMapper
import no.amedia.direktesport.R
import profile2.Profile

class ProfileSelector (private val manager: ProfileSessionManager) : (Profile) -> Any
{
    override fun invoke(profile: Profile): Any
            = with(manager.analyticsController) {
                // Analytics goes out first, recording the chosen profile's kids flag as a string
                // under the kids-profile key.
                sendAnalyticsEvent(Bundle(1).also {
                    it.putString(getString(R.string.analytics_key_kidsProfile), profile.isKids.toString())
                }, getString(R.string.analytics_profiles_select_profile))
                kg.j_2(
                    gg.d_2(manager.authApi.removePin(profile.id), ProfileCallable(profile, 0)),
                    ProfileResultMapper(0)
                )
            }
}
