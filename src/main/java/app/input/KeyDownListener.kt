/*
 * Declares the callback contract for handling Android key-down events.
 */
package app.input

import android.view.KeyEvent

interface KeyDownListener {

    fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean

}
