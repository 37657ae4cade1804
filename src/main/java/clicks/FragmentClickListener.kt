package clicks

import android.view.View
import app.detail2.PhoneDetailFragment
import app.season.state.Action

/**
 * Click handler of the phone detail screen; type picks what a click does. 1: the fullscreen
 * button plays the content from where the trailer player is now.
 */
class FragmentClickListener(private val fragment: PhoneDetailFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            1 -> fragment.viewModel.dispatch(Action.Seek(fragment.valdeLio.position))
        }
    }
}
