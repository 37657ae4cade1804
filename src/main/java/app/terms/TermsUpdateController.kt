package app.terms

import app.feature.BaseViewModel
import app.flow.t0_2

/**
 * Subclasses provide termsFlow and handle the accept and dismiss outcomes.
 */
abstract class TermsUpdateController : BaseViewModel() {
    abstract val termsFlow: t0_2<Unit>
    abstract fun showTerms(metadata: TermsUpdateMetadata)
    abstract fun onAccept()
    abstract fun onDismiss()
}
