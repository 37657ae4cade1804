package app.auth.ui2

import androidx.lifecycle.Observer
import p5.l_2

/**
 * Renders the view states of an auth screen on its fragment: selector 5 the user edit form
 * states, 6 (the default) the forgot password states and 7 the FenlaRo states. The rendering
 * itself is the one of [l_2].
 */
class AuthViewObserver @JvmOverloads constructor(
    target: Any,
    selector: Int = 6,
) : Observer<Any?> {
    private val renderer = l_2(target, selector)

    override fun onChanged(value: Any?) {
        renderer.onChanged(value)
    }
}
