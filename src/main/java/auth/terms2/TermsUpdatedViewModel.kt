/*
 * Drives a terms-update screen. showTerms stores the metadata first; then onAccept fetches the
 * terms text and onDismiss records acceptance, each in its own coroutine on viewModelScope. Both
 * paths write their outcome into one MutableStateFlow of TermsViewState, which termsFlow exposes,
 * and both report failures through a_2.a and the optional analytics tracker.
 */
package auth.terms2

import analytics2.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.feature.AnalyticsEvent
import app.terms.TermsUpdateController
import app.terms.TermsUpdateMetadata
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.flow.t0_2
import l40.a_2
import viewstate.TermsContent
import viewstate.TermsViewState

class TermsUpdatedViewModel(
    val userAcceptTermsUseCase: UserAcceptTermsUseCase,
    val analytics: AnalyticsTracker?
) : TermsUpdateController() {
    /**
     * Only showTerms sets this. It is read inside runCatching below, so calling onDismiss or
     * onAccept first ends in the Error state rather than a crash.
     */
    lateinit var termsUpdateMetadata: TermsUpdateMetadata
    private val _viewState = MutableStateFlow(TermsViewState())

    override fun onDismiss() {
        viewModelScope.launch {
            runCatching {
                userAcceptTermsUseCase
                    .acceptTerms(termsUpdateMetadata.termsUpdateType)
                    .getOrThrow()
            }.onSuccess {
                analytics?.trackEvent(AnalyticsEvent.TERMS_SUCCESS)
                _viewState.value = TermsViewState(TermsContent.Accepted)
            }.onFailure {
                a_2.a.f(it, "Failed to accept terms on backend")
                analytics?.trackEvent(AnalyticsEvent.TERMS_ERROR)
                _viewState.value = TermsViewState(TermsContent.Error)
            }
        }
    }

    override fun showTerms(termsUpdateMetadata: TermsUpdateMetadata) {
        this.termsUpdateMetadata = termsUpdateMetadata
    }

    override fun onAccept() {
        viewModelScope.launch {
            runCatching {
                userAcceptTermsUseCase.getTerms(termsUpdateMetadata.termsUpdateType)
            }.onSuccess {
                _viewState.value = TermsViewState(TermsContent.Loaded(it.text))
            }.onFailure {
                a_2.a.f(it, "Failed to fetch terms from service")
                analytics?.trackEvent(AnalyticsEvent.TERMS_ERROR)
                _viewState.value = TermsViewState(TermsContent.Error)
            }
        }
    }

    override val termsFlow: t0_2<TermsViewState>
        get() = t0_2(_viewState.asStateFlow())
}
