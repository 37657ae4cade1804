package download

/** The download info of a playback (its expiry), as the DRM info parameter carries it. */
internal typealias DownloadInfo2 = DownloadInfo
