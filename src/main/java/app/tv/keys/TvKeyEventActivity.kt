/*
 * Routes TV remote key presses: a dedicated live key and the digit keys 0 to 9 are handled by the
 * activity itself, and every other key goes to the first visible fragment that implements
 * KeyDownListener before the base activity sees it.
 */
package app.tv.keys

import android.view.KeyEvent
import androidx.activity.viewModels
import app.di6.AppViewModelFactory
import app.input.KeyDownListener
import app.tv.main.TvKeyEventViewModel
import app.ui5.BaseActivity

open class TvKeyEventActivity : BaseActivity() {
    /**
     * Must be assigned before viewModel is first read, because the viewModels delegate asks this
     * factory on first access.
     */
    lateinit var viewModelTvKeyEventFactory: AppViewModelFactory<TvKeyEventViewModel>

    val viewModel: TvKeyEventViewModel by viewModels { viewModelTvKeyEventFactory }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Remote control key that jumps straight to live
            1181 -> {
                navigationController.live()
                return true
            }

            KeyEvent.KEYCODE_0 -> {
                // Each digit key sends its number to the view model and reports the event as
                // consumed, so fragments never see digit presses.
                viewModel.onDigit(0)
                return true
            }

            KeyEvent.KEYCODE_1 -> {
                viewModel.onDigit(1)
                return true
            }

            KeyEvent.KEYCODE_2 -> {
                viewModel.onDigit(2)
                return true
            }

            KeyEvent.KEYCODE_3 -> {
                viewModel.onDigit(3)
                return true
            }

            KeyEvent.KEYCODE_4 -> {
                viewModel.onDigit(4)
                return true
            }

            KeyEvent.KEYCODE_5 -> {
                viewModel.onDigit(5)
                return true
            }

            KeyEvent.KEYCODE_6 -> {
                viewModel.onDigit(6)
                return true
            }

            KeyEvent.KEYCODE_7 -> {
                viewModel.onDigit(7)
                return true
            }

            KeyEvent.KEYCODE_8 -> {
                viewModel.onDigit(8)
                return true
            }

            KeyEvent.KEYCODE_9 -> {
                viewModel.onDigit(9)
                return true
            }

            else -> {
                val fragments = supportFragmentManager.fragments
                // Only the first match in fragment manager order is asked, even if several visible
                // fragments listen.
                val fragment = fragments
                    .firstOrNull { fragment ->
                        fragment.isVisible && fragment is KeyDownListener
                    }
                val fragmentConsumed = (fragment as? KeyDownListener)
                    ?.onKeyDown(keyCode, event)
                    ?: false
                // Short-circuits: when the fragment consumes the key, super.onKeyDown is not
                // called.
                val consumed = fragmentConsumed || super.onKeyDown(keyCode, event)

                return consumed
            }
        }
    }
}
