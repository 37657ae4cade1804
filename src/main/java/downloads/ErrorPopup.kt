package downloads

/** The download error popup: a title, a message, and a show-downloads / close choice. */
typealias ErrorPopup = app.dialog3.LimitErrorDialogConfig
