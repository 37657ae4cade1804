/*
 * Shows a search box whose text field keeps focus only once a SearchFilter is set, with the active
 * filter shown as a tappable label. Setting searchFilter updates the label text, hides the label
 * when the filter is null, and switches the field's left padding between two dimensions. User
 * actions go out through the single SearchListener. Tapping the label reports the current filter,
 * tapping the field reports a click, and any editor action clears a set filter and reports the
 * clearing.
 */
package no.tv2.android.ai.ui.phone.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.getSize
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import no.amedia.direktesport.R
import no.tv2.android.domain.entities.SearchFilter

class Tv2SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    lateinit var inputField: EditText
    lateinit var activeFilterText: TextView
    private var searchListener: SearchListener? = null

    /**
     * The setter touches views that are looked up in init. The null initializer does not run the
     * setter, so construction does not reach them early.
     */
    var searchFilter: SearchFilter? = null
        set(value) {
            field = value
            activeFilterText.text = value?.name
            activeFilterText.visibility = if (value != null) View.VISIBLE else View.GONE
            val horizontalPadding =
                context.resources.getDimensionPixelSize(
                    if (value != null) {
                        R.dimen.search_box_filter_padding
                    } else {
                        R.dimen.search_box_normal_padding
                    }
                )
            // Only the left padding follows the filter. The other sides keep inputField's own.
            inputField.setPadding(horizontalPadding, inputField.paddingTop, inputField.paddingRight, inputField.paddingBottom)
        }

    /**
     * The layout must be inflated into this view before the findViewById lookups can find the
     * field and the label.
     */
    init {
        View.inflate(context, R.layout.view_searchview, this)
        inputField = findViewById(R.id.edittext)
        activeFilterText = findViewById(R.id.activeFilterText)
        activeFilterText.setOnClickListener {
            searchFilter?.let { filter ->
                searchListener?.onFilterSelected(filter)
            }
        }
        inputField.typeface = ResourcesCompat.getFont(context, R.font.branding_font)
        inputField.imeOptions = EditorInfo.IME_ACTION_SEARCH
        inputField.background = null
        // This fires for any editor action, not only search. The event is always consumed, and
        // with no filter set nothing else happens.
        inputField.setOnEditorActionListener { _, _, _ ->
            if (searchFilter != null) {
                searchFilter = null
                searchListener?.onSearchCleared()
            }
            return@setOnEditorActionListener true
        }
        inputField.setOnClickListener { searchListener?.onInputClicked() }
        inputField.onFocusChangeListener = OnFocusChangeListener { _, focus ->
            // Block search until a filter has been selected
            if (focus && searchFilter == null) {
                inputField.clearFocus()
            }
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it. Until the first call, every
     * callback is skipped.
     */
    fun setSearchListener(searchListener: SearchListener) {
        this.searchListener = searchListener
    }

    /**
     * Whatever mode the parent passes for width, the layout is measured at exactly that size, so
     * the box fills the offered width instead of wrapping its children. Height keeps its original
     * spec.
     */
    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        super.onMeasure(
            makeMeasureSpec(
                getSize(widthMeasureSpec),
                EXACTLY
            ),
            heightMeasureSpec
        )
    }

    interface SearchListener {
        fun onFilterSelected(filter: SearchFilter)
        fun onSearchCleared()
        fun onInputClicked()
    }

    private companion object {
        const val UNSET_VALUE = 0
    }
}
