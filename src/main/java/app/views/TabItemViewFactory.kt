/*
 * Replaces TabItem tags during inflation with a RewordTabItem. It passes the first parsed text
 * attribute as the item's name and stores all the parsed attributes under the view_tag tag.
 */
package app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cast.internal.CustomTabsHelper
import com.google.android.material.tabs.TabItem
import dev.b3nedikt.reword.views.RewordTabItem
import no.amedia.direktesport.R

object TabItemViewFactory : ViewFactory<View>{
  private val textAttributes = setOf("text", "android:text")
  private val tagName = TabItem::class.qualifiedName.toString()

  override fun createView(context: Context, attrs: AttributeSet?): View {
    val attributes = attrs?.let { attributeSet ->
      CustomTabsHelper.parseAttributes(attributeSet, textAttributes)
    }
    // With null attrs or no text attribute found, name is null; if both text keys are present, the
    // first pair in the parsed result wins.
    val name = attributes?.toList()?.firstOrNull()?.second
    return RewordTabItem(context, attrs, name).apply {
      setTag(R.id.view_tag, attributes) }
  }

  override fun getTagName(): String = tagName

}
