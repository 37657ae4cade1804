/*
 * Keeps the favorite button focusable only while focus stays inside this layout. Any child taking
 * focus makes the button focusable again. A focus search whose result gets a negative index from
 * wrapViewGroup() switches that focusability off.
 */
package no.tv2.android.ai.ui.tv.feeds

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.player2.ChromecastPlayerControl
import app.player2.wrapViewGroup
import no.amedia.direktesport.R

class TvPromotedButtonRelativeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * Looked up lazily on first use, so the child is found only after the layout's children exist,
     * not during construction.
     */
    private val btnFavoriteLazy = lazy { findViewById<View>(R.id.btn_favorite) }

    private val btnFavorite: View by btnFavoriteLazy

    private fun disableFavoriteFocus() {
        btnFavorite.isFocusable = false
    }

    override fun focusSearch(focused: View?, direction: Int): View? {
        val result = super.focusSearch(focused, direction)
        val index = this.wrapViewGroup().indexOf(result)
        // Focus leaves this layout, so the favorite button stops taking focus
        if (index < 0) {
            // Posted rather than run at once, so the change happens after this focus search has
            // already returned its result.
            post { disableFavoriteFocus() }
        }
        return result
    }

    override fun requestChildFocus(child: View?, focused: View?) {
        super.requestChildFocus(child, focused)
        btnFavorite.isFocusable = true
    }

}
