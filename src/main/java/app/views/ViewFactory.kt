/*
 * Creates a view for the layout tag named by getTagName.
 */
package app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View

interface ViewFactory<T : View> {
  fun createView(context: Context, attrs: AttributeSet?): T

  fun getTagName(): String
}
