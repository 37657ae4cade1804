package app.di.factories2

import no.tv2.android.lib.data.sumo.user.model.CommunicationConsent
import no.tv2.android.lib.sdk.session.entities.UserCommunicationConsent

class CommunicationConsentMapper() {
    /**
     * Copies the three flags from the data-layer consent into the session entity.
     */
    fun toUserCommunicationConsent(consent: CommunicationConsent) = UserCommunicationConsent(
        email = consent.email,
        sms = consent.sms,
        digital = consent.digital,
    )
}
