package viewmodel

/** View model of the TV detail screen. */
typealias DetailViewModel = app.detail.DetailViewModel
