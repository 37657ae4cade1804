package app.detail.tv

/** The TV detail screen, as its helper classes name it. */
typealias DetailFragment = TvDetailFragment
