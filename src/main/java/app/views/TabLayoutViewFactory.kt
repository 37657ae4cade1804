/*
 * Replaces TabLayout tags during inflation with RewordTabLayout, matched by TabLayout's fully
 * qualified class name.
 */
package app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.tabs.TabLayout
import dev.b3nedikt.reword.views.RewordTabLayout

object TabLayoutViewFactory : ViewFactory<View>{
  private val tagName = TabLayout::class.qualifiedName.toString()

  override fun createView(context: Context, attrs: AttributeSet?): View {
    return RewordTabLayout(context, attrs)
  }

  override fun getTagName() = tagName

}
