package viewmodel

/** The view model's step that joins the seasons state and the related state. */
internal typealias SeasonsAndRelatedCombiner = app.detail.CombineSeasonRelatedReference
