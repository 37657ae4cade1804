package app.errormessage

/** The error message event, under the name its senders use. */
typealias UiErrorMessage = UIErrorMessage
