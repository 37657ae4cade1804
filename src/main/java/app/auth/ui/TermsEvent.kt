package app.auth.ui

/** The auth UI event of this flow, under the name its senders use. */
typealias TermsEvent = UIEventTerms
