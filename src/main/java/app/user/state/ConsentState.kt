/*
 * Consent outcome: either Initial, or Error with a general error plus pending and accepted terms
 * lists that start empty.
 */
package app.user.state

import no.tv2.android.lib.data.sumo.user.model.UserErrorGeneral

sealed class ConsentState {
    object Initial : ConsentState()
    data class Error(
        val general: UserErrorGeneral
    ) : ConsentState() {
        val pendingTerms = arrayListOf<TermsType>()
        val acceptedTerms = arrayListOf<TermsType>()
    }
}
