/*
 * Extends Toolbar with its own title text, icon and title container, all looked up after
 * inflation. The title is either plain text in titleView or a custom View added to titleContainer;
 * setCustomToolbarTitle and setToolbarTitle swap between the two and remove the old custom view.
 * Showing and hiding slide the toolbar up by its own height through offset instead of changing its
 * visibility. getTitle reads titleView, because the built-in Toolbar title is kept empty.
 */
package no.tv2.android.phone.ui.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import no.amedia.direktesport.R
import no.tv2.android.lib.commonui.Tv2TextView

/**
 * A toolbar used throughout the app.
 */
class Tv2Toolbar : Toolbar {

    /**
     * With offset 0 the toolbar stays in place, and with 1 it moves up by its full height; for
     * example, a height of 56 px and an offset of 1 give a translationY of -56.
     */
    var offset = 0f
        private set(value) {
            field = value
            // Height is read at assignment time, so a later change in height does not move the
            // toolbar until offset is set again.
            translationY = -height * field
        }

    lateinit var titleView: Tv2TextView
        private set

    lateinit var iconView: ImageView
        private set

    lateinit var titleContainer: ViewGroup
        private set

    private var customTitleView: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        titleView = findViewById(R.id.toolbar_title)
        iconView = findViewById(R.id.toolbar_icon)
        titleContainer = findViewById(R.id.toolbar_title_container)
    }

    fun setCustomToolbarTitle(customTitle: View) {
        titleView.visibility = View.GONE

        // Passing the current custom view again returns early, so it is not removed and added
        // back.
        if (customTitleView != null && customTitleView == customTitle) return
        customTitleView?.let {
            titleContainer.removeView(it)
            customTitleView = null
        }

        // Every custom title gets this id; removing the old one above keeps only one view with
        // this id in the container.
        customTitle.id = R.id.toolbar_title_custom
        titleContainer.addView(customTitle)
        // Hold on to the custom title so setToolbarTitle can remove it again
        customTitleView = customTitle
    }

    fun setHomeActionContentDescription(@StringRes stringRes: Int?) {
        // Acts only when the last child is an AppCompatImageButton and otherwise does nothing; a
        // null stringRes clears the description.
        if (getChildAt(childCount - 1) !is AppCompatImageButton) return

        (getChildAt(childCount - 1) as AppCompatImageButton).contentDescription = stringRes?.let { context.getString(it) }
    }

    fun setToolbarIcon(bitmap: Bitmap?) {
        iconView.setImageBitmap(bitmap)
        // Icon visibility follows the bitmap, so a null bitmap hides the icon.
        iconView.visibility = if (bitmap == null) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setToolbarIconDrawable(drawable: Drawable?) {
        iconView.setImageDrawable(drawable)
        // Unlike setToolbarIcon, the icon is shown even when the drawable is null.
        iconView.visibility = View.VISIBLE
    }

    fun setToolbarTextAlpha(alpha: Float) {
        titleView.setAlpha(alpha)
    }

    /**
     * Returns the text of titleView, not the built-in title, which setToolbarTitle keeps empty.
     */
    override fun getTitle(): String? {
        return titleView.text.toString()
    }

    fun setToolbarTitle(title: String?) {
        customTitleView?.let {
            titleContainer.removeView(it)
            customTitleView = null
        }

        // Clears the built-in Toolbar title so that only titleView shows the text.
        setTitle("")
        titleView.visibility = View.VISIBLE
        titleView.text = title
    }

    fun setToolbarVisibility(visible: Boolean) {
        // Assigns only on a real change between shown and hidden, so translationY is recomputed
        // only then.
        if ((visible && offset != 0f) || (!visible && offset != 1f)) {
            offset = if (visible) {
                0f
            } else {
                1f
            }
        }
    }

    companion object
}
