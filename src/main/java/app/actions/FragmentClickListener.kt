package app.actions

import android.view.View
import app.di4.SubscriptionsFragment

/**
 * Click handler of the subscriptions screen; type picks what a click does. 10: the buy button of
 * the empty list opens the account page where subscriptions are bought.
 */
class FragmentClickListener(private val fragment: SubscriptionsFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            10 -> fragment.viewModelDelegate.value.openMyAccount()
        }
    }
}
