package app.ui.listener

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.RowPresenter
import app.common.RowPostRunnable
import androidx.viewbinding.ViewBinding

/**
 * Base for row presenters built on view bindings. Every holder comes from createRowViewHolder, so
 * the BindingViewHolder casts in onBindRowViewHolder and the attach and detach callbacks hold.
 */
abstract class BindingRowPresenter<T : ViewBinding, V> : RowPresenter() {

    init {
        headerPresenter = null
    }

    override fun createRowViewHolder(parent: ViewGroup): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val viewBinding = getBinding(layoutInflater)
        return BindingViewHolder(viewBinding, parent)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onBindRowViewHolder(holder: ViewHolder, item: Any) {
        super.onBindRowViewHolder(holder, item)
        val viewHolder = holder as BindingRowPresenter<T, V>.BindingViewHolder
        bindRow(viewHolder, item as V)
        val root = viewHolder.binding.root
        // Posted rather than run inline, so it runs on a later turn of the UI thread, after
        // bindRow has returned.
        root.post(RowPostRunnable(3, root, viewHolder))
    }

    final override fun onRowViewAttachedToWindow(holder: ViewHolder?) {
        super.onRowViewAttachedToWindow(holder)
        @Suppress("UNCHECKED_CAST")
        onHolderAttached(holder as BindingRowPresenter<T, V>.BindingViewHolder)
    }

    final override fun onRowViewDetachedFromWindow(holder: ViewHolder?) {
        super.onRowViewDetachedFromWindow(holder)
        @Suppress("UNCHECKED_CAST")
        onHolderDetached(holder as BindingRowPresenter<T, V>.BindingViewHolder)
    }

    /**
     * Binds [item] to the views of the row held by [holder].
     */
    abstract fun bindRow(holder: BindingViewHolder, item: V)

    /**
     * Creates the row's view binding using [layoutInflater].
     */
    abstract fun getBinding(layoutInflater: LayoutInflater): T

    /**
     * Called from [onRowViewAttachedToWindow] after the base presenter has handled the holder.
     */
    open fun onHolderAttached(viewHolder: BindingViewHolder) {
    }

    /**
     * Called from [onRowViewDetachedFromWindow] after the base presenter has handled the holder.
     */
    open fun onHolderDetached(viewHolder: BindingViewHolder) {
    }

    /**
     * binding is cast to T unchecked; this holds because createRowViewHolder passes in
     * getBinding's result.
     */
    inner class BindingViewHolder(
        viewBinding: ViewBinding,
        val parent: ViewGroup
    ) : ViewHolder(viewBinding.root) {
        @JvmField
        val binding = viewBinding as T
    }

    final override fun isUsingDefaultSelectEffect(): Boolean {
        return false
    }
}
