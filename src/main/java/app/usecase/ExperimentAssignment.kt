package app.usecase

/**
 * Holds the last fetched experiments and the user and profile ids they were fetched for.
 */
class ExperimentAssignment {
    /**
     * Null means nothing is cached, or the cache was cleared for new ids.
     */
    var experiments: List<String>? = null
    var userId: String? = null
    var profileId: String? = null
}
