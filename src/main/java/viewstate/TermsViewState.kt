package viewstate

/**
 * What the terms screen shows; it starts [TermsContent.Ready], with the intro and its buttons.
 */
data class TermsViewState(val content: TermsContent = TermsContent.Ready)
