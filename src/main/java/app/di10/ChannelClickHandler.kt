/*
 * Looks up the adapter's item at the given position and passes it to the adapter's listener.
 */
package app.di10

class ChannelClickHandler(private val adapter: LiveChannelsAdapter) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        with(adapter) {
            val item = currentList[p1]
            liveItemListener.onItemClicked(item)
        }
    }
}
