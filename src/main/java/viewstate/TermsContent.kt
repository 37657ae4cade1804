package viewstate

/**
 * The terms screen's content: ready for a choice, the loaded terms text (HTML), the user's answer,
 * or an error.
 */
sealed class TermsContent {
    object Ready : TermsContent()
    data class Loaded(val html: String) : TermsContent()
    object Accepted : TermsContent()
    object Declined : TermsContent()
    object Error : TermsContent()
}
