/*
 * Wraps a Glide RequestManager to load images from URLs, resource ids, SumoImageUrl models and
 * URIs, delivering them into ImageViews, listener callbacks or blocking results. Each load method
 * turns its flags (circle crop, darkening, single or per-corner radii, overlay, override size)
 * into RequestOptions. Bitmap transformations are collected in a list and applied with one
 * transform call, whose replacing behaviour decides their order. Every request except
 * downloadImage disables the disk cache. Results reach callers through ImageLoadListener, adapted
 * by BitmapTarget, DrawableTarget, SizedBitmapTarget or DrawableRequestListener. The companion
 * builds image service URIs from query parameters or a package path segment.
 */
package app.glide2

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.security.MessageDigest

/**
 * Every load goes through this RequestManager, so one obtained from Glide.with(fragment) ties the
 * requests to that fragment's lifecycle.
 */
class SumoImageLoader constructor(
    private val requestManager: RequestManager,
) {

    /**
     * Loads a URL as a Drawable into a DrawableTarget of the given size rather than a view,
     * preferring ARGB_8888 decoding and skipping the disk cache; the listener gets the result or a
     * failure.
     */
    fun loadDrawable(url: String, width: Int, height: Int, imageListener: ImageLoadListener<in Drawable>) {
        requestManager
            .asDrawable()
            .load(url)
            .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(DrawableTarget(width, height, imageListener))
    }

    /**
     * Loads a drawable resource as a Bitmap and hands it to the listener through BitmapTarget;
     * circle adds a circle-crop transform.
     */
    fun loadImageDrawable(resourceId: Int, listener: ImageLoadListener<in Bitmap>, circle: Boolean = false, cornerRadius: Int = 0) {
        val requestBuilder = requestManager
            .asBitmap()
            .load(resourceId)
        var requestOptions: RequestOptions = RequestOptions()
        if (circle) {
            requestBuilder.apply(RequestOptions.circleCropTransform())
        }
        // ARGB_8888 is requested only here; a radius of 0 or less leaves requestOptions empty, so
        // applying it below adds nothing.
        if (cornerRadius > 0) {
            requestOptions = requestOptions
                .format(DecodeFormat.PREFER_ARGB_8888)
                .transform(RoundedCorners(cornerRadius))
        }
        requestBuilder.apply(requestOptions)
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE)
        requestBuilder.into(
            BitmapTarget(listener)
        )
    }

    /**
     * Network image request. Loading image from the image database
     */
    fun loadSumoImageUrl(
        view: ImageView,
        sumoImageUrl: SumoImageUrl,
        circle: Boolean = false,
        placeHolder: Int = 0,
        drawable: Drawable? = null,
        downsample: Boolean = true,
        width: Int = 0, height: Int = 0,
        cornerRadius: Int = 0, corners: GranularCorners? = null,
    ) {
        // With every flag off and both sizes 0, the request gets no options beyond the disabled
        // disk cache.
        var options: RequestOptions = RequestOptions()


        // downsample defaults to true, so callers get centerInside unless they pass false.
        if (downsample) {
            options = options.centerInside()
        }
        if (placeHolder != 0) {
            options = options.placeholder(placeHolder)
        }
        if (circle) {
            options = options.circleCrop()
        }
        // Both sides must be positive to force a size; width 300 with height 0 leaves Glide to
        // size from the view.
        if (width > 0 && height > 0) {
            options = options.override(width, height)
        }

        //Transformations
        val transformations: MutableList<Transformation<Bitmap>> = mutableListOf()
        // The overlay is listed before the corner rounding added below, so the rounding also clips
        // the overlay.
        if (drawable != null) {
            transformations.add(DrawableOverlay(drawable))
        }
        //Handle rounded corners
        if (cornerRadius > 0) {
            // Rounded corners need an alpha channel, hence ARGB_8888; a positive cornerRadius
            // takes priority and corners is then ignored.
            options = options.format(DecodeFormat.PREFER_ARGB_8888)
            transformations.add(RoundedCorners(cornerRadius))
        } else if (corners != null) {
            options = options.format(DecodeFormat.PREFER_ARGB_8888)
            // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, so
            // bottom-right is passed before bottom-left despite their order in GranularCorners.
            transformations.add(
                GranularRoundedCorners(
                    corners.cornerRadiusTopLeft,
                    corners.cornerRadiusTopRight,
                    corners.cornerRadiusBottomRight,
                    corners.cornerRadiusBottomLeft,
                )
            )
        }

        // Glide's vararg transform replaces the centerInside and circleCrop set above whenever it
        // gets any transformation, so they are put back at the front. With downsample, circle and
        // radius 8, the chain becomes CenterInside, CircleCrop, RoundedCorners(8). An empty list
        // leaves the earlier options untouched.
        if (transformations.isNotEmpty()) {
            if (circle) {
                transformations.add(0, CircleCrop())
            }
            if (downsample) {
                transformations.add(0, CenterInside())
            }
        }
        options = options.transform(*transformations.toTypedArray())

        androidx.activity.m_2
            .F(requestManager.load(sumoImageUrl))
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(options)
            .into(view)
    }

    /**
     * Per-corner radii for loadSumoImageUrl, used only when cornerRadius is 0 or less; each corner
     * defaults to 0, which leaves it square.
     */
    data class GranularCorners(
        val cornerRadiusTopLeft: Float = 0f,
        val cornerRadiusTopRight: Float = 0f,
        val cornerRadiusBottomLeft: Float = 0f,
        val cornerRadiusBottomRight: Float = 0f,
    )

    /**
     * Local image request using built-in image sizing and scaling.
     */

    fun loadImageResource(
        view: ImageView,
        resourceId: Int,
        circle: Boolean = false, alpha: Float = 0f,
        cornerRadius: Int = 0,
        listener: ImageLoadListener<in Drawable>? = null
    ) {
        /**
         * Delegates to loadResource with the resource id as the model; the default alpha of 0 adds
         * no darkening.
         */
        loadResource(
            view,
            resourceId,
            circle,
            alpha,
            cornerRadius,
            listener
        )
    }

    /**
     * Loads a remote image URL using built-in image sizing and scaling
     */
    fun loadImageUrl(
        view: ImageView,
        url: String, circle: Boolean, listener: ImageLoadListener<in Drawable>? = null, alpha: Float = 0f, cornerRadius: Int = 0,
    ) {
        // Same path as loadImageResource but with a URL string, so a URL ending in .svg also gets
        // ARGB_8888 in loadResource.
        loadResource(view, url, circle, alpha, cornerRadius, listener)
    }

    /**
     * Bitmap variant for callers without a view: the result goes to the listener through a
     * SizedBitmapTarget, whose size defaults to the image's original size.
     */
    fun loadImageUrl(
        imageUrl: String,
        listener: ImageLoadListener<in Bitmap>,
        circle: Boolean = false, alpha: Float = 0f, width: Int = Target.SIZE_ORIGINAL, height: Int = Target.SIZE_ORIGINAL, cornerRadius: Int = 0,
    ) {
        val options: RequestOptions =
            run {
                var options: RequestOptions = RequestOptions()
                val transformations: MutableList<Transformation<Bitmap>> = mutableListOf()
                // CircleCrop is also added to the list because the transform call below replaces
                // circleCrop; with circle alone the list is just CircleCrop, giving the same
                // result.
                if (circle) {
                    options = options.circleCrop()
                    transformations.add(CircleCrop())
                }
                // Darkening goes first so it runs before cropping and rounding: alpha 0.5, circle
                // and radius 12 give DarkenTransformation(0.5), CircleCrop, RoundedCorners(12).
                if (alpha > 0f) {
                    transformations.add(0, DarkenTransformation(alpha))
                }
                if (cornerRadius > 0) {
                    options = options.format(DecodeFormat.PREFER_ARGB_8888)
                    transformations.add(RoundedCorners(cornerRadius))
                }
                options = options.transform(*transformations.toTypedArray())
                options
            }

        requestManager
            .asBitmap()
            .load(imageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(options)
            .into(SizedBitmapTarget(
                width,
                height,
                listener
            ))
    }

    /**
     * Load svg image
     */

    fun loadSvgImage(
        view: ImageView,
        url: String, listener: ImageLoadListener<in Drawable>? = null
    ) {
        // SVG loads only force ARGB_8888 decoding and skip the disk cache; the listener is wrapped
        // and attached only when one is given.
        val options: RequestOptions =
            RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)

        androidx.activity.m_2
            .F(requestManager.load(url))
            .apply(options)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply { if (listener != null) this.listener(DrawableListener(
                listener
            )) }
            .into(view)
    }

    /**
     * Preloads an image into the cache, optionally at the given size
     */
    fun download(sumoImageUrl: SumoImageUrl, width: Int = 0, height: Int = 0) {
        // A size override is set only when both sides are positive; otherwise the preload uses
        // Glide's default size.
        var requestOptions: RequestOptions = RequestOptions()
        if (width > 0 && height > 0) {
            requestOptions = requestOptions.override(width, height)
        }
        requestManager
            .download(sumoImageUrl)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(requestOptions)
            .preload()
    }

    /**
     * Preloads with Glide's download defaults; unlike download, it does not disable the disk
     * cache.
     */
    fun downloadImage(imageUrl: String) {
        requestManager.download(imageUrl).preload()
    }

    /**
     * Load an image including resources
     *
     * @param resource url or drawable to load
     * @param circle   TRUE if the image is to be cropped into a circle
     */
    @SuppressLint("CheckResult")
    fun loadResource(
        view: ImageView, resource: Any?,
        circle: Boolean, alpha: Float, cornerRadius: Int,
        listener: ImageLoadListener<in Drawable>?,
    ) {

        // Build and load via Glide
        val requestBuilder = androidx.activity.m_2
            .F(requestManager.load(resource))
            .diskCacheStrategy(DiskCacheStrategy.NONE)

        // The check is case-sensitive and applies only to String models, so a resource id or a
        // name ending in .SVG is not treated as SVG.
        val isSvg = resource is String && resource.endsWith(".svg")
        var requestOptions: RequestOptions = RequestOptions()
        val transformations: MutableList<Transformation<Bitmap>> = mutableListOf()
        // SVG only changes the decode format, while circle both sets circleCrop and lists
        // CircleCrop.
        if (circle || isSvg) {
            if (circle) {
                requestOptions = requestOptions.circleCrop()
                transformations.add(CircleCrop())
            }
            if (isSvg) {
                requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888)
            }
        }
        // Inserted at index 0 so darkening runs before cropping and rounding; alpha 0 or below
        // adds nothing.
        if (alpha > 0f) {
            transformations.add(0, DarkenTransformation(alpha))
        }
        if (cornerRadius > 0) {
            requestOptions = requestOptions.format(DecodeFormat.PREFER_ARGB_8888)
            transformations.add(RoundedCorners(cornerRadius))
        }
        // An empty list leaves any circleCrop set above in place; a non-empty list becomes the
        // whole transformation chain.
        requestOptions = requestOptions.transform(*transformations.toTypedArray())

        requestBuilder.apply(requestOptions)


        // Without a listener Glide still loads into the view; with one, failures are reported to
        // it instead of to the view.
        if (listener != null) {
            requestBuilder.listener(DrawableRequestListener(
                listener
            ))
        }
        // Apply options and load
        requestBuilder.into(view)
    }


    /**
     * Draws the source unscaled at the top-left of a pooled bitmap of the output size, then covers
     * it with black at an alpha of darkness × 255; darkness 0.4 gives alpha 102.
     */
    internal class DarkenTransformation(private val darkness: Float) : BitmapTransformation() {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {

        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // RGB_565 stores no alpha, so the result is fully opaque.
            val result = pool.get(outWidth, outHeight, Bitmap.Config.RGB_565)
            val c = Canvas(result)
            val paint = Paint()
            c.drawBitmap(toTransform, 0f, 0f, paint)
            // toInt truncates, so darkness 0.5 gives 127.5, stored as 127.
            c.drawColor(
                Color.argb(
                    ((darkness * 255).toInt()),
                    0,
                    0,
                    0
                )
            )
            return result
        }
    }


    /**
     * Scales the whole source to the output size, then draws the given drawable stretched over the
     * same bounds on top of it.
     */
    internal class DrawableOverlay(private val drawable: Drawable) : BitmapTransformation() {
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {

        }

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            val result = pool.get(outWidth, outHeight, Bitmap.Config.RGB_565)
            val c = Canvas(result)
            val paint = Paint()
            c.drawBitmap(
                toTransform,
                Rect(0, 0, toTransform.width, toTransform.height),
                Rect(0, 0, outWidth, outHeight),
                paint
            )
            // setBounds changes the drawable instance that was passed in, so it keeps these bounds
            // after the transform.
            drawable.setBounds(0, 0, outWidth, outHeight)
            drawable.draw(c)
            return result
        }
    }


    /**
     * Glide request listener that forwards a view load's outcome to an ImageLoadListener.
     */
    internal class DrawableRequestListener(private val listener: ImageLoadListener<in Drawable>) :
        RequestListener<Drawable> {
        /**
         * Returning true marks the failure as handled, so Glide does not call the target's
         * onLoadFailed and no error drawable is shown.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            listener.onLoadFailed()
            return true
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false below lets Glide still deliver the drawable to the target, so the
            // view shows it after the listener is told.
            listener.imageLoaded(resource)
            return false
        }
    }

    /**
     * Fixed-size target: width and height go to CustomTarget as the size Glide loads at.
     */
    internal class DrawableTarget(width: Int, height: Int, private val listener: ImageLoadListener<in Drawable>) : CustomTarget<Drawable>(width, height) {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            listener.onLoadFailed()
        }

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            listener.imageLoaded(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }

    /**
     * Blocks the calling thread until Glide decodes the URI string at the given size. Glide
     * rejects this wait on the main thread, and load failures surface as exceptions from get().
     */
    fun loadBitmap(width: Int, height: Int, uri: Uri): Bitmap {
        return requestManager
            .asBitmap()
            .load(uri.toString())
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .submit(width, height)
            .get()
    }

    /**
     * Callback used by the listener and target adapters: imageLoaded receives the result, and
     * onLoadFailed is called without details on failure.
     */
    interface ImageLoadListener<T> {
        fun imageLoaded(drawable: T)
        fun onLoadFailed()
    }

    companion object UrlBuilder {
        val SUMO_IMAGE_BASE_URI: Uri = Uri.parse("https://images.example/imageapi/v2/img/")

        /**
         * Returns a builder rather than a Uri so callers can add more before build(). Parameters
         * follow the order location, width, height, so width 200 and height 100 add width=200 then
         * height=100.
         */
        fun buildImageUrl(
            width: Int,
            height: Int,
            baseUrl: String,
            location: String,
        ): Uri.Builder {
            return Uri.parse(baseUrl)
                .buildUpon()
                .appendQueryParameter("location", location)
                .appendQueryParameter("width", width.toString())
                .appendQueryParameter("height", height.toString())
        }

        /**
         * Adds packageId as one encoded path segment after the base URI's path, keeping its query.
         */
        fun appendPackageId(imageBaseUri: Uri, packageId: String): Uri.Builder {
            return imageBaseUri.buildUpon().appendPath(packageId)
        }
    }
}
