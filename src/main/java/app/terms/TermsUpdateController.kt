/*
 * View-model contract for terms updates: subclasses expose a TermsViewState flow and handle
 * showing, accepting and dismissing terms.
 */
package app.terms

import app.feature.BaseViewModel
import app.flow.t0_2
import viewstate.TermsViewState

abstract class TermsUpdateController : BaseViewModel() {
    abstract val termsFlow: t0_2<TermsViewState>
    abstract fun showTerms(metadata: TermsUpdateMetadata)
    abstract fun onAccept()
    abstract fun onDismiss()
}
