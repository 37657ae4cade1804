/*
 * Implements several callback interfaces in one class. The constructor's kind value picks the
 * branch that apply and e take: 0 takes the first branch, and any other value takes the second.
 * The a and c methods ignore kind. a scores a MediaCodecInfo by its name prefix, and c reads one
 * JSON object into a builder. e rebuilds objects from a Bundle, filling in defaults for absent
 * keys.
 */
package app.media.bundle

import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.JsonReader
import app.search.SearchController
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo as n_2
import n6.r_2
import no.tv2.android.lib.data.sumo.playback.PlayService
import app.session.state.ProfileState
import app.session.state.SessionState
import oc.a0_2
import app.dispatch2.d1_2
import app.dispatch2.i_2

/** Implements several single-method callbacks; [kind] selects the behaviour. */
class MediaSourceAdapter : bg.f, i_2.a_2, r_2.f, pc.a_2.a_3 {

    private val kind: Int
    constructor(kind: Int) {
        this.kind = kind
    }
    override fun a(o: Any): Int {
        val str = (o as n_2).name
        // The prefix match is case-sensitive. For example, "OMX.google.h264.decoder" scores 1, and
        // any name without that exact prefix scores 0.
        return if (str.startsWith("OMX.google")) 1 else 0
    }

    override fun apply(o: Any): Any? {
        when (kind) {
            0 -> return PlayService.mapResult(o as SearchController)
            else -> {
                val sessionState = o as SessionState
                // The cast is unchecked, so a session whose profile state is not Logged throws
                // ClassCastException here.
                val loggedState = sessionState.profileState as ProfileState.Logged
                val profileData = loggedState.profileData
                return profileData
            }
        }
    }

    override fun c(reader: JsonReader): Any {
        val builder = oc.n_2.a_2()
        reader.beginObject()
        // Keys are read in any order. Unknown keys are skipped, and missing ones leave their
        // builder fields unset.
        while (reader.hasNext()) {
            val nextName = reader.nextName()
            when (nextName) {
                "baseAddress" -> {
                    builder.a = reader.nextLong()
                }
                "size" -> {
                    builder.b = reader.nextLong()
                }
                "name" -> {
                    val name = reader.nextString() ?: throw NullPointerException("Null name")
                    builder.c = name
                }
                "uuid" -> {
                    // The uuid arrives Base64-encoded; the decoded bytes become a String using the
                    // charset a0_2.a.
                    val b64 = reader.nextString()
                    val x = Base64.decode(b64, 2)
                    builder.d = String(x, a0_2.a)
                }
                else -> reader.skipValue()
            }
        }
        // endObject must follow the loop to consume the closing brace before builder.a() builds
        // the result.
        reader.endObject()
        return builder.a()
    }

    override fun e(bundle: Bundle): i_2 {
        when (kind) {
            0 -> {
                val builder = d1_2.i_2.a_2()
                // Absent keys yield null for the Uri, the string and the nested bundle.
                builder.a = bundle.getParcelable<Uri>(d1_2.i_2.e)
                builder.b = bundle.getString(d1_2.i_2.f)
                builder.c = bundle.getBundle(d1_2.i_2.g)
                return d1_2.i_2(builder)
            }
            else -> {
                // For absent keys, the primitive getters return 0 or false, and absent arrays and
                // lists become empty arrays, so the constructor never receives a null array.
                val dimension = bundle.getLong(z6.a_2.a_3.j)
                val width = bundle.getInt(z6.a_2.a_3.k)
                val padding = bundle.getInt(z6.a_2.a_3.q)
                val sourcesLinks = bundle.getParcelableArrayList<Uri>(z6.a_2.a_3.l)?.toTypedArray() ?: arrayOf<Uri>()
                val integers = bundle.getIntArray(z6.a_2.a_3.m) ?: IntArray(0)
                val longs = bundle.getLongArray(z6.a_2.a_3.n) ?: LongArray(0)
                val number = bundle.getLong(z6.a_2.a_3.o)
                val boolean = bundle.getBoolean(z6.a_2.a_3.p)

                // The argument order differs from the read order: integers is passed before
                // sourcesLinks.
                return z6.a_2.a_3(
                    dimension,
                    width,
                    padding,
                    integers,
                    sourcesLinks,
                    longs,
                    number,
                    boolean
                )
            }
        }
    }
}
