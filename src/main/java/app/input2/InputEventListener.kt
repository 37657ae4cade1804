/*
 * Declares a listener that receives Android key and motion events, each returning a Boolean.
 */
package app.input2

import android.view.KeyEvent
import android.view.MotionEvent

interface InputEventListener {
  fun onKeyEvent(event: KeyEvent): Boolean

  fun onMotionEvent(event: MotionEvent): Boolean
}
