package app.ui5

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.PresenterSelector
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView
import app.fragment.BaseFragment

/**
 * Base fragment that binds an [ObjectAdapter] to a [VerticalGridView] and keeps track of the
 * selected position, applying it once the adapter has items.
 */
abstract class SelectableGridRow : BaseFragment() {

	private var hasPendingScrollDisable = false
	var objectAdapter: ObjectAdapter? = null
		private set
	var gridView: VerticalGridView? = null
	protected var presenterSelector: PresenterSelector? = null
	protected val itemBridgeAdapter = ItemBridgeAdapter()

	/**
	 * -1 means no selection. Negative positions are never sent to the grid.
	 */
	var selectedPosition = -1
		private set

	/**
	 * pending is true while this observer is registered. Each unregister clears it first.
	 */
	private var pendingSelectionObserver = SelectionObserver()
	private val childSelectedListener = ChildSelectedListener()

	abstract fun getLayoutResourceId(): Int

	/**
	 * Finds the [VerticalGridView] in the inflated root view.
	 *
	 * @param view root view inflated from [getLayoutResourceId]
	 */
	protected open fun findGridView(view: View): VerticalGridView {
		// The default assumes the layout root is the grid itself. Override this when the grid is
		// nested.
		return view as VerticalGridView
	}

	/**
	 * Disables child layout animation and scrolling. If the grid view does not exist yet, this is
	 * done once it has been created in [onCreateView].
	 *
	 * @return true if the grid view exists
	 */
	open fun disableAnimationsAndScrolling(): Boolean {
		// If this is called before onCreateView, the request is remembered and replayed there.
		with(gridView) {
			if (this != null) {
				setAnimateChildLayout(false)
				isScrollEnabled = false
				return true
			} else {
				hasPendingScrollDisable = true
				return false
			}
		}
	}

	/**
	 * Sets the adapter and refreshes the bridge adapter if it changed.
	 */
	fun setObjectAdapter(objectAdapter: ObjectAdapter?) {
		// Compared with equals, so passing the current adapter again does not reset the bridge.
		if (this.objectAdapter != objectAdapter) {
			this.objectAdapter = objectAdapter
			refreshAdapter()
		}
	}

	/**
	 * Attaches the bridge adapter to the grid view and applies the selected position. If the adapter
	 * has no items yet, the selection is applied by [SelectionObserver] once items arrive.
	 */
	private fun syncAdapterSelection() {
		// Without an adapter there is nothing to bind. The selection waits for setObjectAdapter.
		if (objectAdapter == null) {
			return
		}

		// Requires the view. Callers check gridView or run from onViewCreated.
		with(gridView!!) {
			if (adapter != itemBridgeAdapter) {
				adapter = itemBridgeAdapter
			}
		}

		// With no items there is nothing to select, so the position is applied when the first
		// items arrive.
		if (itemBridgeAdapter.itemCount == 0 && selectedPosition >= 0) {
			pendingSelectionObserver.pending = true
			itemBridgeAdapter.registerAdapterDataObserver(pendingSelectionObserver)
		} else if (selectedPosition >= 0) {
			gridView!!.setSelectedPosition(selectedPosition)
		}
	}

	/**
	 * Selects [position], smoothly if [smooth]. While a selection is pending, only the position
	 * is stored.
	 */
	fun setSelection(position: Int, smooth: Boolean) {
		// Repeating the current position does nothing, so there is no extra scroll.
		if (selectedPosition == position) {
			return
		}
		// Stored even without a grid, so onViewCreated applies it later.
		selectedPosition = position

		with(gridView) {
			if (this != null) {
				if (pendingSelectionObserver.pending) {
					// selection is applied when the observer is called
					return
				} else if (smooth) {
					setSelectedPositionSmooth(position)
				} else {
					setSelectedPosition(position)
				}
			}
		}
	}

	/**
	 * Updates the bridge adapter with the current adapter and presenter selector and syncs the
	 * selection if the grid view exists.
	 */
	protected open fun refreshAdapter() {
		itemBridgeAdapter.setAdapter(objectAdapter)
		itemBridgeAdapter.setPresenter(presenterSelector)
		if (gridView != null) {
			syncAdapterSelection()
		}
	}

	final override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val rootView = inflater.inflate(getLayoutResourceId(), container, false)

		gridView = findGridView(rootView)

		if (hasPendingScrollDisable) {
			hasPendingScrollDisable = false
			disableAnimationsAndScrolling()
		}

		return rootView
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Unregistered with the view. The next sync registers it again if a selection is still
		// pending.
		if (pendingSelectionObserver.pending) {
			pendingSelectionObserver.pending = false
			itemBridgeAdapter.unregisterAdapterDataObserver(pendingSelectionObserver)
		}

		// Detaching releases the bridge adapter, which the fragment keeps, from the destroyed
		// grid.
		gridView?.adapter = null
		gridView = null
	}

	final override fun onSaveInstanceState(bundle: Bundle) {
		super.onSaveInstanceState(bundle)
		// Read back in onViewCreated after recreation.
		bundle.putInt(SELECTED_POSITION_KEY, selectedPosition)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		if (savedInstanceState != null) {
			// A restored value replaces any setSelection call made before the view existed.
			selectedPosition = savedInstanceState.getInt(SELECTED_POSITION_KEY, -1)
		}

		syncAdapterSelection()
		gridView!!.setOnChildViewHolderSelectedListener(childSelectedListener)
	}

	abstract fun onChildSelected(parent: BaseGridView, child: RecyclerView.ViewHolder?, position: Int, subChild: Int)

	/**
	 * Stores the selected position and forwards the selection, unless a selection is still pending.
	 */
	private inner class ChildSelectedListener : OnChildViewHolderSelectedListener() {
		override fun onChildViewHolderSelected(parent: RecyclerView, holder: RecyclerView.ViewHolder?, position: Int, subPosition: Int) {
			// Ignored while pending or without a holder, so passes over an empty adapter keep the
			// stored position.
			if (!pendingSelectionObserver.pending && holder != null) {
				selectedPosition = position
				onChildSelected(parent as BaseGridView, holder, position, subPosition)
			}
		}
	}

	// Applies the selected position once the adapter reports items, then unregisters itself
	private inner class SelectionObserver : RecyclerView.AdapterDataObserver() {
		var pending = false

		override fun onChanged() {
			if (pending) {
				pending = false
				// Unregisters first, so the selection is applied once per registration.
				itemBridgeAdapter.unregisterAdapterDataObserver(this)
			}

			gridView?.setSelectedPosition(selectedPosition)
		}

		/**
		 * Insertions count as arrival, like onChanged. Removals and moves do not apply the
		 * selection.
		 */
		override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
			if (pending) {
				pending = false
				itemBridgeAdapter.unregisterAdapterDataObserver(this)
			}

			gridView?.setSelectedPosition(selectedPosition)
		}
	}

	companion object {

		const val SELECTED_POSITION_KEY = "currentSelectedPosition"
	}
}
