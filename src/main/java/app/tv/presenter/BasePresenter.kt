/*
 * A row presenter base with no header presenter and no default select effect.
 */
package app.tv.presenter

import androidx.leanback.widget.RowPresenter

abstract class BasePresenter : RowPresenter() {
  init {
    headerPresenter = null
  }

  final override fun isUsingDefaultSelectEffect(): Boolean {
    return false
  }
}
