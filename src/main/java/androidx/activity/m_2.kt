package androidx.activity

import android.app.Activity
import ads.AdInfo
import app.analytics.MuxAdMetadata
import android.content.BroadcastReceiver
import android.content.ContentProvider
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import dagger.android.AndroidInjection
import dagger.android.support.AndroidSupportInjection
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.rx3.rxSingle
import muxdata.AdData
import muxdata.ViewData

/**
 * Small helpers the app calls from many places: the coroutine scopes of lifecycle owners and view
 * models, member injection of Android components, singles run as coroutines, and a few
 * conversions. An instance is the module object that hand-written components take; it holds
 * nothing.
 */
class m_2 {

    /**
     * A lifecycle scope: coroutines launched in it end when the owner is destroyed.
     */
    class OwnerScope(private val scope: LifecycleCoroutineScope) : CoroutineScope by scope {
        /** Runs the block while the owner is at least started; it is suspended while stopped. */
        fun e(block: suspend CoroutineScope.() -> Unit): Job = scope.launchWhenStarted(block)
    }

    /**
     * The player core library option that tracks players only when they opt in; without it every
     * player is tracked unless it opts out.
     */
    object g

    companion object {

        /** The lifecycle scope of an activity or fragment. */
        @JvmStatic
        fun l(owner: LifecycleOwner): OwnerScope = OwnerScope(owner.lifecycleScope)

        /** The scope of a view model, cancelled when it is cleared. */
        @JvmStatic
        fun m(viewModel: ViewModel): CoroutineScope = viewModel.viewModelScope

        /** Injects an activity's members. */
        @JvmStatic
        fun o(activity: Activity) = AndroidInjection.inject(activity)

        /** Injects a broadcast receiver's members. */
        @JvmStatic
        fun p(receiver: BroadcastReceiver, context: Context) = AndroidInjection.inject(receiver, context)

        /** Injects a content provider's members. */
        @JvmStatic
        fun q(provider: ContentProvider) = AndroidInjection.inject(provider)

        /** Injects a fragment's members. */
        @JvmStatic
        fun r(fragment: Fragment) = AndroidSupportInjection.inject(fragment)

        /** A single whose value the block computes when it is subscribed. */
        @JvmStatic
        fun <T : Any> E(block: suspend CoroutineScope.() -> T): Single<T> = rxSingle(block = block)

        /** Like E, with the block run on the given dispatcher. */
        @JvmStatic
        fun <T : Any> D(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> T): Single<T> =
            rxSingle(dispatcher, block)

        /**
         * The Mux view and ad data for an event about the given ad: the ad data holds its tag URL;
         * with no ad there is no ad data.
         */
        @JvmStatic
        fun J(adInfo: AdInfo?): MuxAdMetadata =
            MuxAdMetadata(ViewData(), adInfo?.let { ad -> AdData().apply { a.x(ad.adTagUri, "adtaur") } })

        /** Passes a value through unchanged; callers use it around a request they go on building. */
        @JvmStatic
        fun <T> F(value: T): T = value

        /** Fails with a NullPointerException when the value is null. */
        @JvmStatic
        fun S(value: Any?) {
            requireNotNull(value)
        }

        /** A list of a single element. */
        @JvmStatic
        fun <T> w(element: T): List<T> = listOf(element)

        /** The elements of an array as a list. */
        @JvmStatic
        fun <T> x(elements: Array<T>): List<T> = elements.asList()

        /** Lower-case hexadecimal text of the bytes, two digits each. */
        @JvmStatic
        fun P(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it.toInt() and 0xff) }

        /**
         * The bytes written as hexadecimal text, two digits each. Text of odd length or with other
         * characters throws IllegalArgumentException.
         */
        @JvmStatic
        fun V(text: String): ByteArray {
            require(text.length % 2 == 0) { "Odd length: $text" }
            return ByteArray(text.length / 2) { i ->
                val high = Character.digit(text[2 * i], 16)
                val low = Character.digit(text[2 * i + 1], 16)
                require(high >= 0 && low >= 0) { "Not hexadecimal: $text" }
                ((high shl 4) or low).toByte()
            }
        }
    }
}
