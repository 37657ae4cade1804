/*
 * Shows a leanback vertical menu grid under a user block with avatar, name and info text. onCreate
 * builds the TvMenuAdapter presenter and the presenter selector, and onViewCreated binds the user
 * views, so the user-layout methods only work after the view exists. filterMenuItems narrows
 * menuItems by kids mode and login state into displayedItems, numbers them and hands them to an
 * ArrayObjectAdapter with MenuItemDiffCallback. Moving the selection fires itemClickAction and
 * clicking a row fires itemSecondaryAction. An anchor requested before any items are displayed is
 * held in pendingAnchorId and applied by the next filterMenuItems.
 */
package app.tv.main

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.VerticalGridView
import androidx.recyclerview.widget.RecyclerView
import app.ui5.SelectableGridRow
import app.ui5.TvMenuItem
import no.amedia.direktesport.R
import no.tv2.lib.auth.profiles.ui.layout.ProfileView

@SuppressLint("RestrictedApi")
class UserMenuFragment : SelectableGridRow() {

    companion object {
        const val DEFAULT_ROW_INDEX = 0
    }

    /**
     * Gives each created row view a click handler that passes its holder and item to
     * itemSecondaryAction; the casts assume every row is a TvMenuItem drawn by TvMenuAdapter.
     */
    val itemViewClickListener = object : ItemBridgeAdapter.AdapterListener() {
        override fun onCreate(itemViewHolder: ItemBridgeAdapter.ViewHolder) {
            itemViewHolder.viewHolder.view.setOnClickListener {
                itemSecondaryAction?.invoke(
                        itemViewHolder.viewHolder as TvMenuAdapter.MenuItemViewHolder,
                        itemViewHolder.item as TvMenuItem
                )
            }
        }
    }

    lateinit var userLayout: ViewGroup
    lateinit var userImageView: ProfileView
    lateinit var userTextView: TextView
    lateinit var userInfoTextView: TextView
    lateinit var menuPresenter: TvMenuAdapter

    fun setUserTextAndIcon(
            text: String,
            info: String = "",
            color: Int = 0,
            icon: Drawable? = null,
            showInitials: Boolean = true
    ) {
        userTextView.text = text
        userInfoTextView.text = info
        // The info line shows only when it has text and the menu is in focused mode.
        userInfoTextView.isVisible = info.isNotEmpty() && focusEnabled
        userImageView.textToViewSizeRatio = 0.5f
        userImageView.showInitials(if (showInitials) text else "")
        // A non-zero color wins over the icon, so with both defaults the avatar background is left
        // unchanged.
        when {
            color != 0 -> userImageView.setCircleBackground(color)
            icon != null -> userImageView.background = icon
        }
    }

    //region Grid item management
    override fun findGridView(view: View): VerticalGridView {
        return view.findViewById(R.id.browse_headers)
    }

    /**
     * A negative position means nothing is selected; otherwise moving the selection, not a click,
     * triggers itemClickAction.
     */
    override fun onChildSelected(parent: BaseGridView, viewHolder: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
        if (position >= 0) {
            val itemHolder = viewHolder as ItemBridgeAdapter.ViewHolder
            itemClickAction?.invoke(
                    itemHolder.viewHolder as TvMenuAdapter.MenuItemViewHolder,
                    itemHolder.item as TvMenuItem
            )
        }
    }

    override fun refreshAdapter() {
        super.refreshAdapter()
        // The listener is installed after the base refresh so rows created through the bridge
        // adapter get click handlers.
        itemBridgeAdapter.setAdapterListener(itemViewClickListener)
    }
    //end region

    //region Data management
    /**
     * Marks the item with the given anchor id as selected in the presenter.
     * If no items are displayed yet, the anchor is applied after the next [filterMenuItems].
     */
    fun selectAnchorItem(
            groupKey: String?,
            anchorId: String
    ) {
        // The presenter's selected key is set even when nothing is displayed yet, so the choice is
        // already recorded when rows are bound.
        menuPresenter.selectedKey = anchorId

        val displayed = displayedItems
        // With no displayed list, only the latest anchor is kept; the replay from filterMenuItems
        // passes a null groupKey, so the group item is not updated then.
        if (displayed == null) {
            pendingAnchorId = anchorId
            return
        }

        if (groupKey != null) {
            // Update the group item without moving the selection to it.
            selectItemById(groupKey, shouldScrollToTop = false)
        }
        // Move the selection to the target item and update it.
        selectItemById(anchorId, shouldScrollToTop = true)
    }

    var pendingAnchorId: String? = null

    fun enableGridInteraction() {
        if (focusEnabled) {
            gridView?.let { grid ->
                grid.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
                if (grid.hasFocus()) {
                    grid.requestFocus()
                }
            }
        }
        gridView?.apply {
            isLayoutFrozen = false
            setAnimateChildLayout(true)
            setPruneChild(true)
            isFocusSearchDisabled = false
            setScrollEnabled(true)
        }
    }

    /**
     * Freezes layout and blocks focus search; when focus is disabled, the grid itself takes focus
     * before its rows.
     */
    fun disableGridInteraction() {
        gridView?.apply {
            setPruneChild(false)
            isLayoutFrozen = true
            isFocusSearchDisabled = true
        }
        if (!focusEnabled) {
            gridView?.let { grid ->
                grid.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
                if (grid.hasFocus()) {
                    grid.requestFocus()
                }
            }
        }
    }

    /**
     * Looks up the displayed item by anchor id, optionally selects it and updates it in the adapter
     */
    fun selectItemById(
            itemId: String,
            shouldScrollToTop: Boolean
    ) {
        // Resolves to -1 when nothing is displayed or no item has this anchor id, and then nothing
        // changes.
        val itemIndex = displayedItems?.indexOfFirst { it.anchorId == itemId } ?: -1
        if (itemIndex >= 0) {
            if (shouldScrollToTop) {
                setSelection(itemIndex, false)
            }

            // Rebinds the row so it is drawn again with the presenter's current selected key.
            itemBridgeAdapter.notifyItemChanged(itemIndex)
        }
    }

    fun setContentFocusable(focusable: Boolean) {
        (view as? ViewGroup)?.descendantFocusability = if (focusable) {
            ViewGroup.FOCUS_AFTER_DESCENDANTS
        } else {
            // Blocking descendants keeps every view in the fragment from taking focus.
            ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
    }

    fun setUserLayoutVisible(visible: Boolean) {
        userLayout.isVisible = visible
    }

    fun refreshMenuItems() {
        // Title visibility follows focusEnabled; only rows currently attached to the grid are
        // updated in the loop below.
        menuPresenter.titleVisible = focusEnabled
        gridView?.apply {
            for (i in 0 until childCount) {
                val view = getChildAt(i)

                val holder = getChildViewHolder(view) as ItemBridgeAdapter.ViewHolder
                val presenter = holder.presenter as TvMenuAdapter
                val itemView = holder.viewHolder as TvMenuAdapter.MenuItemViewHolder
                itemView.setTitleVisible(presenter.titleVisible)
            }
        }
    }

    /**
     * Does nothing while menuItems is null. Example: five items, kids mode on, three of them
     * marked availableForKidsMode, gives three rows numbered 1 to 3 with totalItems 3.
     */
    fun filterMenuItems(isKids: Boolean, loggedIn: Boolean) {
        menuItems?.let {
            // The adapter is created lazily on the first filter.
            if (objectAdapter == null) setObjectAdapter(ArrayObjectAdapter(ClassPresenterSelector()))
            displayedItems = it.filter {
                (!isKids || it.availableForKidsMode)
                        && (loggedIn || it.availableForNotLogged)
            }
            // Numbering changes the TvMenuItem objects themselves, so the same objects in
            // menuItems carry the new numbers too.
            displayedItems = displayedItems?.mapIndexed { i, menuItem ->
                menuItem.itemNumber = i + 1
                // displayedItems already holds the filtered list here, so the size is the filtered
                // count.
                menuItem.totalItems = displayedItems?.size ?: 0
                menuItem
            }

            // Runs after displayedItems is assigned but before setItems, so indices refer to the
            // new list while the adapter still holds the old rows.
            pendingAnchorId?.let {
                selectAnchorItem(groupKey = null, anchorId = it)
                pendingAnchorId = null
            }

            // Because the diff compares titles only, a row whose title is unchanged is not rebound
            // when only its number or total changes.
            val diffCallback = MenuItemDiffCallback()
            (objectAdapter as ArrayObjectAdapter).setItems(displayedItems, diffCallback)
        }
    }
    //endregion

    //region Tap actions
    var itemClickAction: ((TvMenuAdapter.MenuItemViewHolder, TvMenuItem) -> Unit)? = null
    var itemSecondaryAction: ((TvMenuAdapter.MenuItemViewHolder, TvMenuItem) -> Unit)? = null
    //endregion

    var pendingUpdate = false
    var pendingRefresh = false
    /**
     * Full unfiltered list; displayedItems is the filtered subset shown in the grid.
     */
    var menuItems: List<TvMenuItem>? = null
    var displayedItems: List<TvMenuItem>? = null
    var selectedIndex = -1
    /**
     * Controls title visibility, the info line and how the grid takes focus.
     */
    var focusEnabled = true
    var isKidsMode = false
    var isLoggedIn = false

    override fun getLayoutResourceId() = R.layout.tv_fragment_menu

    //region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        userLayout = view.findViewById(R.id.layout_user)
        userImageView = view.findViewById(R.id.image_user)
        userTextView = view.findViewById(R.id.text_user)
        userInfoTextView = view.findViewById(R.id.text_user_info)

        // Without a grid view the method returns here and skips the menu refresh and the user
        // layout update.
        gridView?.apply {
            // Align the focused row at 25% of the grid
            windowAlignmentOffsetPercent = 25f

            // The focused row aligns to the high edge, offset by a quarter of the grid height.
            windowAlignment = BaseGridView.WINDOW_ALIGN_HIGH_EDGE
        } ?: return

        refreshMenuItems()
        updateUserLayout(focusEnabled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        menuPresenter = TvMenuAdapter(requireContext())

        val presenterSelector = ClassPresenterSelector()
        // Every TvMenuItem row is drawn by menuPresenter; other item classes get no presenter.
        presenterSelector.addClassPresenter(TvMenuItem::class.java, menuPresenter)

        if (presenterSelector != this.presenterSelector) {
            this.presenterSelector = presenterSelector
            refreshAdapter()
        }
    }

    /**
     * Shows or hides the name and info text and sets the block's start margin to
     * content_margin_small when shown or to zero when hidden.
     */
    fun updateUserLayout(showUserBlock: Boolean) {
        userTextView.isVisible = showUserBlock
        // The info text stays hidden when it is empty, even when the user block is shown.
        userInfoTextView.isVisible = showUserBlock && userInfoTextView.text.isNotEmpty()
        userLayout.layoutParams = (userLayout.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    marginStart = if (showUserBlock) {
                        resources.getDimensionPixelSize(R.dimen.content_margin_small)
                    } else {
                        0
                    }
                }
    }
    //end region
}
