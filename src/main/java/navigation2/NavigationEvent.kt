/*
 * Describes one navigation request: an action plus optional target data such as a feed, channel,
 * title, payload and transition view. EMPTY is a shared instance with an UNDEFINED action and
 * default values everywhere else. Builder makes events that set only the action, feed id, feed
 * URI, title and channel id. The consumed flag is declared in the class body, so it is a separate
 * mutable state for each instance.
 */
package navigation2

import android.os.Parcelable
import android.widget.ImageView
import app.model.ParcelableModel

/**
 * Equality, hashCode and copy cover only these constructor properties. Every property but the
 * action defaults to the value EMPTY has.
 */
data class NavigationEvent(
        val action: NavigationAction,
        var navigation: ParcelableModel? = null,
        val id: Long = 0,
        val feedId: String? = null,
        val feedUri: String? = null,
        val channelId: Long = -1,
        val position: Int = 0,
        var isRoot: Boolean = false,
        val title: String? = null,
        val url: String? = null,
        val param: String? = null,
        val anchor: String? = null,
        val isContentProviderCatchup: Boolean = false,
        val isAutoPlay: Boolean = false,
        val fromLogin: Boolean = false,
        val uniqueEvent: Boolean = false,
        val parcelable: Parcelable? = null,
        val extra: Any? = null,
        val transitionImageView: ImageView? = null) {

    /**
     * Starts false on every instance, including copies, because copy does not carry this value
     * over.
     */
    var consumed = false

    companion object {
        /**
         * This is one shared instance, so setting its consumed, navigation or isRoot is visible to
         * every holder of EMPTY.
         */
        val EMPTY = NavigationEvent(
                NavigationAction.UNDEFINED,
                null,
                0,
                null,
                null,
                -1,
                0,
                false,
                null,
                null,
                null,
                null,
                false,
                false,
                false,
                false,
                null,
                null,
                null
        )

    }

    class Builder {

        /**
         * build throws UninitializedPropertyAccessException if setAction was never called.
         */
        private lateinit var action: NavigationAction
        private var feedId: String? = null
        private var feedUri: String? = null
        private var title: String? = null
        /**
         * Defaults to -1, the same as the constructor's channelId default.
         */
        private var channelId: Long = -1

        fun setAction(action: NavigationAction) = apply {
            this.action = action
        }

        fun setFeedId(feedId: String?) = apply {
            this.feedId = feedId
        }

        fun setFeedUri(feedUri: String?) = apply {
            this.feedUri = feedUri
        }

        fun setTitle(title: String?) = apply {
            this.title = title
        }

        fun setChannelId(channelId: Long) = apply {
            this.channelId = channelId
        }

        /**
         * All fields not kept by the Builder get the same values as in EMPTY.
         */
        fun build() = NavigationEvent(
                action,
                null,
                0,
                feedId,
                feedUri,
                channelId,
                0,
                false,
                title,
                null,
                null,
                null,
                false,
                false,
                false,
                false,
                null,
                null,
                null
        )
    }
}
