package app.ui5

/**
 * Listener interface for pagination state events.
 */
interface PaginationListener {
	fun onLoadStart()
	/**
	 * Callbacks carry no data, so listeners track pagination state themselves.
	 */
	fun onRetry()
	fun onLoadComplete()
	fun onLoadError()
}
