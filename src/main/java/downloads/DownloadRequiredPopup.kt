package downloads

/**
 * Asks whether to stream content that is not downloaded: true plays online, false (or cancel)
 * declines.
 */
typealias DownloadRequiredPopup = app.dialog3.NextEpisodeDialogConfig
