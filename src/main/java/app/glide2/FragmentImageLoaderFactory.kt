/*
 * Creates a SumoImageLoader bound to a fragment's Glide RequestManager. On this factory's first
 * call it also registers the SumoImageUrl model loader in Glide's registry.
 */
package app.glide2

import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import java.io.InputStream
import java.util.concurrent.atomic.AtomicBoolean

class FragmentImageLoaderFactory : ImageLoaderApi {

    private val registered = AtomicBoolean(false)

    override fun createFor(fragment: Fragment): SumoImageLoader {
        val context = fragment.requireContext().applicationContext
        // getAndSet flips the flag atomically, so even concurrent first calls append the
        // SumoImageUrl-to-InputStream factory only once per factory instance.
        if (!registered.getAndSet(true)) {
            Glide.get(context).registry.append(SumoImageUrl::class.java, InputStream::class.java,
                SumoImageUrlLoader.Factory()
            )
        }
        return SumoImageLoader(
            requestManager = Glide.with(fragment)
        )
    }

}
