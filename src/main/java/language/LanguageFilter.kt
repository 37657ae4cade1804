/*
 * A closed set of filters deciding whether a nullable language code matches: one exact value,
 * every value, or none.
 */
package language

sealed class LanguageFilter {
    abstract fun matches(language: String?): Boolean

    data class Language(val language: String) : LanguageFilter() {
        override fun matches(language: String?): Boolean = this.language == language
    }

    object AnyLanguage : LanguageFilter() {
        override fun matches(language: String?): Boolean = true
    }

    object NoLanguage : LanguageFilter() {
        override fun matches(language: String?): Boolean = false
    }
}
