package app.usecase

/**
 * Holds the last fetched experiments and the experiment names they were fetched for.
 */
class ExperimentAssignment {
    /**
     * Null means nothing is cached, or the cache was cleared for new names.
     */
    var experiments: List<String>? = null
    var experimentName: String? = null
    var experimentAlternative: String? = null
}
