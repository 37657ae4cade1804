/*
 * Function object that, when invoked, asks the fragment to go back after a popup is dismissed.
 */
package app.detail2

import ui.binding.FragmentDetailBinding

class BackNavigationAction(private val presenter: PhoneDetailFragment, private val navigationTarget: FragmentDetailBinding) : () -> Unit {
    override fun invoke() {
        presenter.goBackAfterPopupIsDismissed(navigationTarget)
    }
}
