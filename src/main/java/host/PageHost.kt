package host

/**
 * The activity that shows the phone pages. A page that scrolls under the toolbar (the detail
 * page's poster) drives the host's toolbar through it.
 */
interface PageHost {
    fun toolbarController(): ToolbarController
}
