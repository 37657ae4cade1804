package normefen

/**
 * The sponsor-roll jobs' name for the view model that holds the sponsor-roll state.
 */
typealias NormeFenDataCollector = NormeFenViewModel
