/*
 * Gathers unrelated helpers behind one class that holds no state. An instance acts as a Glide
 * transition factory and a ByteBuffer encoder, and converts char sequences to and from JSON
 * strings. The companion offers unsigned decimal parsers, JSON null stripping and key renaming,
 * codec string builders, precondition checks, progression arithmetic, a descriptor hash, a
 * serializer lookup and set builders. The bounds checks build their messages through
 * describeBounds, and stripNulls and copyWithoutNulls call each other to walk nested JSON.
 * serializerForType tries a direct class lookup first and asks the module only when that gives
 * nothing.
 */
package app.glide

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spanned
import android.text.TextUtils
import androidx.activity.l_2
import androidx.core.text.HtmlCompat
import app.buffer.table.TableCache
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.request.transition.NoTransition
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.transition.TransitionFactory
import com.bumptech.glide.util.ByteBufferUtil
import com.google.android.exoplayer2.util.Util
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializerOrNull
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import sd.b_2
import transition2.GrayscaleTransition

/**
 * Has no instance fields, so every instance behaves identically, and one object can serve as both
 * TransitionFactory<Drawable> and Encoder<ByteBuffer>.
 */
open class TvLibraryUtils : TransitionFactory<Drawable>, Encoder<ByteBuffer> {

    fun b(): Locale {
        return e20.i_2.d
    }

    override fun build(dataSource: DataSource, isFirstResource: Boolean): Transition<Drawable> {
        // The grayscale transition is used only for the first resource of a load that did not come
        // from the memory cache. An image already in memory, or a later resource such as the full
        // image after a thumbnail, is shown with NoTransition.
        return if (isFirstResource && dataSource != DataSource.MEMORY_CACHE) GrayscaleTransition() else NoTransition()
    }

    fun d(): Any {
        // Builds a new, empty, insertion-ordered set on every call, so no two callers share one.
        return LinkedHashSet<Any?>()
    }

    fun e(): Boolean {
        // True only when the locale returned by b() equals the current default locale.
        return e20.i_2.d == Locale.getDefault()
    }

    /**
     * Writes the buffer's contents to the file through ByteBufferUtil.toFile and ignores options.
     * The result is true only when no IOException was thrown.
     */
    override fun encode(data: ByteBuffer, file: File, options: Options): Boolean {
        var success = false
        try {
            ByteBufferUtil.toFile(data, file)
            success = true
        } catch (e: IOException) {
            // a failed write is reported through the return value
        }
        return success
    }

    /**
     * Reverses t: "value" is read back as a plain String unless "isText" is true, in which case it
     * goes through HtmlCompat.fromHtml with flag 63.
     */
    fun s(serialized: String): Any {
        // Throws JSONException if the input is not a JSON object or lacks "value" or "isText", so
        // only strings produced by t are expected here.
        val json = JSONObject(serialized)
        val text = json.getString("value")
        var value: Any = text
        if (json.getBoolean("isText")) {
            value = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        return value
    }

    fun t(value: Any): String {
        // Anything that is not a CharSequence throws ClassCastException here.
        val sequence = value as CharSequence
        // Styled text is stored as HTML with each paragraph line rendered on its own, while plain
        // text is stored as it is. "isText" records which case applied, so s can rebuild a Spanned
        // or return a String. For example, a plain "Hi" becomes {"value":"Hi","isText":false}.
        val isText = sequence is Spanned
        val json = JSONObject()
        json.put("value", if (isText) HtmlCompat.toHtml(sequence as Spanned, HtmlCompat.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL) else sequence)
        json.put("isText", isText)
        return json.toString()
    }

    fun a(value: Int): Int {
        return value
    }

    fun f(bundle: Bundle) {}

    companion object {
        private const val TAG = "TvLibraryUtils"

        /**
         * Each of these companion fields holds its own TvLibraryUtils. Because the class has no
         * state, they differ only in name.
         */
        @JvmField
        val INSTANCE = TvLibraryUtils()

        @JvmField
        val TRANSITION_FACTORY = TvLibraryUtils()

        @JvmField
        val COORDINATOR_LAYOUT_ATTRS = intArrayOf(no.amedia.direktesport.R.attr.keylines,
                no.amedia.direktesport.R.attr.statusBarBackground)

        @JvmField
        val COORDINATOR_LAYOUT_PARAMS_ATTRS = intArrayOf(android.R.attr.layout_gravity,
                no.amedia.direktesport.R.attr.layout_anchor,
                no.amedia.direktesport.R.attr.layout_anchorGravity,
                no.amedia.direktesport.R.attr.layout_behavior,
                no.amedia.direktesport.R.attr.layout_dodgeInsetEdges,
                no.amedia.direktesport.R.attr.layout_insetEdge,
                no.amedia.direktesport.R.attr.layout_keyline)

        @JvmField
        val SET_FACTORY = TvLibraryUtils()

        @JvmField
        val BUFFER_ENCODER = TvLibraryUtils()

        @JvmField
        val TEXT_CONVERTER = TvLibraryUtils()

        @JvmField
        val LOCALE_SOURCE = TvLibraryUtils()

        @JvmField
        val FLAG_SUPPLIER = TvLibraryUtils()

        // Annex B start code
        @JvmField
        val annexBStartCode = byteArrayOf(0, 0, 0, 1)

        /**
         * Indexed by the container argument of getVideoCodecString: index 0 adds no prefix, and
         * only 0 to 3 are valid indices.
         */
        @JvmField
        val TAG_PROFILE_LEVEL_TIER_CONTAINER = arrayOf("", "A", "B", "C")

        @JvmField
        val PASS_THROUGH = TvLibraryUtils()

        @JvmField
        val BUNDLE_SINK = TvLibraryUtils()

        /**
         * Parses a decimal unsigned Int and returns null instead of throwing on bad input.
         * Examples: "+42" gives 42u, while "", "-1" and "4x" give null.
         */
        @JvmStatic
        fun parseUIntOrNull(s: String): UInt? {
            lb.w0_2.G(10)
            val length = s.length
            if (length == 0) {
                return null
            }
            var result = 0u
            val firstChar = s[0]
            var index: Int
            // Only a character below '0' can be a sign. A '+' followed by digits is skipped, while
            // '-', any other such character, or a lone "+" is rejected.
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') {
                    return null
                }
                index = 1
            } else {
                index = 0
            }
            // Before each multiply the result is compared with this first threshold. The first
            // time it is passed, the threshold is raised to UInt.MAX_VALUE / 10 (429496729).
            // Passing that raised value, or passing the threshold again after it was raised,
            // returns null.
            var limitBeforeMul = 119304647u
            while (index < length) {
                // Character.digit gives -1 for any character that is not a digit, which ends
                // parsing with null.
                val digit = Character.digit(s[index].code, 10)
                if (digit < 0) {
                    return null
                }
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != 119304647u) {
                        return null
                    }
                    limitBeforeMul = UInt.MAX_VALUE / 10u
                    if (result > limitBeforeMul) {
                        return null
                    }
                }
                // After the threshold check the result is at most 429496729, so multiplying by 10
                // cannot wrap, but adding the digit can. For "4294967296", previous is 4294967290,
                // and adding 6 wraps to 0, which is below previous, so the method returns null.
                val previous = result * 10u
                result = previous + digit.toUInt()
                // unsigned overflow
                if (result < previous) {
                    return null
                }
                index++
            }
            return result
        }

        @JvmStatic
        fun parseULongOrNull(s: String): ULong? {
            lb.w0_2.G(10)
            val length = s.length
            if (length == 0) {
                return null
            }
            val firstChar = s[0]
            var index: Int
            if (firstChar < '0') {
                if (length == 1 || firstChar != '+') {
                    return null
                }
                index = 1
            } else {
                index = 0
            }
            val radix = 10uL
            var result = 0uL
            // Raised once to ULong.MAX_VALUE / 10 when first exceeded, as in parseUIntOrNull.
            var limitBeforeMul = 512409557603043100uL
            while (true) {
                // Success returns only from here, after every character has been consumed.
                if (index >= length) {
                    return result
                }
                val digit = Character.digit(s[index].code, 10)
                if (digit < 0) {
                    break
                }
                if (result > limitBeforeMul) {
                    if (limitBeforeMul != 512409557603043100uL) {
                        break
                    }
                    limitBeforeMul = ULong.MAX_VALUE / radix
                    if (result > limitBeforeMul) {
                        break
                    }
                }
                // Wrap-around again shows up as a sum smaller than previous. For
                // "18446744073709551616", previous is 18446744073709551610, and adding 6 wraps to
                // 0.
                val previous = result * radix
                result = previous + digit.toUInt()
                // unsigned overflow
                if (result < previous) {
                    break
                }
                index++
            }
            return null
        }

        // Removes JSON null values recursively, leaving "customData" untouched
        @JvmStatic
        fun stripNulls(json: JSONObject) {
            // The keys are copied into a list first so entries can be removed or replaced while
            // they are walked.
            val keys = ArrayList<Any?>()
            val iterator = json.keys()
            while (iterator.hasNext()) {
                keys.add(iterator.next())
            }
            val size = keys.size
            for (index in 0 until size) {
                val key = keys[index] as String
                // "customData" is skipped entirely, so nulls nested inside it are kept.
                if (!TextUtils.equals(key, "customData")) {
                    // Entries equal to JSONObject.NULL are removed; nested objects are cleaned in place,
                    // and nested arrays are replaced by a cleaned copy.
                    if (JSONObject.NULL.equals(json.opt(key))) {
                        json.remove(key)
                    } else {
                        val value = json.opt(key)
                        if (value is JSONObject) {
                            stripNulls(value)
                        } else if (value is JSONArray) {
                            try {
                                json.put(key, copyWithoutNulls(value))
                            } catch (e: JSONException) {
                                // the original array stays in place
                            }
                        }
                    }
                }
            }
        }

        // Renames the legacy "atv" keys to their current names
        @JvmStatic
        fun migrateAtvKeys(json: JSONObject?) {
            // A null object is ignored. optString with a null fallback leaves absent keys alone
            // and turns a non-string value into its string form. Each old key is copied to its new
            // name before it is removed, so an existing value under the new name is overwritten.
            if (json == null) {
                return
            }
            var media: JSONObject? = null
            try {
                val credentials = json.optString("atvCredentials", null)
                if (credentials != null) {
                    json.put("credentials", credentials)
                    json.remove("atvCredentials")
                }
                val credentialsType = json.optString("atvCredentialsType", null)
                if (credentialsType != null) {
                    json.put("credentialsType", credentialsType)
                    json.remove("atvCredentialsType")
                }
                media = json.optJSONObject("media")
            } catch (e: JSONException) {
                // A failure in this first block ends the whole migration, leaving media and
                // queueData untouched.
                return
            }
            // The top-level media rename runs on its own, so a failure there does not stop the
            // queue items below.
            if (media != null) {
                try {
                    val entity = media.optString("atvEntity", null)
                    if (entity != null) {
                        media.put("entity", entity)
                        media.remove("atvEntity")
                    }
                } catch (e: JSONException) {
                }
            }
            try {
                val queueData = json.optJSONObject("queueData")
                if (queueData != null) {
                    val items = queueData.optJSONArray("items")
                    if (items != null) {
                        // Every queue item that holds a media object gets the same atvEntity
                        // rename. Items that are not objects or have no media are skipped, and one
                        // item's failure does not stop the rest.
                        var i = 0
                        while (i < items.length()) {
                            val item = items.optJSONObject(i)
                            if (item != null) {
                                val itemMedia = item.optJSONObject("media")
                                if (itemMedia != null) {
                                    try {
                                        val entity = itemMedia.optString("atvEntity", null)
                                        if (entity != null) {
                                            itemMedia.put("entity", entity)
                                            itemMedia.remove("atvEntity")
                                        }
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            i++
                        }
                    }
                }
            } catch (e: JSONException) {
            }
        }

        @JvmStatic
        fun copyWithoutNulls(array: JSONArray): JSONArray {
            // Returns a new array that drops JSONObject.NULL elements and keeps the order of the
            // rest. Nested objects are cleaned in place and so stay shared with the input, while
            // nested arrays become cleaned copies. Example: [1, null, [null, 2]] gives [1, [2]].
            val copy = JSONArray()
            var i = 0
            while (i < array.length()) {
                if (!JSONObject.NULL.equals(array.opt(i))) {
                    var value = array.opt(i)
                    if (value is JSONObject) {
                        stripNulls(value)
                    } else if (value is JSONArray) {
                        value = copyWithoutNulls(value)
                    }
                    copy.put(value)
                }
                i++
            }
            return copy
        }

        @JvmStatic
        fun describeBounds(start: Int, end: Int, name: String?): String {
            // Builds the message for an offending value start against the size end. A negative
            // start gets the not-negative message, and otherwise a non-negative size gets the
            // greater-than-size message. A negative size throws IllegalArgumentException instead
            // of returning a message.
            return if (start < 0) {
                b_2.z("%s (%s) must not be negative", name, start)
            } else if (end >= 0) {
                b_2.z("%s (%s) must not be greater than size (%s)", name, start, end)
            } else {
                throw IllegalArgumentException(l_2.b(26, "negative size: ", end))
            }
        }

        @JvmStatic
        fun getTagProfileLevel(variant: Int, tier: Int, level: Int): String {
            // Writes each value as at least two uppercase hex digits, so 100, 0, 31 gives
            // "avc1.64001F"; values above 255 take more digits.
            return String.format("avc1.%02X%02X%02X", variant, tier, level)
        }

        @JvmStatic
        fun getVideoCodecString(container: Int, highTier: Boolean, codec: Int, profileLevelTier: Int, intArray: IntArray, integer: Int): String {
            // Example: container 0, highTier false, codec 1, profileLevelTier 6, integer 93 and
            // intArray [0x90, 0, 0] give "hvc1.1.6.L93.90".
            val sb = StringBuilder(Util.formatInvariant("hvc1.%s%d.%X.%c%d", TAG_PROFILE_LEVEL_TIER_CONTAINER[container], codec, profileLevelTier, if (highTier) 'H' else 'L', integer))
            var len = intArray.size
            // Only trailing zero entries are dropped; zeros before the last non-zero entry are
            // kept, and an all-zero array adds nothing.
            while (len > 0 && intArray[len - 1] == 0) {
                len--
            }
            for (i in 0 until len) {
                sb.append(String.format(".%02X", intArray[i]))
            }
            return sb.toString()
        }

        /**
         * Ensures the truth of an expression involving one or more parameters to the calling method.
         *
         * @param expression a boolean expression
         * @throws IllegalArgumentException if `expression` is false
         */
        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgumentWithMessage(expression: Boolean, errorMessage: String, errorMessageArgs: Any?) {
            if (!expression) {
                // The message is built only when the check fails.
                throw IllegalArgumentException(b_2.z(errorMessage, errorMessageArgs))
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indices run from 0 up to size - 1, so index 3 with size 3 fails here
            // but passes checkPositionIndex. A negative size with a non-negative index throws
            // IllegalArgumentException instead.
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException(l_2.b(26, "negative size: ", size))
                }
                message = b_2.z("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = b_2.z("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, errorMessage: String) {
            if (reference == null) {
                throw NullPointerException(errorMessage)
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // A position may equal size, so index 3 with size 3 passes.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(describeBounds(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // The message names the first bad value: first a start outside 0..size, then an end
            // outside 0..size, and otherwise an end below start. Example with size 5: start 2, end
            // 1 gives the end-less-than-start message, and start 2, end 7 reports the end index
            // against the size.
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                        if (start >= 0 && start <= size) {
                            if (end >= 0 && end <= size) {
                                b_2.z("end index (%s) must not be less than start index (%s)", end, start)
                            } else {
                                describeBounds(end, size, "end index")
                            }
                        } else {
                            describeBounds(start, size, "start index")
                        })
            }
        }

        @JvmStatic
        fun checkState(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            var last = end
            if (step > 0) {
                if (start < end) {
                    // Both remainders are shifted into 0 until step before they are subtracted, so
                    // negative bounds work. For start -1, end 5, step 3, endPositive is 2 and the
                    // shifted start remainder is 2, so the difference is 0 and last stays 5.
                    val endMod = last % step
                    val endPositive = if (endMod < 0) endMod + step else endMod
                    val startMod = start % step
                    val difference = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > last) {
                    // This mirrors the positive case, but the difference is added to end because
                    // the progression counts down.
                    val negatedStep = -step
                    val startMod = start % negatedStep
                    val startPositive = if (startMod < 0) startMod + negatedStep else startMod
                    val endMod = last % negatedStep
                    val difference = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
                    last += if (difference < 0) difference + negatedStep else difference
                }
            }
            return last
        }

        @JvmStatic
        fun hashCodeImpl(descriptor: SerialDescriptor, typeParams: Array<SerialDescriptor>): Int {
            // Descriptors with the same serial name, type parameters, element serial names and
            // element kinds hash equally. With no elements, both rolling hashes stay 1.
            val result = descriptor.serialName.hashCode() * 31 + Arrays.hashCode(typeParams)
            var remaining = descriptor.elementsCount
            var namesHash = 1
            while (remaining > 0) {
                val count = descriptor.elementsCount
                val next = remaining - 1
                // remaining counts down, so count - remaining walks the element indices upward
                // from 0 to elementsCount - 1.
                val element = descriptor.getElementDescriptor(count - remaining)
                val name: String? = element.serialName
                namesHash = namesHash * 31 + (name?.hashCode() ?: 0)
                remaining = next
            }
            var kindsRemaining = descriptor.elementsCount
            var kindsHash = 1
            while (kindsRemaining > 0) {
                val count = descriptor.elementsCount
                val next = kindsRemaining - 1
                val kind: Any? = descriptor.getElementDescriptor(count - kindsRemaining).kind
                kindsHash = kindsHash * 31 + (kind?.hashCode() ?: 0)
                kindsRemaining = next
            }
            return (result * 31 + namesHash) * 31 + kindsHash
        }

        @JvmStatic
        fun linkedSetOfElements(vararg elements: Any?): Set<Any?> {
            // Sized by TableCache.mapCapacity from the element count. A duplicate keeps the
            // position of its first occurrence.
            val set = LinkedHashSet<Any?>(TableCache.mapCapacity(elements.size))
            elements.toCollection(set)
            return set
        }

        @JvmStatic
        @OptIn(InternalSerializationApi::class)
        fun serializerForType(module: SerializersModule, type: KType, failOnMissing: Boolean): KSerializer<*>? {
            @Suppress("UNCHECKED_CAST")
            val rootClass = type.classifier as KClass<Any>
            val isNullable = type.isMarkedNullable
            val arguments = type.arguments
            val typeArguments = ArrayList<KType>(xg.n_2.Z(arguments, 10))
            for (projection in arguments) {
                // A star projection has no type, so it is refused with IllegalArgumentException
                // rather than guessed.
                val argumentType = projection.type
                        ?: throw IllegalArgumentException("Star projections in type arguments are not allowed, but had $type")
                typeArguments.add(argumentType)
            }
            var serializer: KSerializer<*>? = null
            val cached: KSerializer<*>?
            if (typeArguments.isEmpty()) {
                cached = if (!isNullable) {
                    rootClass.serializerOrNull()
                } else {
                    rootClass.serializerOrNull()?.nullable
                }
            } else {
                val lookup: Result<KSerializer<*>?> = runCatching {
                    // The !! turns a null list of argument serializers into an exception inside
                    // runCatching, so that case counts as a failed lookup rather than a miss.
                    val parametrized = lb.w0_2.X(rootClass, typeArguments, lb.w0_2.d0(module, typeArguments, true)!!)
                    if (!isNullable) parametrized else parametrized?.nullable
                }
                // With failOnMissing, a failed lookup is treated as a miss and the
                // module is asked next.
                if (failOnMissing) {
                    cached = lookup.getOrNull()
                } else {
                    // Without failOnMissing, a failed lookup ends the search with
                    // null, skipping the module.
                    if (lookup.exceptionOrNull() != null) {
                        return serializer
                    }
                    cached = lookup.getOrNull()
                }
            }
            // A direct hit is returned at once; the module is consulted only when the direct
            // lookup gave null.
            if (cached != null) {
                return cached
            }
            var found: KSerializer<*>?
            if (typeArguments.isEmpty()) {
                found = module.getContextual(rootClass, emptyList())
            } else {
                // Here the argument serializers are resolved with the caller's failOnMissing, and
                // a null result ends the search with null. The class lookup is retried with them
                // before falling back to the module's contextual serializer.
                val argumentSerializers = lb.w0_2.d0(module, typeArguments, failOnMissing) ?: return null
                found = lb.w0_2.X(rootClass, typeArguments, argumentSerializers)
                if (found == null) {
                    found = module.getContextual(rootClass, argumentSerializers)
                }
            }
            if (found != null) {
                // Nullable types get the found serializer wrapped as nullable; a miss stays null.
                @Suppress("UNCHECKED_CAST")
                serializer = if (isNullable) (found as KSerializer<Any>).nullable else found
            }
            return serializer
        }

        @JvmStatic
        fun <T> singletonSet(element: T): Set<T> {
            // The set is immutable, and adding to it throws UnsupportedOperationException.
            return Collections.singleton(element)
        }

        /**
         * Duplicates collapse, and with several elements the set keeps first-seen order.
         */
        @JvmStatic
        fun <T> setOfArgs(vararg elements: T): Set<T> {
            // No elements returns the shared empty set instead of building a new set.
            return if (elements.size > 0) elements.toSet() else emptySet()
        }
    }
}
