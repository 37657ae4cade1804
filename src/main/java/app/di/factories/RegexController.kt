/*
 * Turns each distinct configuration into compiled URL rewrite rules and exposes the newest set
 * both as the matcher field and through a replaying shared flow, updated on the Android main
 * thread. A matcher tries its rules in config order; the first pattern found in a URL builds the
 * output from placeholders and copied query parameters, and with no hit the input comes back
 * unmatched.
 */
package app.di.factories

import android.net.Uri
import app.config.ConfigController
import app.config.ConfigData
import app.config.SumoRegex
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern

class RegexController(configController: ConfigController) {

    /**
     * Null until the first configuration has been mapped.
     */
    var matcher: RegexMatcher? = null

    /**
     * A replay of 1 gives late collectors the current matcher; with DROP_OLDEST, tryEmit never
     * fails and only the newest value is kept.
     */
    val regexSource = MutableSharedFlow<RegexMatcher>(1, 1, BufferOverflow.DROP_OLDEST)
    val regexFlow = regexSource.asSharedFlow()

    init {
        val configSource = configController.configFlow
            .distinctUntilChanged()
        // Pattern.compile runs here for every rule, so an invalid regex throws inside map and
        // reaches RegexErrorLogger instead of the success handler.
        val matcherSource = configSource.map { RegexListMapper(it) }
            .observeOn(AndroidSchedulers.mainThread())
        matcherSource.subscribe({ r: RegexMatcher ->
            matcher = r
            regexSource.tryEmit(r)
        }, { RegexErrorLogger(it) })
    }

    data class RegexHolder(val regex: SumoRegex, val patter: Pattern)

    // Placeholders "{{matchgroupsN}}" in the output url are replaced by the N-th group of the match;
    // group 0 is the whole input url.
    class RegexMatcher(sumoRegexes: List<SumoRegex>) {
        val holders: List<RegexHolder> = sumoRegexes.map { RegexHolder(it, Pattern.compile(it.regex)) }

        fun match(urlString: String): UrlMatch {
            for ((regex, pattern) in holders) {
                val m = pattern.matcher(urlString)
                // find() accepts a match anywhere in the URL; the first matching rule wins and
                // later rules are not tried.
                if (m.find()) {
                    var url = regex.outputUrl

                    // replace back refs (groups), URL-encoding all but the whole match
                    for (i in m.groupCount() downTo 0) {
                        // A group that took no part yields null and becomes an empty string; other
                        // groups are URL-encoded, so "a b" becomes "a+b", except group 0, the
                        // found text, which goes in as is.
                        val value = m.group(i)?.let { if (i != 0) URLEncoder.encode(it, StandardCharsets.UTF_8.name()) else it }
                        url = url.replace("{{matchgroups$i}}", value ?: "")
                    }

                    // copy configured query parameters of the input url to the output url
                    val args = regex.parameters
                    val uri = Uri.parse(urlString)
                    if (!uri.isOpaque) args.forEach { (from, to) ->
                        val value = if (uri.isOpaque) "" else uri.getQueryParameter(from) ?: ""
                        if (value.isNotEmpty()) {
                            url = Uri.parse(url).buildUpon().appendQueryParameter(to, value).build().toString()
                        }
                    }

                    return UrlMatch(Uri.parse(url), urlString)
                }
            }
            return UrlMatch(urlString)
        }
    }

    class UrlMatch(uri: Uri?, source: String) {
        /**
         * matched is true only when a rewritten URI was supplied; otherwise uri is the parsed
         * source.
         */
        val matched: Boolean = uri != null
        val uri: Uri = uri ?: Uri.parse(source)

        constructor(source: String) : this(null, source)
    }

    object RegexListMapper : (ConfigData) -> RegexMatcher {
        override fun invoke(config: ConfigData): RegexMatcher {
            return RegexMatcher(config.regexes)
        }
    }

    object RegexErrorLogger : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            val log = l40.a_2.a
            log.n("RegexController")
            log.e(e)
        }
    }
}
