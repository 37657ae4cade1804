package app.detail.tv

/** The presenter of the empty episode list, with its retry action (see EmptyEpisodePresenter). */
typealias EmptyEpisodeListPresenter = EmptyEpisodePresenter
