package app.detail2

import app.download.DownloadPresenter
import app.download.DownloadStateProvider

/**
 * One object that drives the downloads of a detail screen and answers the rows' state queries.
 */
interface DetailDownloadResolver : DownloadPresenter, DownloadStateProvider
