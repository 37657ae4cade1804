package viewmodel

/** The seasons state with the detail's own headers added by the view model. */
internal typealias SeasonsStateFlow = app.detail.MappedDetailFlow
